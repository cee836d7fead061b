package app.media4

import android.content.Context
import kotlinx.coroutines.CoroutineScope

// The coroutine bodies MediaLibrary launches: the two scans, and the size of each scanned file
// added to the library's video or audio total ("size" column, in bytes).

fun loadVideoFilesBlock(context: Context): suspend CoroutineScope.() -> Unit = { MediaLibrary.loadVideoFiles(context) }

fun loadVideoFoldersBlock(context: Context): suspend CoroutineScope.() -> Unit = { MediaLibrary.loadVideoFolders(context) }

fun addVideoSizeBlock(size: String?): suspend CoroutineScope.() -> Unit = {
    synchronized(MediaLibrary) { MediaLibrary.videoScanStamp += size?.toLongOrNull() ?: 0L }
}

fun addAudioSizeBlock(size: String?): suspend CoroutineScope.() -> Unit = {
    synchronized(MediaLibrary) { MediaLibrary.audioScanStamp += size?.toLongOrNull() ?: 0L }
}
