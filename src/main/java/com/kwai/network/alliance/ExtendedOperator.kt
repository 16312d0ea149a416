package com.kwai.network.alliance

import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.abs

/**
 * The built-in functions, called as `name(a, b)` with at most two arguments: math, conversion,
 * string and collection, JSON and time. Predicates give 1 or 0, like the comparison operators.
 */
object ExtendedOperator {
    // Math. Two Ints stay Int, as in the arithmetic operators; anything else widens to Double.
    val OPERATOR_1 = function("abs", 1) { a, _ ->
        when (val n = num(a)) {
            is Int -> abs(n)
            is Long -> abs(n)
            else -> abs(n.toDouble())
        }
    }
    val OPERATOR_2 = function("min", 2) { a, b ->
        val x = num(a)
        val y = num(b)
        if (x is Int && y is Int) minOf(x, y) else minOf(x.toDouble(), y.toDouble())
    }
    val OPERATOR_3 = function("max", 2) { a, b ->
        val x = num(a)
        val y = num(b)
        if (x is Int && y is Int) maxOf(x, y) else maxOf(x.toDouble(), y.toDouble())
    }
    val OPERATOR_4 = function("floor", 1) { a, _ -> Math.floor(num(a).toDouble()) }
    val OPERATOR_5 = function("ceil", 1) { a, _ -> Math.ceil(num(a).toDouble()) }
    val OPERATOR_6 = function("round", 1) { a, _ -> Math.round(num(a).toDouble()) }
    val OPERATOR_7 = function("sqrt", 1) { a, _ -> Math.sqrt(num(a).toDouble()) }
    val OPERATOR_8 = function("pow", 2) { a, b -> Math.pow(num(a).toDouble(), num(b).toDouble()) }

    // Conversion
    val OPERATOR_9 = function("int", 1) { a, _ -> num(a).toInt() }
    val OPERATOR_10 = function("long", 1) { a, _ -> num(a).toLong() }
    val OPERATOR_11 = function("double", 1) { a, _ -> num(a).toDouble() }
    val OPERATOR_12 = function("str", 1) { a, _ -> str(a) }

    // String and collection
    val OPERATOR_13 = function("len", 1) { a, _ -> size(a) }
    val OPERATOR_14 = function("lower", 1) { a, _ -> a?.toString()?.lowercase() }
    val OPERATOR_15 = function("upper", 1) { a, _ -> a?.toString()?.uppercase() }
    val OPERATOR_16 = function("trim", 1) { a, _ -> a?.toString()?.trim() }
    val OPERATOR_17 = function("contains", 2) { a, b ->
        flag(
            when (a) {
                null -> false
                is JSONObject -> a.has(str(b))
                is JSONArray -> (0 until a.length()).any { a.opt(it) == b }
                is Collection<*> -> a.contains(b)
                is Map<*, *> -> a.containsKey(b)
                else -> a.toString().contains(str(b))
            }
        )
    }
    val OPERATOR_18 = function("startsWith", 2) { a, b -> flag(str(a).startsWith(str(b))) }
    val OPERATOR_19 = function("endsWith", 2) { a, b -> flag(str(a).endsWith(str(b))) }
    val OPERATOR_20 = function("indexOf", 2) { a, b -> str(a).indexOf(str(b)) }
    val OPERATOR_21 = function("substring", 2) { a, b -> str(a).substring(num(b).toInt()) }
    val OPERATOR_22 = function("isEmpty", 1) { a, _ -> flag(size(a) == 0) }

    // JSON: json(text) parses an object or an array; get and has read one by key or index.
    val OPERATOR_23 = function("json", 1) { a, _ ->
        val text = str(a).trim()
        if (text.startsWith("[")) JSONArray(text) else JSONObject(text)
    }
    val OPERATOR_24 = function("get", 2) { a, b ->
        val v = when (a) {
            is JSONObject -> a.opt(str(b))
            is JSONArray -> a.opt(num(b).toInt())
            is List<*> -> a.getOrNull(num(b).toInt())
            is Map<*, *> -> a[b]
            else -> null
        }
        if (v == JSONObject.NULL) null else v
    }
    val OPERATOR_25 = function("has", 2) { a, b ->
        flag(
            when (a) {
                is JSONObject -> a.has(str(b))
                is JSONArray -> num(b).toInt() in 0 until a.length()
                is List<*> -> num(b).toInt() in a.indices
                is Map<*, *> -> a.containsKey(b)
                else -> false
            }
        )
    }

    // Time: milliseconds since the epoch.
    val OPERATOR_26 = function("now", 0) { _, _ -> System.currentTimeMillis() }

    val OPERATOR_27 = function("bool", 1) { a, _ -> ValueConverter.isTrue(a) }

    private fun function(name: String, arity: Int, body: (Any?, Any?) -> Any?): Opcode =
        object : Opcode(name, 15, 0, arity, 1) {
            override fun apply(ctx: EvalContext, a1: Any?, a2: Any?): Any? = body(a1, a2)
        }

    /** null counts as 0, a Boolean as 1 or 0, and a string is parsed. */
    private fun num(v: Any?): Number = when (v) {
        null -> 0
        is Number -> v
        is Boolean -> if (v) 1 else 0
        is String -> v.trim().let { it.toIntOrNull() ?: it.toLongOrNull() ?: it.toDouble() }
        else -> throw ArithmeticException("not a number: $v")
    }

    private fun str(v: Any?): String = v?.toString() ?: ""

    private fun size(v: Any?): Int = when (v) {
        null -> 0
        is String -> v.length
        is JSONArray -> v.length()
        is JSONObject -> v.length()
        is Collection<*> -> v.size
        is Map<*, *> -> v.size
        else -> v.toString().length
    }

    private fun flag(b: Boolean): Int = if (b) 1 else 0
}
