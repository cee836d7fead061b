package music

import androidx.fragment.app.FragmentActivity
import app.compare.AppUtils
import app.media2.MediaListFragment
import app.media4.MediaLibrary
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The music tab's load once the audio permission is granted (case 19 of DispatchLambda): refills the
 * chip and image lists from a shuffled copy of the audio files, as the music tab's click does.
 */
fun OpenMusicTabJob(
    activity: FragmentActivity,
    fragment: MediaListFragment,
    completion: Continuation<Unit>?
): suspend CoroutineScope.() -> Unit = {
    MediaLibrary.advBitmap.chipList.clear()
    MediaLibrary.advBitmap.mImageBitmap.clear()
    val audioFileCopy = ArrayList(MediaLibrary.audioFiles)
    audioFileCopy.shuffle()
    MediaLibrary.advBitmap.chipList = AppUtils.chipItemsBatchProcess(activity, audioFileCopy)
    MediaLibrary.advBitmap.mImageBitmap = fragment.bitmapBatchProcess(activity, audioFileCopy)
}
