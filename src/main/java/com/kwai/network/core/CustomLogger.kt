/*
 * Lets the SDK hand a custom ad event, as a type and its data text, to whatever implements it.
 */
package com.kwai.network.core

interface CustomLogger {
    fun logCustomSdkAdEvent(type: String?, data: String?)
}
