/*
 * Copies a video between the primary and secondary folders. If the shared file name contains the
 * secondary folder name, ignoring case, the copy goes to the primary folder; otherwise it goes to
 * the secondary folder.
 */
package app.download.list

import android.app.Dialog
import app.compare.AppUtils
import app.config2.AppConfig
import app.model.DownloadedFile
import java.io.File
import kotlin.jvm.internal.Ref

class ShowFileOptionsCoroutine(
    private val fileName: Ref.ObjectRef<String>,
    private val owner: DownloadedFilesAdapter,
    private val file: File,
    private val dialog: Dialog,
    private val item: DownloadedFile,
    private val position: Int
) {
    suspend fun show() {
        val utils: AppUtils = AppConfig.utils
        // The callback's final argument tells which way the copy went: 0 for a copy into the
        // primary folder, 1 for a copy into the secondary folder.
        if (fileName.element.contains(AppConfig.secondaryFolderName, true)) {
            utils.copyVideoToDirectory(
                owner.context,
                file,
                AppConfig.primaryFolderName,
                FileDoneCallback(dialog, item, owner, position, file, 0)
            )
        } else {
            utils.copyVideoToDirectory(
                owner.context,
                file,
                AppConfig.secondaryFolderName,
                FileDoneCallback(dialog, item, owner, position, file, 1)
            )
        }
    }

}
