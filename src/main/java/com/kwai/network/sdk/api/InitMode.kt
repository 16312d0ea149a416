/*
 * Lists the two SDK initialization modes, MAX and SAFE.
 */
package com.kwai.network.sdk.api

enum class InitMode {
    MAX,
    SAFE,
}
