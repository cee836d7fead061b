package app.vault

import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import app.config2.AppConfig
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FileScanTask(private val fragment: VaultFragment, private val hostActivity: FragmentActivity, private val dialog: Dialog) {

    /**
     * Copies every listed file to the output directory. Kind 0 callbacks record each copy's new
     * path.
     */
    suspend fun run() {
        try {
            // Any failure here, including this cast, stops the loop and shows the error instead of
            // dismissing.
            for (file in fragment.adapter.speedOrList as java.util.ArrayList<File>) {
                AppConfig.copyVideoToDirectory(
                    hostActivity,
                    file,
                    AppConfig.outputDirectory,
                    FileMoveCallback(0, hostActivity, file)
                )
            }
            // The dialog and views are touched only on Main.
            withContext(Dispatchers.Main) {
                (dismissScan(dialog, hostActivity, fragment))
            }
        } catch (th: Throwable) {
            withContext(Dispatchers.Main) {
                showScanError(dialog, fragment)
            }

        }
    }
}

/** After the move out: closes the progress dialog, leaves selection mode and lists the folder again. */
fun dismissScan(dialog: Dialog, hostActivity: FragmentActivity, fragment: VaultFragment) {
    dialog.dismiss()
    fragment.resetList()
    fragment.loadFileList()
}

/** A failed move closes the progress dialog and lists what is there now. */
fun showScanError(dialog: Dialog, fragment: VaultFragment) {
    dialog.dismiss()
    fragment.loadFileList()
}
