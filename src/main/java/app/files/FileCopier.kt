package app.files

import java.io.File
import java.io.IOException

/** Copies one file to another path, overwriting it; failures surface as IOException. */
object FileCopier {
    @Throws(IOException::class)
    fun copyFile(source: File, destination: File) {
        source.inputStream().use { input -> destination.outputStream().use { input.copyTo(it) } }
    }
}
