/*
 * One scanned media file, with its duration in milliseconds as text.
 */
package app.media4

import java.io.File

data class MediaFile(val file: File, val duration: String, val thumbnailk: String = "")
