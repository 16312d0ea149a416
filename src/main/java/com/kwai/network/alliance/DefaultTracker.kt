/*
 * A Tracker implementation with no members of its own.
 */
package com.kwai.network.alliance

class DefaultTracker : Tracker
