package ranges

/**
 * An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
internal class IntProgressionIterator(first: Int, val end: Int, val step: Int) : kotlin.collections.IntIterator() {
    /**
     * A progression whose first lies past end in the step's direction starts out exhausted.
     */
    private var hasRemaining: Boolean = if (step > 0) first <= end else first >= end
    private var next: Int = if (hasRemaining) first else end

    override fun hasNext(): Boolean = hasRemaining

    override fun nextInt(): Int {
        val value = next
        // Stopping on equality rather than comparison means next never steps past end, so it never
        // overflows. This needs end to be first plus a whole number of steps.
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
