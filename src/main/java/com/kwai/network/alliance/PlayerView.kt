/*
 * A BaseView kind that adds no members of its own.
 */
package com.kwai.network.alliance

interface PlayerView : BaseView
