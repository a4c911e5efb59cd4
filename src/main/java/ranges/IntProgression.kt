package ranges

import util.mod

/**
 * A progression of values of type `Int`.
 */
public open class IntProgression
    internal constructor
    (
    start: Int,
    endInclusive: Int,
    step: Int
) : Iterable<Int> {
    init {
        if (step == 0) throw kotlin.IllegalArgumentException("Step must be non-zero.")
        // -step is used below, and negating Int.MIN_VALUE overflows.
        if (step == Int.MIN_VALUE) throw kotlin.IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    /**
     * The first element in the progression.
     */
    public val first: Int = start

    /**
     * The last element in the progression, snapped to the final value reachable from start.
     */
    public val last: Int = when {
        step > 0 -> if (start < endInclusive) endInclusive - mod(mod(endInclusive, step) - mod(start, step), step) else endInclusive
        else -> if (start > endInclusive) endInclusive + mod(mod(start, -step) - mod(endInclusive, -step), -step) else endInclusive
    }

    /**
     * The step of the progression.
     */
    public val step: Int = step

    override fun iterator(): kotlin.collections.IntIterator = IntProgressionIterator(first, last, step)

    /**
     * Empty when first lies past last in the step's direction.
     */
    public open fun isEmpty(): Boolean = if (step > 0) first > last else first < last
}
