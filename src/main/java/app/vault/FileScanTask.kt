package app.vault

import android.app.Dialog
import android.util.Log
import android.widget.Toast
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
            // A copy that fails is reported through its callback, not thrown; it is failed here.
            var moved = true
            for (file in fragment.adapter.speedOrList) {
                val record = FileMoveCallback(0, hostActivity, file)
                AppConfig.copyVideoToDirectory(
                    hostActivity,
                    file,
                    AppConfig.outputDirectory
                ) { ok, newFile -> moved = moved && ok; record(ok, newFile) }
            }
            if (!moved) throw java.io.IOException("A file was not moved to the output directory")
            // The dialog and views are touched only on Main.
            withContext(Dispatchers.Main) {
                (dismissScan(dialog, hostActivity, fragment))
            }
        } catch (th: Throwable) {
            Log.e("FileScanTask", "Moving files to the output directory failed", th)
            withContext(Dispatchers.Main) {
                showScanError(dialog, fragment)
                Toast.makeText(hostActivity, "Could not move the files", Toast.LENGTH_LONG).show()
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
