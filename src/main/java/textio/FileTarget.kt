/*
 * A FileNode over a file, with an optional second file and a reason.
 */
package textio

import common.FileNode
import java.io.File

class FileTarget : FileNode {
    constructor(file: File, other: File? = null, reason: String? = null) : super(file, other, reason)
}
