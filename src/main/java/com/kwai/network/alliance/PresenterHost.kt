package com.kwai.network.alliance

/**
 * What a presenter is attached to.
 */
interface PresenterHost
