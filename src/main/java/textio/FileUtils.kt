package textio

import java.io.File

/** File-name helpers of the download lists and players. */
object FileUtils {
    /** Extension after the last dot, "" when there is none. */
    @JvmStatic
    fun getExtension(file: File): String = file.extension

    @JvmStatic
    fun getFileExtension(file: File) = getExtension(file)

    @JvmStatic
    fun extension(file: File) = getExtension(file)

    @JvmStatic
    fun getFileName(file: File): String = file.name

    /** Name without its extension. */
    @JvmStatic
    fun nameWithoutExtension(file: File): String = file.nameWithoutExtension

    @JvmStatic
    fun baseName(file: File) = nameWithoutExtension(file)

    @JvmStatic
    fun getTitle(file: File) = nameWithoutExtension(file)
}
