/*
 * Defines the operator set of an expression evaluator. Each Opcode carries a symbol, a precedence
 * and three further integer settings, and apply combines two already evaluated operands into a
 * result. The arithmetic operators share ArithmeticOperator, which maps null to 0 and picks Int or
 * Double math. The six comparisons share ComparisonOperator, which reduces operands to a compare
 * code and an incomparable flag that each subclass turns into 1 or 0. Logical and comparison
 * results are Int 1 or 0, not Boolean, so they can feed arithmetic directly. Parentheses, comma,
 * braces, semicolon and ternary else only carry symbol and precedence, and their apply throws
 * IllegalStateException.
 */
package com.kwai.network.alliance

import org.json.JSONException

/**
 * 表达式操作符抽象
 */
abstract class Opcode(
    /** 操作符符号 */
    val symbol: String,
    /** 优先级 */
    val precedence: Int,
    val argCount: Int,
    val resultCount: Int,
    val associativity: Int,
) {
    /** 执行操作 */
    @Throws(JSONException::class)
    abstract fun apply(ctx: EvalContext, a1: Any?, a2: Any?): Any?

    override fun toString(): String = symbol

    /**
     * Precedences run from 14 for NOT through 13 multiplicative, 12 additive, 10 relational, 9
     * equality, 5 AND, 4 OR, 3 and 2 ternary and 1 assignment, down to 0 for parentheses and comma
     * and -1 for braces and semicolon.
     */
    companion object {
        // Arithmetic (precedence 13)
        val MULTIPLY = object : ArithmeticOperator("*", 13) {
            override fun applyDouble(ctx: EvalContext, a1: Double, a2: Double) = a1 * a2
            override fun applyInt(ctx: EvalContext, a1: Int, a2: Int) = a1 * a2
        }
        val DIVIDE = object : ArithmeticOperator("/", 13) {
            override fun applyDouble(ctx: EvalContext, a1: Double, a2: Double) = a1 / a2
            // Int division truncates, so 7 / 2 gives 3, and an Int divisor of 0 throws
            // ArithmeticException. The Double path gives 3.5 for 7 / 2.0, and Infinity or NaN on
            // zero.
            override fun applyInt(ctx: EvalContext, a1: Int, a2: Int) = a1 / a2
        }
        val MODULO = object : ArithmeticOperator("%", 13) {
            override fun applyDouble(ctx: EvalContext, a1: Double, a2: Double) = a1 % a2
            // Int remainder keeps the dividend's sign, so -7 % 3 gives -1, and Int % 0 throws.
            override fun applyInt(ctx: EvalContext, a1: Int, a2: Int) = a1 % a2
        }

        // Add/Sub (precedence 12)
        val ADD = object : ArithmeticOperator("+", 12) {
            override fun applyDouble(ctx: EvalContext, a1: Double, a2: Double) = a1 + a2
            override fun applyInt(ctx: EvalContext, a1: Int, a2: Int) = a1 + a2
            // Concatenation wins whenever either side is a String: "a" + 1 gives "a1" and 1 + "a"
            // gives "1a". A null side returns the other operand unchanged, so null + "a" is "a",
            // not "nulla". Without a String it falls back to the numeric rules.
            override fun apply(ctx: EvalContext, a1: Any?, a2: Any?): Any? {
                return if (a1 is String || a2 is String) {
                    if (a1 == null) return a2
                    if (a2 == null) return a1
                    "$a1$a2"
                } else {
                    super.apply(ctx, a1, a2)
                }
            }
        }
        val SUBTRACT = object : ArithmeticOperator("-", 12) {
            override fun applyDouble(ctx: EvalContext, a1: Double, a2: Double) = a1 - a2
            override fun applyInt(ctx: EvalContext, a1: Int, a2: Int) = a1 - a2
        }

        // Logical NOT (precedence 14)
        val NOT = object : Opcode("!", 14, 2, 1, 0) {
            override fun apply(ctx: EvalContext, a1: Any?, a2: Any?): Any {
                // Only a1 is read. Its truthiness comes from ValueConverter.isTrue and is inverted
                // into Int 1 or 0.
                return if (ValueConverter.isTrue(a1)) 0 else 1
            }
        }

        // Comparison (precedence 10)
        val LESS_THAN = object : ComparisonOperator("<", 10) {
            // Every comparison turns the code into Int 1 or 0, and incomparable or NaN cases give
            // 0, so NaN < 1 and 1 >= NaN are both 0.
            override fun compareResult(c: Int, nan: Boolean): Any = if (!nan && c < 0) 1 else 0
        }
        val LESS_OR_EQUAL = object : ComparisonOperator("<=", 10) {
            override fun compareResult(c: Int, nan: Boolean): Any = if (!nan && c <= 0) 1 else 0
        }
        val GREATER_THAN = object : ComparisonOperator(">", 10) {
            override fun compareResult(c: Int, nan: Boolean): Any = if (!nan && c > 0) 1 else 0
        }
        val GREATER_OR_EQUAL = object : ComparisonOperator(">=", 10) {
            override fun compareResult(c: Int, nan: Boolean): Any = if (!nan && c >= 0) 1 else 0
        }

        // Equality (precedence 9)
        val EQUAL = object : ComparisonOperator("==", 9) {
            override fun compareResult(c: Int, nan: Boolean): Any = if (!nan && c == 0) 1 else 0
        }
        val NOT_EQUAL = object : ComparisonOperator("!=", 9) {
            // The exact inverse of EQUAL, so incomparable or NaN operands give 1: NaN != NaN is 1,
            // and so is "a" != 5.
            override fun compareResult(c: Int, nan: Boolean): Any = if (!nan && c == 0) 0 else 1
        }

        // Logical AND (precedence 5)
        val AND = object : Opcode("&&", 5, 1, 2, 0) {
            override fun apply(ctx: EvalContext, a1: Any?, a2: Any?): Any {
                // Both operands arrive already evaluated; this only combines their truthiness into
                // Int 1 or 0.
                return if (ValueConverter.isTrue(a1) && ValueConverter.isTrue(a2)) 1 else 0
            }
        }

        // Logical OR (precedence 4)
        val OR = object : Opcode("||", 4, 1, 2, 0) {
            override fun apply(ctx: EvalContext, a1: Any?, a2: Any?): Any {
                return if (ValueConverter.isTrue(a1) || ValueConverter.isTrue(a2)) 1 else 0
            }
        }

        // Ternary (precedence 3)
        val TERNARY_CONDITION = object : Opcode("?", 3, 2, 1, 0) {
            // Passes the condition value through unchanged and ignores a2; no branch is chosen in
            // this method.
            override fun apply(ctx: EvalContext, a1: Any?, a2: Any?): Any? = a1
        }
        val TERNARY_ELSE = object : Opcode(":", 2, 1, 3, 0) {
            override fun apply(ctx: EvalContext, a1: Any?, a2: Any?): Any? {
                throw IllegalStateException("not supposed to call")
            }
        }

        // Assignment (precedence 1)
        val ASSIGN = object : Opcode("=", 1, 1, 2, 4) {
            // The left operand must be the RefResult itself, or IllegalArgumentException is
            // thrown. The value is written through setValue and returned, so the assignment
            // evaluates to the assigned value. This is the only operator whose associativity
            // setting is 4 instead of 0.
            override fun apply(ctx: EvalContext, a1: Any?, a2: Any?): Any? {
                if (a1 !is RefResult) {
                    throw IllegalArgumentException("setval must be Ref")
                }
                a1.setValue(ctx, a2)
                return a2
            }
        }

        // Parentheses
        val LEFT_PAREN = object : Opcode("(", 0, 0, 0, 0) {
            override fun apply(ctx: EvalContext, a1: Any?, a2: Any?): Any? {
                throw IllegalStateException("not supposed to call")
            }
        }
        val RIGHT_PAREN = object : Opcode(")", 0, 0, 0, 0) {
            override fun apply(ctx: EvalContext, a1: Any?, a2: Any?): Any? {
                throw IllegalStateException("not supposed to call")
            }
        }

        // Other tokens
        val COMMA = object : Opcode(",", 0, 1, 0, 0) {
            override fun apply(ctx: EvalContext, a1: Any?, a2: Any?): Any? {
                throw IllegalStateException("not supposed to call")
            }
        }
        val LEFT_BRACE = object : Opcode("{", -1, 0, 0, 0) {
            override fun apply(ctx: EvalContext, a1: Any?, a2: Any?): Any? {
                throw IllegalStateException("not supposed to call")
            }
        }
        val RIGHT_BRACE = object : Opcode("}", -1, 0, 0, 0) {
            override fun apply(ctx: EvalContext, a1: Any?, a2: Any?): Any? {
                throw IllegalStateException("not supposed to call")
            }
        }
        val SEMICOLON = object : Opcode(";", -1, 0, 0, 0) {
            override fun apply(ctx: EvalContext, a1: Any?, a2: Any?): Any? {
                throw IllegalStateException("not supposed to call")
            }
        }
    }

    // Arithmetic base class
    abstract class ArithmeticOperator(symbol: String, precedence: Int)
        : Opcode(symbol, precedence, 1, 2, 0) {
        override fun apply(ctx: EvalContext, a1: Any?, a2: Any?): Any? {
            val left = a1 ?: 0
            val right = a2 ?: 0
            if (left !is Number || right !is Number) {
                throw ArithmeticException("arithmetic op $symbol not supported on $left and $right")
            }
            return if (left is Int && right is Int) {
                applyInt(ctx, left, right)
            } else {
                applyDouble(ctx, left.toDouble(), right.toDouble())
            }
        }

        abstract fun applyDouble(ctx: EvalContext, a1: Double, a2: Double): Double
        abstract fun applyInt(ctx: EvalContext, a1: Int, a2: Int): Int
    }

    // Comparison base class
    abstract class ComparisonOperator(symbol: String, precedence: Int)
        : Opcode(symbol, precedence, 1, 2, 0) {
        /**
         * Two Ints compare as Int, and any other pair of Numbers compares as Double, so 1 == 1.0
         * gives 1. With a String involved, a null side orders first (null < "a" is 1), two Strings
         * compare by compareTo, and a String against a non-null non-String is incomparable. Other
         * operands are equal only when they are the same reference, including null == null.
         * Anything else, such as 5 == null, is incomparable.
         */
        override fun apply(ctx: EvalContext, a1: Any?, a2: Any?): Any? {
            val c = when {
                a1 is Number && a2 is Number -> {
                    if (a1 is Int && a2 is Int) {
                        compareValues(a1.toInt(), a2.toInt())
                    } else {
                        val d1 = a1.toDouble()
                        val d2 = a2.toDouble()
                        // The NaN flag is carried separately because compareValues on Doubles
                        // ranks NaN equal to itself and above all other values, which would make
                        // NaN == NaN give 1.
                        compareValues(d1, d2).let { it to (d1.isNaN() || d2.isNaN()) }
                            .let { (it, nan) -> return compareResult(it, nan) }
                    }
                }
                a1 is String || a2 is String -> {
                    when {
                        a1 == null -> return compareResult(-1, false)
                        a2 == null -> return compareResult(1, false)
                        a1 is String && a2 is String -> compareValues(a1, a2)
                        // a string against a non-string object is incomparable
                        else -> return compareResult(-2, true)
                    }
                }
                a1 === a2 -> return compareResult(0, false)
                else -> return compareResult(-2, true)
            }
            return compareResult(c, false)
        }

        abstract fun compareResult(c: Int, isNaN: Boolean): Any
    }
}
