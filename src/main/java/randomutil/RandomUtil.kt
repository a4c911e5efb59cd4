package randomutil

internal fun boundsErrorMessage(from: Any, until: Any): String = "Random range is empty: [$from, $until)."

/**
 * The floor of log2 of a positive value, so log2(8) is 3.
 */
internal fun log2(value: Int): Int = 31 - Integer.numberOfLeadingZeros(value)
