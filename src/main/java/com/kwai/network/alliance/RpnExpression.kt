/*
 * Turns a token stream into statements held in postfix order and evaluates them in sequence.
 * RPNParser.parse splits the stream into statements, and parseStatement converts each one with a
 * shunting-yard pass driven by Opcode precedence, argCount, associativity and resultCount. A '{'
 * block is parsed recursively by the shared companion parser and stored as one RpnExpression
 * operand. evaluate runs each node with the same context and returns the last node's result, or
 * null when there are no nodes.
 */
package com.kwai.network.alliance

import java.util.Stack

internal class RpnExpression(
    private val rpnList: List<RpnNode>,
    src: String,
) : Evaluator {
    override fun evaluate(evalContext: EvalContext, receiver: Any?): Any? {
        var r: Any? = null
        for (node in rpnList) {
            r = node.evaluate(evalContext, node)
        }
        return r
    }

    // <RPN-expr>
    class RPNParser {
        /**
         * The '}' that ends a block is consumed here, so a nested call returns with the reader
         * just past its block. At the top level a '}' also ends parsing, and the tokens after it
         * stay unread.
         */
        fun parse(tokenReader: TokenReader, parentPos: String): RpnExpression {
            val begin = tokenReader.position
            val tokens = mutableListOf<RpnNode>()
            while (true) {
                // One-token lookahead: semicolons between statements are dropped, and any other
                // token is pushed back with unread for parseStatement.
                when (val token = tokenReader.nextToken()) {
                    null,
                    // VS['}']
                    Opcode.RIGHT_BRACE,
                    -> break  // the only exit

                    Opcode.SEMICOLON -> continue
                    else -> tokenReader.unread()
                }

                // Position label for error messages, counting only kept statements. For example,
                // the third kept statement is root[2] at the top level and block.block[2] inside a
                // nested block, since nested calls pass "block".
                val currentPos =
                    if (parentPos.isNotEmpty()) "$parentPos.block[${tokens.size}]" else "root[${tokens.size}]"

                parseStatement(currentPos, tokenReader)?.let { tokens.add(it) }
            }
            val src = tokenReader.source.substring(begin, tokenReader.position)
            return RpnExpression(tokens, src)
        }

        /**
         * Reads one statement up to a consumed ';', a '}' left for the caller, or the end of
         * input. Operands go to the output at once. Operators with associativity bit 0 clear are
         * handled below. Operators with that bit set go straight to the stack and leave it only at
         * a matching ')' or at the statement's end.
         */
        private fun parseStatement(positionDesc: String, tr: TokenReader): RpnNode? {
            // SyntaxAnalyser & SemanticAnalyser
            val vectorizedTokens = mutableListOf<Any?>()
            val opcodeStack = Stack<Any>()
            val begin = tr.position

            while (true) {
                val token = tr.nextToken() ?: break

                when (token) {
                    is Number,
                    is String,
                    is RefResult,
                    -> vectorizedTokens.add(token)

                    is Opcode -> {
                        when {
                            (token.associativity and 1) == 0 -> {
                                when (token) {
                                    // Flushes operators back to the nearest '(' so the finished
                                    // argument is complete in the output. The '(' stays for the
                                    // next argument, and the comma itself is not emitted.
                                    Opcode.COMMA -> {
                                        var topOp = if (opcodeStack.empty()) null else opcodeStack.peek()

                                        while (topOp !== null && topOp !== Opcode.LEFT_PAREN) {
                                            vectorizedTokens.add(opcodeStack.pop())
                                            topOp = if (opcodeStack.empty()) null else opcodeStack.peek()
                                        }
                                        if (opcodeStack.empty()) {
                                            throw IllegalArgumentException("comma misplaced or parentheses mismatched: $tr ($positionDesc)")
                                        }
                                        continue
                                    }

                                    Opcode.LEFT_PAREN -> {
                                        opcodeStack.push(token)
                                        continue
                                    }
                                    // After flushing to the '(' and dropping it, any operator now
                                    // on top that has associativity bit 0 set is emitted as well.
                                    // For example, f(a, b), where f has that bit, outputs a b f.
                                    Opcode.RIGHT_PAREN -> {
                                        var topOp = if (opcodeStack.empty()) null else opcodeStack.peek()

                                        while (topOp !== null && topOp !== Opcode.LEFT_PAREN) {
                                            vectorizedTokens.add(opcodeStack.pop())
                                            topOp = if (opcodeStack.empty()) null else opcodeStack.peek()
                                        }

                                        if (opcodeStack.empty()) {
                                            throw IllegalArgumentException("parentheses mismatched: $tr ($positionDesc)")
                                        }
                                        opcodeStack.pop() // discard the '('

                                        val lastTopOp = if (opcodeStack.empty()) null else opcodeStack.peek()
                                        if (lastTopOp !== null && lastTopOp is Opcode) {
                                            if ((lastTopOp.associativity and 1) != 0) {
                                                vectorizedTokens.add(opcodeStack.pop())
                                            }
                                        }
                                        continue
                                    }
                                    // VS[';']
                                    Opcode.SEMICOLON -> break

                                    // VS['}']
                                    Opcode.RIGHT_BRACE -> {
                                        // Pushed back so the caller's RPNParser.parse sees the '}'
                                        // and closes the block.
                                        tr.unread()
                                        break
                                    }

                                    // VS['({']
                                    Opcode.LEFT_BRACE -> {
                                        // The nested block is parsed up to and including its '}',
                                        // and it enters the output as a single RpnExpression
                                        // operand.
                                        vectorizedTokens.add(
                                            parser.parse(tr, "block")
                                        )
                                        continue
                                    }

                                    else -> {}
                                }

                                // Operators with resultCount 0 go to the output where they appear,
                                // without any precedence handling.
                                if (token.resultCount == 0) {
                                    vectorizedTokens.add(token)
                                    continue
                                }

                                // argCount 1 (the binary operators) also pops equal precedence,
                                // so they group left; argCount 2 (the prefix '!' and '?') pops only
                                // strictly higher precedence. Any other argCount stops popping.
                                while (!opcodeStack.empty()) {
                                    // For example, with two argCount-1 operators of equal
                                    // precedence in a op b op c, the second pops the first, giving
                                    // a b op c op.
                                    val topOp = opcodeStack.peek() as Opcode
                                    if (if (token.argCount == 1) {
                                            token.precedence > topOp.precedence
                                        } else if (token.argCount == 2) {
                                            token.precedence >= topOp.precedence
                                        } else {
                                            break
                                        }
                                    ) {
                                        break
                                    }
                                    vectorizedTokens.add(opcodeStack.pop())
                                }
                            }
                        }

                        opcodeStack.push(token)
                    }

                    else -> throw IllegalArgumentException("unknown token $token: $tr ($positionDesc)")
                }
            }

            // The remaining operators are emitted top first. A leftover '(' means an unclosed
            // parenthesis, and a leftover operator with argCount 0 is rejected as a syntax error.
            while (!opcodeStack.empty()) {
                val op = opcodeStack.pop() as Opcode
                if (op === Opcode.LEFT_PAREN) {
                    throw IllegalArgumentException("parentheses mismatched: $tr ($positionDesc)")
                }
                if (op.argCount == 0) {
                    throw IllegalArgumentException("syntax error: $tr ($positionDesc)")
                }
                vectorizedTokens.add(op)
            }

            // NewRPNExpression
            if (vectorizedTokens.isNotEmpty()) {
                // The node keeps the statement's source with surrounding spaces and control
                // characters trimmed. A statement with no output, such as (), returns null
                // instead.
                val src = tr.source
                    .substring(begin, tr.position)
                    .trim { it <= ' ' }
                return RpnNode(vectorizedTokens, src)
            }
            return null
        }
    }

    companion object {
        /**
         * RPNParser has no fields, so this single shared instance carries no state between calls,
         * including nested block parses.
         */
        val parser: RPNParser = RPNParser()
    }
}
