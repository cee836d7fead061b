/*
 * When invoked with a boolean, it shows the download-complete dialog using the strings held in the
 * two captured refs, then passes that boolean to the owner's rate dialog; a ref holding a
 * non-String makes the cast throw.
 */
package app.download.ui

import app.config2.DownloadDialogHelper

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity

class InstagramConsentLambda(val activity: InstagramActivity, val firstRef: Ref.ObjectRef<*>, val secondRef: Ref.ObjectRef<*>, val owner: InstagramActivity) : Lambda<Unit>(1), Function1<Boolean, Unit> {

    override operator fun invoke(flag: Boolean) {
        DownloadDialogHelper.showDownloadCompleteDialog(activity, activity, firstRef.element as String, secondRef.element as String)

        owner.showRateDialog(activity, activity, flag)
    }
}
