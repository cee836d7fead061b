/*
 * Fills one DrariVo section of DrariVoDetailActivity once its data has loaded, or removes the
 * section when there is nothing to show. update first ends the shimmer placeholder. It then either
 * hands the list to the shared adapter and reveals the section's three views, or drops the
 * section's root from the activity's container. In the removal case it shows the empty layout when
 * no sections are left.
 */
package app.handlers

import com.facebook.shimmer.ShimmerFrameLayout

import app.download.list.DrariVoAdapter
import app.model.BindingHolder
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.activities.DrariVoDetailActivity
import video.downloader.fastdownloader.download.dataClasses.drarivo.DrariVo
import video.downloader.fastdownloader.download.dataClasses.drarivo.DrariVoData
import android.view.View

/**
 * adapterRef is read when update runs, so whichever adapter is stored in it at that moment is the
 * one that gets refreshed.
 */
class DrariVoUiUpdater(
    val binding: BindingHolder,
    val videos: DrariVo?,
    val adapterRef: Ref.ObjectRef<DrariVoAdapter>,
    val activity: DrariVoDetailActivity,
    val source: String
) {

        fun update() {
            (binding.fourth as ShimmerFrameLayout).stopShimmer()
            // The shimmer view stays in the layout but is hidden in both outcomes.
            binding.fourth!!.setVisibility(View.GONE)
            val root = binding.root
            val third = binding.third!!
            val first = binding.first!!
            val second = binding.second!!
            if (videos != null) {
                // A null response and an empty list take the same removal path.
                if (!videos.data.isEmpty()) {
                    val adapter = adapterRef.element as DrariVoAdapter
                    adapter.items = videos.data as MutableList<DrariVoData>
                    adapter.notifyDataSetChanged()
                    (adapterRef.element as DrariVoAdapter).notifyDataSetChanged()
                    first.setVisibility(View.VISIBLE)
                    third.setVisibility(View.VISIBLE)
                    second.setVisibility(View.VISIBLE)
                    // Tapping the second view runs ActionClickListener with action 0 and this
                    // section's source string.
                    second.setOnClickListener(
                        ActionClickListener(
                            0,
                            activity,
                           source,
                        ),
                    )
                } else {
                    first.setVisibility(View.GONE)
                    third.setVisibility(View.GONE)
                    second.setVisibility(View.GONE)
                    activity.binding.containerLayout.removeView(root)
                    // The empty layout appears only when this removal leaves the container with no
                    // children, for example when the last of three sections comes back empty.
                    if (activity.binding.containerLayout.getChildCount() <= 0) {
                        activity.binding.emptyLayout.setVisibility(View.VISIBLE)
                    } else {
                        activity.binding.emptyLayout.setVisibility(View.GONE)
                    }
                }
            } else {
                first.setVisibility(View.GONE)
                third.setVisibility(View.GONE)
                second.setVisibility(View.GONE)
                activity.binding.containerLayout.removeView(root)
                if (activity.binding.containerLayout.getChildCount() <= 0) {
                    activity.binding.emptyLayout.setVisibility(View.VISIBLE)
                } else {
                    activity.binding.emptyLayout.setVisibility(View.GONE)
                }
            }
        }
    }
