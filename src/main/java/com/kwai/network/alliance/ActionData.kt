package com.kwai.network.alliance

/**
 * One action of a rendered template: its parameters, e.g. {"ACTION_TYPE": "1"}.
 */
class ActionData(val parameters: Map<String, String>?)

typealias ActionEvent = ActionData
typealias ReportAction = ActionData
