package com.kwai.network.alliance

/**
 * Anything that yields a value when an expression runs: a parsed expression, one statement or a
 * named reference.
 */
interface Evaluator {
    fun evaluate(evalContext: EvalContext, receiver: Any?): Any?
}
