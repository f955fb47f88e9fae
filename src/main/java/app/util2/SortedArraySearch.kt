/*
 * Binary search over the first size elements of an ascending primitive array. It returns a
 * matching index, or the bitwise inverse of the insertion point when the key is absent. Also holds
 * shared empty arrays.
 */
package app.util2

object SortedArraySearch {
    @JvmStatic
    fun binarySearchLongs(array: LongArray, size: Int, key: Long): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            // ushr keeps the midpoint non-negative even if lo + hi overflows Int.
            val mid = (lo + hi) ushr 1
            val midVal = array[mid]
            // With duplicate keys, whichever matching index is hit first is returned.
            when {
                midVal < key -> lo = mid + 1
                midVal > key -> hi = mid - 1
                else -> return mid
            }
        }
        // For example, searching 5 in [1, 3, 7] with size 3 ends with lo = 2 and returns -3. Size
        // 0 returns -1.
        return lo.inv()
    }

    @JvmStatic
    fun binarySearchInts(size: Int, key: Int, array: IntArray): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = (lo + hi) ushr 1
            val midVal = array[mid]
            when {
                midVal < key -> lo = mid + 1
                midVal > key -> hi = mid - 1
                else -> return mid
            }
        }
        // Same result rules as binarySearchLongs. Note the parameter order here differs, with size
        // and key before the array.
        return lo.inv()
    }

    @JvmField
    val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls(0)
    @JvmField
    val EMPTY_INTS: IntArray = IntArray(0)
    @JvmField
    val EMPTY_LONGS: LongArray = LongArray(0)
}
