/*
 * Keeps the operator table and the ordered list of reference providers for an expression language,
 * and holds one shared instance filled in by the companion's init block. Operators can be found
 * two ways: one-character symbols by char code in an array, and every symbol by its full text in a
 * map. The init block adds the core operators, then registers the extended operators, then adds
 * each of two providers once and sorts the providers by ascending priority. findRef depends on
 * that order, because it returns the first non-null answer. The copy constructor gives the new
 * registry its own array, map and list, but the operators and providers in them are shared.
 */
package com.kwai.network.alliance

/**
 * The array has 0x7f (127) slots, so only char codes 0 to 126 fit, and a one-character symbol with
 * a higher code throws ArrayIndexOutOfBoundsException.
 */
class OpRegistry(
    val singleCharOps: Array<Operator?> = arrayOfNulls(0x7f),
    val opsByName: HashMap<String, Operator> = HashMap(),
    val refProviders: ArrayList<RefProviderBase> = ArrayList()
) {

    constructor(copyFrom: OpRegistry) : this(
        copyFrom.singleCharOps.copyOfRange(0, copyFrom.singleCharOps.size),
        HashMap(copyFrom.opsByName),
        ArrayList(copyFrom.refProviders)
    )

    /**
     * Providers are asked in list order, which after init is ascending priority, so a lower
     * priority value wins when two providers both resolve a name.
     */
    fun findRef(name: String): RefResult {
        for (provider in refProviders) {
            val refResult = provider.resolve(name)
            if (refResult != null) {
                return refResult
            }
        }
        // When no provider resolves the name, or the list is empty, the lookup fails with an
        // exception rather than returning null.
        throw IllegalArgumentException("unknown ref: $name")
    }

    /**
     * A later operator with the same symbol replaces the earlier one in both the array and the
     * map.
     */
    fun register(op: Operator) {
        if (op.symbol.length == 1) {
            this.singleCharOps[op.symbol[0].code] = op
        }
        this.opsByName[op.symbol] = op
    }

    companion object {

        val instance: OpRegistry = OpRegistry()
        val sortComparator: Comparator<RefProviderBase> = Comparator { first, second -> compareProviders(first, second) }

        init {
            for (op in arrayOf(
                Operator.ADD, Operator.SUBTRACT, Operator.DIVIDE, Operator.MULTIPLY, Operator.MODULO,
                Operator.NOT, Operator.LESS_THAN, Operator.LESS_OR_EQUAL, Operator.GREATER_THAN,
                Operator.GREATER_OR_EQUAL, Operator.EQUAL, Operator.NOT_EQUAL, Operator.AND, Operator.OR,
                Operator.ASSIGN, Operator.LEFT_PAREN, Operator.RIGHT_PAREN, Operator.COMMA,
                Operator.LEFT_BRACE, Operator.RIGHT_BRACE, Operator.SEMICOLON,
                Operator.TERNARY_CONDITION, Operator.TERNARY_ELSE
            )) {
                // single-character symbols are indexed by their char code
                if (op.symbol.length == 1) {
                    instance.singleCharOps[op.symbol[0].code] = op
                }
                instance.opsByName[op.symbol] = op
            }
            for (ref in arrayOf(
                ExtendedOperator.ABS, ExtendedOperator.MIN, ExtendedOperator.MAX,
                ExtendedOperator.FLOOR, ExtendedOperator.CEIL, ExtendedOperator.ROUND,
                ExtendedOperator.SQRT, ExtendedOperator.POW, ExtendedOperator.INT,
                ExtendedOperator.LONG, ExtendedOperator.DOUBLE, ExtendedOperator.STR,
                ExtendedOperator.LEN, ExtendedOperator.LOWER, ExtendedOperator.UPPER,
                ExtendedOperator.TRIM, ExtendedOperator.CONTAINS, ExtendedOperator.STARTS_WITH,
                ExtendedOperator.ENDS_WITH, ExtendedOperator.INDEX_OF, ExtendedOperator.SUBSTRING,
                ExtendedOperator.IS_EMPTY, ExtendedOperator.JSON, ExtendedOperator.GET,
                ExtendedOperator.NOW, ExtendedOperator.HAS, ExtendedOperator.BOOL
            )) {
                instance.register(ref)
            }
            // The contains check uses equals, so a provider that is already present is not added a
            // second time.
            for (provider in arrayOf<RefProviderBase>(ConstantValue.resolver, RefProviderImpl.instance)) {
                if (!instance.refProviders.contains(provider)) {
                    instance.refProviders.add(provider)
                }
            }
            // sortedWith returns a new list, so the existing list is cleared and refilled, keeping
            // the same list object in place; the sort is stable, so equal priorities keep their
            // insertion order.
            instance.refProviders.sortedWith(sortComparator).let {
                instance.refProviders.clear()
                instance.refProviders.addAll(it)
            }
        }

        private fun compareProviders(first: RefProviderBase, second: RefProviderBase): Int {
            return first.priority().compareTo(second.priority())
        }
    }
}
