package com.kwai.network.alliance

/**
 * Hears the actions of a rendered template.
 */
interface ActionListener {
    fun onAction(action: ActionData)
}

typealias ActionHandler = ActionListener
