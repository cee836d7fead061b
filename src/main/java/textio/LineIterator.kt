/*
 * Iterates over a LineSource's lines, reading one line ahead so that hasNext keeps it until next
 * returns it.
 */
package textio

import sequences.LineSource
import java.io.BufferedReader
import java.util.NoSuchElementException

public class LineIterator(val source: LineSource) : Iterator<String> {
    var nextLine: String? = null
    var done = false

    override fun hasNext(): Boolean {
        return if (nextLine != null) {
            true
        } else if (done) {
            false
        } else {
            // Throws ClassCastException unless the source's reader is a BufferedReader.
            val line = (source.reader as BufferedReader).readLine()
            if (line == null) {
                // Records end of input so that later calls never read again.
                done = true
            }
            nextLine = line
            nextLine != null
        }
    }

    override fun next(): String {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val result = nextLine
        nextLine = null
        return result!!
    }
}
