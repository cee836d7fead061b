/*
 * Passes each PixelCopy finish result, with the stored flag and session, to the static C9_2.a
 * call.
 */
package callbacks

import android.view.PixelCopy
import com.inmobi.media.C9_2
import kotlin.jvm.internal.Ref

class PixelCopyListener(val flag: Ref.BooleanRef, val session: C9_2) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(result: Int) {
        C9_2.a(flag, session, result)
    }
}
