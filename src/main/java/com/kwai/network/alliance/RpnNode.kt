package com.kwai.network.alliance

/**
 * One statement in postfix order. Values, references and `{...}` blocks are stacked as they are
 * and only evaluated when an operator consumes them, so a block runs when it is used and yields
 * the value of its last statement.
 */
class RpnNode(private val tokens: List<Any?>, private val src: String) : Evaluator {

    override fun evaluate(evalContext: EvalContext, receiver: Any?): Any? {
        val stack = ArrayList<Any?>()
        for (t in tokens) {
            if (t !is Opcode) {
                stack.add(t)
                continue
            }
            val n = t.resultCount
            if (stack.size < n) {
                throw IllegalArgumentException("missing operand for $t: $src")
            }
            val args = ArrayList(stack.subList(stack.size - n, stack.size))
            repeat(n) { stack.removeAt(stack.size - 1) }
            val a1 = args.getOrNull(0)
            val a2 = args.getOrNull(1)
            stack.add(
                if (t === Opcode.TERNARY_ELSE) {
                    // (cond, then, else): only the chosen branch is evaluated.
                    deref(evalContext, if (ValueConverter.isTrue(deref(evalContext, a1))) a2 else args[2])
                } else {
                    // Bit 4 passes the first operand unevaluated, as the reference to assign; '?'
                    // passes its branch on unevaluated for ':' to choose.
                    val raw = t.associativity and 4 != 0 || t === Opcode.TERNARY_CONDITION
                    t.apply(evalContext, if (raw) a1 else deref(evalContext, a1), deref(evalContext, a2))
                }
            )
        }
        return if (stack.isEmpty()) null else deref(evalContext, stack[stack.size - 1])
    }

    private fun deref(ctx: EvalContext, v: Any?): Any? = if (v is Evaluator) v.evaluate(ctx, null) else v

    override fun toString(): String = src
}
