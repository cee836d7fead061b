/*
 * Builds a no-argument callback that sets up one download-option card: when run, it picks the
 * card's icon and click listener according to isAdded. When isAdded is true it may set isSingle,
 * shows the download icon and attaches a CardClickListener; otherwise it shows the plus icon and
 * attaches a CardSelectClickListener. Both listeners receive the same Ref holders as this
 * callback, so a value later written into any holder is seen by every party that holds it.
 */
package app.download.ui

import app.handlers.CardSelectClickListener
import android.widget.ImageView
import video.downloader.fastdownloader.download.R
import android.widget.TextView
import app.model.BindingHolder
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

class DownloadButtonSetupLambda(
    private val isAdded: Ref.BooleanRef,
    private val videoData: VideoApiData,
    private val index: Int,
    private val isSingle: Ref.BooleanRef,
    private val holder: BindingHolder,
    private val urlRef: Ref.ObjectRef<String>,
    private val titleRef: Ref.ObjectRef<String>,
    private val data: VideoUrls,
    private val resolutionRef: Ref.ObjectRef<String>,
    private val pathRef: Ref.ObjectRef<String>,
    private val selectedUrlRef: Ref.ObjectRef<MaterialCardView>,
    private val selectedResolutionRef: Ref.ObjectRef<TextView>,
    private val baseUrlRef: Ref.ObjectRef<TextView>,
    private val activity: TiktokActivity
) : Function0<Unit> {

    /**
     * holder.first must be a MaterialCardView and holder.second an ImageView, or the casts in both
     * branches throw ClassCastException.
     */
    override fun invoke() {
        if (isAdded.element) {
            // isSingle is only ever set here, never cleared: with three video_urls it turns true
            // at index 0 and keeps its old value at index 2, while a one-item list sets it at any
            // index.
            if (videoData.video_urls.size == 1 || index == 0) {
                isSingle.element = true
            }
            (holder.second as ImageView).setImageResource(R.drawable.home_download)
            (holder.first as MaterialCardView).setOnClickListener(
                CardClickListener(isSingle, urlRef, holder, titleRef, data, resolutionRef, pathRef, selectedUrlRef, selectedResolutionRef, baseUrlRef, activity, 2)
            )
        } else {
            (holder.second as ImageView).setImageResource(R.drawable.ic_plus_new)
            (holder.first as MaterialCardView).setOnClickListener(
                @Suppress("UNCHECKED_CAST") CardSelectClickListener(isSingle, urlRef, holder, titleRef, data, selectedUrlRef as Ref.ObjectRef<MaterialCardView?>, selectedResolutionRef as Ref.ObjectRef<TextView?>, baseUrlRef as Ref.ObjectRef<TextView?>, activity, 1)
            )
        }
    }
}
