package com.kwai.network.alliance

/** The registry's name for [Opcode]: the same shared operator objects. */
typealias Operator = Opcode
