package util

/**
 * The remainder of a by b with the sign of b, so mod(-1, 4) is 3.
 */
internal fun mod(a: Int, b: Int): Int {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}

internal fun mod(a: Long, b: Long): Long {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}
