/*
 * Binary-searches the segment directory for offset + 1 and returns the matching index or, failing
 * that, the insertion point.
 */
package app.io

import buffers.SegmentedByteString

public fun SegmentedByteString.segmentForOffset(offset: Int): Int {
    val directory = directory
    var low = 0
    var high = segments.size - 1
    var index = offset + 1

    while (low <= high) {
        val mid = (low + high).ushr(1)
        when {
            directory[mid] < index -> low = mid + 1
            directory[mid] > index -> high = mid - 1
            else -> return mid
        }
    }

    // not found: -(insertion point) - 1, turned back into the insertion point
    val notFound = -low - 1
    // notFound is negative whenever the loop ends, so inv() returns low. Example: directory 3,7,10
    // and offset 4 search for 5 and return 1.
    return if (notFound < 0) notFound.inv() else notFound
}
