/*
 * Gives ReportActionHandler a second name; both names refer to one class.
 */
package com.kwai.network.alliance

typealias ShowTrackingHandler = ReportActionHandler
