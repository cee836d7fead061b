package app.vault

import androidx.fragment.app.FragmentActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FileMoveCallback(
    private val kind: Int,
    private val activity: FragmentActivity,
    private val file: File
) : Function2<Boolean, File, Unit> {

    /**
     * The flag is ignored. Kind 0 records the path change in the database; any other kind moves
     * the file. newFile is where the file now is and the captured file where it was.
     */
    override fun invoke(flag: Boolean, newFile: File) {

        when (kind) {
            0 -> {
                // Each call gets its own new IO scope, so the work is not cancelled with the
                // activity.
                CoroutineScope(Dispatchers.IO).launch {
                    FileSaveAction(activity, newFile, file).run()
                }
            }
            else -> {
                CoroutineScope(Dispatchers.IO).launch {
                    moveDownloadedFile(activity, newFile, file)
                }
            }
        }

    }
}
