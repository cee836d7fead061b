/*
 * A callback that appends each line it receives to the caller's list.
 */
package textio

import java.util.ArrayList

class LineCollector(val lines: ArrayList<String>) : Function1<String, Unit> {
    override fun invoke(line: String): Unit {
        lines.add(line)
    }
}
