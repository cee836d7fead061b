package status

import android.net.Uri
import java.io.File

/** One status file listed by AppUtils.listFilesInDirectory / listDocumentFiles. */
data class StatusItem(val file: File, val name: String, val path: String, val uri: Uri?)
