package com.kwai.network.alliance

/**
 * Takes the template actions no other handler of the page acts on; it does nothing with them.
 */
class CommonActionHandler : ActionListener {
    override fun onAction(action: ActionData) {}
}
