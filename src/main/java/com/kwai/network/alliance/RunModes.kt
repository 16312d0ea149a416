package com.kwai.network.alliance

import com.kwai.network.sdk.api.InitMode

/**
 * The start-up modes in which an InitTask runs.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class RunModes(vararg val value: InitMode)
