package ranges

import util.mod

/**
 * A progression of values of type `Long`.
 */
public open class LongProgression
    internal constructor
    (
    start: Long,
    endInclusive: Long,
    step: Long
) : Iterable<Long> {
    init {
        if (step == 0L) throw kotlin.IllegalArgumentException("Step must be non-zero.")
        // -step is used below, and negating Long.MIN_VALUE overflows.
        if (step == Long.MIN_VALUE) throw kotlin.IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.")
    }

    /**
     * The first element in the progression.
     */
    public val first: Long = start

    /**
     * The last element in the progression.
     */
    public val last: Long = when {
        // last snaps down to the final value reachable from start. For start 1, end 10, step 4, it
        // is 10 - mod(2 - 1, 4) = 9, giving 1, 5, 9.
        step > 0 -> if (start < endInclusive) endInclusive - mod(mod(endInclusive, step) - mod(start, step), step) else endInclusive
        step < 0 -> if (start > endInclusive) endInclusive + mod(mod(start, -step) - mod(endInclusive, -step), -step) else endInclusive
        else -> throw kotlin.IllegalArgumentException("Step is zero.")
    }

    /**
     * The step of the progression.
     */
    public val step: Long = step

    // The iterator gets last, not endInclusive, so its equality stop is always reached.
    override fun iterator(): kotlin.collections.LongIterator = LongProgressionIterator(first, last, step)
}
