/*
 * Declares an empty interface with no members.
 */
package com.kwai.network.alliance

interface Tracker
