/*
 * Defines each built-in function as an Opcode made by function(), whose apply passes its two
 * operands to a lambda. Functions with one argument or none ignore the unused slots. Arguments are
 * coerced through num, str and size, so every function treats null, booleans, strings and JSON
 * values the same way. Predicates return the Int 1 or 0 through flag.
 */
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
    val ABS = function("abs", 1) { a, _ ->
        when (val n = num(a)) {
            is Int -> abs(n)
            is Long -> abs(n)
            else -> abs(n.toDouble())
        }
    }
    val MIN = function("min", 2) { a, b ->
        val x = num(a)
        val y = num(b)
        // For min(3, 2.5) the Int meets a Double, so both widen and the result is 2.5. min(3, 2)
        // stays the Int 2.
        if (x is Int && y is Int) minOf(x, y) else minOf(x.toDouble(), y.toDouble())
    }
    val MAX = function("max", 2) { a, b ->
        val x = num(a)
        val y = num(b)
        if (x is Int && y is Int) maxOf(x, y) else maxOf(x.toDouble(), y.toDouble())
    }
    val FLOOR = function("floor", 1) { a, _ -> Math.floor(num(a).toDouble()) }
    val CEIL = function("ceil", 1) { a, _ -> Math.ceil(num(a).toDouble()) }
    /**
     * Math.round on a Double returns a Long, so round(2.5) gives 3L, while floor and ceil give
     * Doubles such as 2.0.
     */
    val ROUND = function("round", 1) { a, _ -> Math.round(num(a).toDouble()) }
    val SQRT = function("sqrt", 1) { a, _ -> Math.sqrt(num(a).toDouble()) }
    val POW = function("pow", 2) { a, b -> Math.pow(num(a).toDouble(), num(b).toDouble()) }

    // Conversion
    val INT = function("int", 1) { a, _ -> num(a).toInt() }
    val LONG = function("long", 1) { a, _ -> num(a).toLong() }
    val DOUBLE = function("double", 1) { a, _ -> num(a).toDouble() }
    val STR = function("str", 1) { a, _ -> str(a) }

    // String and collection
    val LEN = function("len", 1) { a, _ -> size(a) }
    val LOWER = function("lower", 1) { a, _ -> a?.toString()?.lowercase() }
    val UPPER = function("upper", 1) { a, _ -> a?.toString()?.uppercase() }
    val TRIM = function("trim", 1) { a, _ -> a?.toString()?.trim() }
    /**
     * A JSONObject is searched by key as text. JSONArray, Collection and Map compare with equals,
     * so the Int 1 does not match the Long 1. Any other value is searched as its text, so
     * contains(12345, 34) gives 1.
     */
    val CONTAINS = function("contains", 2) { a, b ->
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
    /**
     * str turns null into "", so startsWith(x, null) gives 1 for any x.
     */
    val STARTS_WITH = function("startsWith", 2) { a, b -> flag(str(a).startsWith(str(b))) }
    val ENDS_WITH = function("endsWith", 2) { a, b -> flag(str(a).endsWith(str(b))) }
    val INDEX_OF = function("indexOf", 2) { a, b -> str(a).indexOf(str(b)) }
    /**
     * Keeps the text from index b to the end. A negative index, or one past the length, throws
     * StringIndexOutOfBoundsException.
     */
    val SUBSTRING = function("substring", 2) { a, b -> str(a).substring(num(b).toInt()) }
    /**
     * isEmpty(null) gives 1, because size maps null to 0. A number is measured by its text, so
     * isEmpty(0) gives 0.
     */
    val IS_EMPTY = function("isEmpty", 1) { a, _ -> flag(size(a) == 0) }

    // JSON: json(text) parses an object or an array; get and has read one by key or index.
    val JSON = function("json", 1) { a, _ ->
        val text = str(a).trim()
        // Any text not starting with "[" is parsed as an object, so other text makes the
        // JSONObject constructor throw JSONException.
        if (text.startsWith("[")) JSONArray(text) else JSONObject(text)
    }
    val GET = function("get", 2) { a, b ->
        val v = when (a) {
            is JSONObject -> a.opt(str(b))
            is JSONArray -> a.opt(num(b).toInt())
            is List<*> -> a.getOrNull(num(b).toInt())
            is Map<*, *> -> a[b]
            else -> null
        }
        // Turns JSONObject.NULL into plain null, so a JSON null and a missing key or index read
        // the same.
        if (v == JSONObject.NULL) null else v
    }
    val HAS = function("has", 2) { a, b ->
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
    val NOW = function("now", 0) { _, _ -> System.currentTimeMillis() }

    /**
     * Returns the Boolean from ValueConverter.isTrue, the rule the ternary uses, rather than the 1
     * or 0 the predicates give.
     */
    val BOOL = function("bool", 1) { a, _ -> ValueConverter.isTrue(a) }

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

    /**
     * Any value that is not a string, JSON value or collection is measured by its toString, so
     * len(1234) is 4.
     */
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
