package app.vault

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun VaultFragment.deleteFilesJob(files: MutableList<File>, self: VaultFragment) {
    try {
        for (file in files) {
            if (file.exists()) {
                // A false result from delete() does not stop the loop. Only a thrown error
                // switches to finishFailedDelete.
                file.delete()
            }
        }
        withContext(Dispatchers.Main){finishDeletingFiles(self)}
    } catch (ignored: Throwable){withContext(Dispatchers.Main){finishFailedDelete(self)}}
}

/** After the delete: leaves selection mode and lists the folder again. */
fun finishDeletingFiles(self: VaultFragment) {
    self.resetList()
    self.loadFileList()
}

/** A failed delete lists what is left. */
fun finishFailedDelete(self: VaultFragment) {
    self.loadFileList()
}
