package app.vault

import androidx.fragment.app.FragmentActivity
import java.io.File

/** A file moved out of the vault's video list: its download record follows it to [newFile]. */
suspend fun moveDownloadedFile(activity: FragmentActivity, newFile: File, file: File) =
    FileSaveAction(activity, newFile, file).run()
