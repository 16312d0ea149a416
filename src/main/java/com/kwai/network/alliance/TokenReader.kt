/*
 * Scans the source with one cursor, position, which each read moves forward in place. nextToken
 * skips characters up to and including space, marks tokenStart, and picks a reader by the first
 * character. unread moves the cursor back to that mark, so a parser can look one token ahead and
 * give it back. Readers throw IllegalArgumentException on a bad character or an open quote, and
 * the message is built from toString.
 */
package com.kwai.network.alliance

/**
 * Splits an expression into tokens: numbers (Int, Long or Double), quoted strings, the
 * registry's own operator objects (symbols and named functions) and references for other
 * identifiers. Returns null at the end of the input.
 */
class TokenReader(val source: String, private val registry: OpRegistry = OpRegistry.instance) {

    /**
     * The index of the next character to read. Only the reader moves it, and it never passes
     * source.length.
     */
    var position: Int = 0
        private set

    /**
     * The start of the last token, which unread returns to. A second unread without a nextToken
     * between them stays at the same place.
     */
    private var tokenStart = 0

    fun nextToken(): Any? {
        // Every character with a code up to and including space counts as whitespace, control
        // characters among them.
        while (position < source.length && source[position] <= ' ') {
            position++
        }
        tokenStart = position
        if (position >= source.length) {
            return null
        }
        val c = source[position]
        return when {
            // Only a digit starts a number, so "-5" comes back as the operator for '-' followed by
            // 5, and ".5" goes to readSymbol.
            c in '0'..'9' -> readNumber()
            c == '"' || c == '\'' -> readString(c)
            isIdentifierStart(c) -> {
                // After the first letter, '_' or '$', digits may follow. "x1y" is one identifier.
                while (position < source.length &&
                    (isIdentifierStart(source[position]) || source[position] in '0'..'9')
                ) {
                    position++
                }
                val name = source.substring(tokenStart, position)
                // A name the registry knows as an operator wins over a reference. For example, a
                // named function is returned as its Opcode and never as a reference of the same
                // name.
                registry.opsByName[name] ?: registry.findRef(name)
            }
            else -> readSymbol(c)
        }
    }

    /** Steps back to the start of the last token read. */
    fun unread() {
        position = tokenStart
    }

    /**
     * "42" gives Int 42. "3000000000" overflows Int, so toIntOrNull gives null and it becomes a
     * Long. "1.5" and "2e3" give Doubles. Digits too large for a Long make toLong throw
     * NumberFormatException.
     */
    private fun readNumber(): Number {
        var decimal = false
        skipDigits()
        if (position < source.length && source[position] == '.') {
            decimal = true
            position++
            skipDigits()
        }
        // The exponent is taken only when a digit follows 'e' and its optional sign. In "2e", the
        // number ends at 2 and "e" is read next as an identifier.
        if (position < source.length && (source[position] == 'e' || source[position] == 'E')) {
            var p = position + 1
            if (p < source.length && (source[p] == '+' || source[p] == '-')) p++
            if (p < source.length && source[p] in '0'..'9') {
                decimal = true
                position = p
                skipDigits()
            }
        }
        val text = source.substring(tokenStart, position)
        return if (decimal) text.toDouble() else text.toIntOrNull() ?: text.toLong()
    }

    private fun skipDigits() {
        while (position < source.length && source[position] in '0'..'9') {
            position++
        }
    }

    /**
     * The opening quote is skipped, and the same kind of quote ends the string, so the other kind
     * may appear inside it. After a backslash, n, t and r become control characters and any other
     * character stands for itself, so \" gives ". A backslash that is the last character of the
     * source is kept as it is.
     */
    private fun readString(quote: Char): String {
        val sb = StringBuilder()
        position++
        while (position < source.length) {
            val c = source[position++]
            when {
                c == quote -> return sb.toString()
                c == '\\' && position < source.length -> {
                    val e = source[position++]
                    sb.append(
                        when (e) {
                            'n' -> '\n'
                            't' -> '\t'
                            'r' -> '\r'
                            else -> e
                        }
                    )
                }
                else -> sb.append(c)
            }
        }
        throw IllegalArgumentException("unterminated string: $this")
    }

    /**
     * Two-character operators are tried before one-character ones, so "<=" is read whole and not
     * as "<" then "=".
     */
    private fun readSymbol(c: Char): Opcode {
        if (position + 2 <= source.length) {
            registry.opsByName[source.substring(position, position + 2)]?.let {
                position += 2
                return it
            }
        }
        // One-character operators come from an array indexed by character code. A code beyond the
        // array, or an empty slot, throws.
        val op = (if (c.code < registry.singleCharOps.size) registry.singleCharOps[c.code] else null)
            ?: throw IllegalArgumentException("unexpected '$c': $this")
        position++
        return op
    }

    /**
     * Only ASCII letters, '_' and '$' start an identifier. Any other letter falls through to
     * readSymbol.
     */
    private fun isIdentifierStart(c: Char): Boolean =
        c in 'a'..'z' || c in 'A'..'Z' || c == '_' || c == '$'

    /**
     * Shown in error messages as the cursor position and the whole source.
     */
    override fun toString(): String = "at $position in \"$source\""
}
