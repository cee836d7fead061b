/*
 * Gesture touch listener bound to a HomeThemeActivity, carrying the shared advance-view flag with
 * it.
 */
package app.handlers

import app.ui.GestureTouchListener
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.HomeThemeActivity

class HomeThemeBase(
    val activity: HomeThemeActivity,
    val advanceFlag: Ref.BooleanRef
) : GestureTouchListener(activity)
