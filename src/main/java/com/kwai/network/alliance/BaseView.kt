package com.kwai.network.alliance

/**
 * A page a presenter drives.
 */
interface BaseView
