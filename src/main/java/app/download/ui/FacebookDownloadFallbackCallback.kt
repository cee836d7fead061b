/*
 * Does the same as FacebookDownloadCallback. FacebookPermissionCallback hands it to
 * showInterstitialAd as the after-ad callback.
 */
package app.download.ui

import app.config2.DownloadDialogHelper
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity

class FacebookDownloadFallbackCallback(
    private val activity: FacebookActivity,
    private val urlRef: Ref.ObjectRef<String>,
    private val qualityRef: Ref.ObjectRef<String>,
    private val hostActivity: FacebookActivity
) : Function1<Boolean, Unit> {

    /**
     * The Boolean is forwarded unchanged as the third showRateDialog argument.
     */
    override fun invoke(wasError: Boolean) {
        DownloadDialogHelper.showDownloadCompleteDialog(
            activity,
            activity,
            urlRef.element,
            qualityRef.element
        )
        hostActivity.showRateDialog(activity, hostActivity, wasError)
    }
}
