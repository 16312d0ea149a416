package com.kwai.network.alliance

/**
 * The catch-all provider: any name that nothing else resolves is a variable of the run, read from
 * and written to [EvalContext.variables]. An unset variable reads as null. It sorts last.
 */
class RefProviderImpl : RefProviderBase {

    override fun resolve(name: String): RefResult = object : RefResult(name) {
        override fun evaluate(evalContext: EvalContext, receiver: Any?): Any? = evalContext.variables[name]

        override fun setValue(ctx: EvalContext, value: Any?) {
            ctx.variables[name] = value
        }
    }

    override fun priority(): Int = Int.MAX_VALUE

    companion object {
        val instance = RefProviderImpl()
    }
}
