/*
 * Models a named constant in the expression language as a RefResult that always evaluates to a
 * fixed value. A process-wide name map, preloaded with null, nil, true and false, backs resolver's
 * lookups.
 */
package com.kwai.network.alliance

/**
 * 常量值表达式
 */
class ConstantValue(
    name: String,
    val value: Any?,
) : RefResult(name) {

    /**
     * Context and receiver are ignored.
     */
    override fun evaluate(evalContext: EvalContext, receiver: Any?): Any? = value

    /**
     * 常量注册器
     */
    class ConstantRegistrar {
        fun register(c: ConstantValue) {
            // A later constant with the same name replaces the earlier one in the shared map.
            registry[c.name] = c
        }
    }

    companion object {
        // 全局常量注册表
        val registry = HashMap<String, ConstantValue>()
        val resolver: RefProvider = object : RefProvider() {
            // Unknown names yield null.
            override fun lookup(name: String): RefResult? = registry[name]
            override fun size(): Int = 5
        }

        val registrar = ConstantRegistrar()

        // 注册标准常量
        init {
            // "null" and "nil" both resolve to a null value.
            // 初始化常量注册器
            registrar.register(ConstantValue("null", null))
            registrar.register(ConstantValue("nil", null))
            registrar.register(ConstantValue("true", true))
            registrar.register(ConstantValue("false", false))
        }

    }
}
