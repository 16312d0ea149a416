package com.kwai.network.alliance

/**
 * A named reference: evaluating it reads the value, and an assignment writes it through
 * [setValue]. References are read-only unless a subclass allows writing.
 */
abstract class RefResult(val name: String) : Evaluator {
    open fun setValue(ctx: EvalContext, value: Any?) {
        throw UnsupportedOperationException("ref $name is read-only")
    }
}
