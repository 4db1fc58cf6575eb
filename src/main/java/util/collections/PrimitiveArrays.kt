/*
 * Shared empty arrays, binary search over the sorted prefix of primitive arrays, and helpers that
 * round requested array sizes up to preferred capacities.
 */
package util.collections

@JvmField val EMPTY_OBJECT_ARRAY = arrayOfNulls<Any>(0)
@JvmField val EMPTY_INT_ARRAY = intArrayOf()
@JvmField val EMPTY_LONG_ARRAY = longArrayOf()

fun binarySearchInt(array: IntArray, size: Int, value: Int): Int {
    var lo = 0
    var hi = size - 1
    while (lo <= hi) {
        val mid = (lo + hi).ushr(1)
        val midVal = array[mid]
        if (midVal < value) lo = mid + 1
        else if (midVal > value) hi = mid - 1
        else return mid
    }
    // When the value is absent, the result is the bitwise inverse of the insertion point, so it is
    // always negative; e.g. searching 4 in [1,3,5] ends with lo=2 and returns -3.
    return lo.inv()
}

fun binarySearchLong(array: LongArray, size: Int, value: Long): Int {
    var lo = 0
    var hi = size - 1
    while (lo <= hi) {
        val mid = (lo + hi).ushr(1)
        val midVal = array[mid]
        if(midVal < value) lo = mid + 1
        else if (midVal > value) hi = mid - 1
        else return mid
    }
    // Same encoding as binarySearchInt: a negative result means not found, and its inverse is the
    // insertion point.
    return lo.inv()
}


fun objectsEqual(one: Any?, other: Any?) = one == other

/**
 * Picks the smallest (2^i - 12) for i from 4 up that covers the request: 20 gives 20 (32-12), 21
 * gives 52 (64-12).
 */
fun idealByteArraySize(requestedSize: Int) = (4..31)
    .firstOrNull { i ->
        requestedSize <= ((1 shl i) - 12) }
        ?.let { ((1 shl it) - 12) }
        ?:requestedSize

/**
 * Converts elements to bytes, rounds, then converts back; e.g. 6 ints means 24 bytes, rounded to
 * 52, which gives 13 ints.
 */
fun idealIntArraySize(requestedSize: Int) = idealByteArraySize(requestedSize * 4) / 4
fun idealLongArraySize(requestedSize: Int) = idealByteArraySize(requestedSize * 8) / 8
