package ranges

/**
 * An iterator over a progression of values of type `Long`.
 * @property step the number by which the value is incremented on each step.
 */
internal class LongProgressionIterator(first: Long, val end: Long, val step: Long) : kotlin.collections.LongIterator() {
    /**
     * A progression whose first lies past end in the step's direction starts out exhausted.
     */
    private var hasRemaining: Boolean = if (step > 0) first <= end else first >= end
    private var next: Long = if (hasRemaining) first else end

    override fun hasNext(): Boolean = hasRemaining

    override fun nextLong(): Long {
        val value = next
        // Stopping on equality keeps next from stepping past end, so it never overflows. This
        // needs end to be first plus a whole number of steps.
        if (value == end) {
            if (!hasRemaining) throw NoSuchElementException()
            hasRemaining = false
        }
        else {
            next += step
        }
        return value
    }
}
