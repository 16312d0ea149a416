/*
 * Tests RpnExpression's parser and evaluator through a TokenReader, with a fresh EvalContext for
 * each evaluation. The cases cover semicolon-separated statements, assignment, braced blocks whose
 * value is their last statement, the ternary operator, built-in functions, numeric typing, string
 * escapes, and the exact messages of parse and evaluation errors.
 */
package com.kwai.network.alliance

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RpnExpressionTest {
    private fun eval(src: String): Any? =
        RpnExpression.parser.parse(TokenReader(src), "").evaluate(EvalContext(), null)

    /**
     * Returns the exception message, or a no-error string holding the value, so input that parses
     * by mistake fails with a readable message.
     */
    private fun error(src: String): String? = try {
        "no error: ${eval(src)}"
    } catch (e: RuntimeException) {
        e.message
    }

    @Test
    fun runsStatementsWithVariablesBlocksAndFunctions() {
        assertEquals(8, eval("a = 2; a * (3 + 1)"))
        assertEquals("big", eval("x = 5; x > 3 ? \"big\" : \"small\""))
        assertEquals(20, eval("y = { a = 1; a + 1 }; y * 10"))
        assertEquals(9, eval("max(3, 7) + min(2, 9)"))
    }

    @Test
    fun arithmeticStaysIntOnlyForTwoIntsAndPlusJoinsStrings() {
        // Int divided by int stays an int and truncates, so 7 / 2 gives 3; with one double operand
        // the result is 3.5.
        assertEquals(3, eval("7 / 2"))
        assertEquals(3.5, eval("7 / 2.0"))
        // 3000000000 does not fit in an Int, so the sum comes out as a double.
        assertEquals(3000000001.0, eval("3000000000 + 1"))
        assertEquals(14, eval("2 + 3 * 4"))
        assertEquals(5, eval("10 - 2 - 3"))
        assertEquals("1a", eval("1 + \"a\""))
        // A backslash escapes a quote inside single quotes, and \n inside double quotes becomes a
        // newline.
        assertEquals("a'b\n", eval("'a\\'b' + \"\\n\""))
    }

    @Test
    fun comparisonsAndLogicGiveOneOrZero() {
        // Comparisons give the ints 1 and 0: null equals nil, an int equals a double of the same
        // value, and a string never equals a number.
        assertEquals(1, eval("null == nil"))
        assertEquals(1, eval("1 == 1.0"))
        assertEquals(1, eval("'a' < 'b'"))
        assertEquals(0, eval("'a' == 1"))
        assertEquals(1, eval("!0 && 2 || 0"))
        assertEquals(0, eval("!(true || false)"))
        assertEquals("small", eval("2 >= 3 ? 'big' : 'small'"))
    }

    @Test
    fun ternaryRunsOnlyTheChosenBranch() {
        // The branch not taken is never run, so b is never assigned and reads as null.
        assertNull(eval("0 ? { b = 1 } : 2; b"))
        assertNull(eval("1 ? 2 : { c = 1 }; c"))
    }

    @Test
    fun namedFunctionsTakeTheirArguments() {
        assertEquals(5, eval("get(get(json('{\"k\": [4, 5]}'), 'k'), 1)"))
        assertEquals(1, eval("has(json('{\"k\": 1}'), 'k') && contains('hello', 'ell')"))
        assertEquals("AB12", eval("upper('ab') + str(len('abc') * 4)"))
        assertEquals(1024.0, eval("pow(2, 10)"))
    }

    @Test
    fun rejectsMalformedInputWithTheParsersMessage() {
        // Parse errors carry a position, the quoted source and, for structure errors, a root[0]
        // location. Evaluation errors, such as assigning to a non-Ref or to true, carry only a
        // message.
        assertEquals("parentheses mismatched: at 6 in \"(1 + 2\" (root[0])", error("(1 + 2"))
        assertEquals("parentheses mismatched: at 6 in \"1 + 2)\" (root[0])", error("1 + 2)"))
        assertEquals("comma misplaced or parentheses mismatched: at 2 in \"1, 2\" (root[0])", error("1, 2"))
        assertEquals("setval must be Ref", error("3 = 4"))
        assertEquals("ref true is read-only", error("true = 1"))
        assertEquals("missing operand for +: 1 +", error("1 +"))
        assertEquals("missing operand for min: min(3)", error("min(3)"))
        assertEquals("unexpected '#': at 2 in \"1 # 2\"", error("1 # 2"))
        assertEquals("unterminated string: at 4 in \"'abc\"", error("'abc"))
    }
}
