/*
 * Handles a tap on one quality card in a list shown by a DownloadingVideosFragment. It records the
 * card's quality label and the url from videoUrls into mutable Ref boxes supplied by the caller.
 * The boxes for the card, name text and size text hold the previous selection, so a click first
 * resets that earlier card to a transparent background and the color with id 2131099721, gives the
 * tapped card the color with id 2131099693, then stores the tapped views as the new selection. The
 * type field only decides whether isAlreadyDownloaded becomes true or false.
 */
package app.download.ui2

import video.downloader.fastdownloader.download.R

import android.view.View
import android.widget.TextView
import app.model.BindingHolder
import app.resources.AppResources
import com.google.android.material.card.MaterialCardView
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls

/**
 * The listener reads and overwrites the element of each Ref parameter, so listeners built with the
 * same boxes share one selection. binding.first must be a MaterialCardView and binding.third and
 * binding.fourth must be TextViews, or the casts in onClick throw ClassCastException.
 */
class QualityCardClickListener(val isAlreadyDownloaded: Ref.BooleanRef,
                               val selectedQuality: Ref.ObjectRef<Any?>,
                               val binding: BindingHolder,
                               val selectedUrl: Ref.ObjectRef<Any?>,
                               val videoUrls: VideoUrls,
                               val currentCardview: Ref.ObjectRef<Any?>,
                               val currentQualityName: Ref.ObjectRef<Any?>,
                               val currentQualitySize: Ref.ObjectRef<Any?>,
                               val fragment: DownloadingVideosFragment,
                               val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // type 0 marks the card as already downloaded; any other value, for example 1 or 5, takes
        // the else branch and marks it as not downloaded.
        when(type){
            0 -> {
                //click listener for Downloaded items
                isAlreadyDownloaded.element = true
                // The quality label is the text of binding.third at click time, so a later change
                // to that TextView shows up on the next click.
                selectedQuality.element = (binding.third as TextView).text.toString()
                selectedUrl.element = videoUrls.url
                // On the first click in a shared group all three boxes are still null, so nothing
                // is recolored and the method goes straight to storing this card. If any single
                // box is null the reset is also skipped, because the casts below would throw on
                // null.
                if (currentCardview.element == null || currentQualityName.element == null || currentQualitySize.element == null) {
                } else {
                    // Tapping the card that is already selected leaves the colors unchanged; the
                    // references are still rewritten below.
                    if (currentCardview.element != (binding.first as MaterialCardView)) {
                        (currentCardview.element as MaterialCardView).setCardBackgroundColor(
                            AppResources.PermissionChecker.getColor(fragment.requireContext(),
                                android.R.color.transparent
                            )
                        )
                        (currentQualityName.element as TextView).setTextColor(
                            AppResources.PermissionChecker.getColor(fragment.requireContext(),
                                2131099721
                            )
                        )
                        (currentQualitySize.element as TextView).setTextColor(
                            AppResources.PermissionChecker.getColor(fragment.requireContext(),
                                2131099721
                            )
                        )

                        (binding.first as MaterialCardView).setCardBackgroundColor(
                            AppResources.PermissionChecker.getColor(fragment.requireContext(),
                                2131099693
                            )
                        )
                        (binding.third as TextView).setTextColor(
                            AppResources.PermissionChecker.getColor(fragment.requireContext(),
                                2131099721
                            )
                        )
                        (binding.fourth as TextView).setTextColor(
                            AppResources.PermissionChecker.getColor(fragment.requireContext(),
                                2131099721
                            )
                        )
                    }

                }
                // Saving these views makes them the previous selection that the next click on any
                // listener sharing these boxes will reset.
                currentCardview.element = binding.first as MaterialCardView
                currentQualityName.element = binding.third as TextView
                currentQualitySize.element = binding.fourth as TextView
            }
            else -> {
                //click listener for Non-Downloaded items
                isAlreadyDownloaded.element = false
                // Apart from the flag above, this branch matches the downloaded one, so the label
                // and url come from this card in either case.
                selectedQuality.element =( binding.third as TextView).text.toString()
                selectedUrl.element = videoUrls.url
                if (currentCardview.element == null || currentQualityName.element == null || currentQualitySize.element == null) {
                } else {
                    if (currentCardview.element != (binding.first as MaterialCardView)) {
                        (currentCardview.element as MaterialCardView).setCardBackgroundColor(
                            AppResources.PermissionChecker.getColor(fragment.requireContext(),
                                android.R.color.transparent
                            )
                        )
                        (currentQualityName.element as TextView).setTextColor(
                            AppResources.PermissionChecker.getColor(fragment.requireContext(),
                                2131099721
                            )
                        )
                        (currentQualitySize.element as TextView).setTextColor(
                            AppResources.PermissionChecker.getColor(fragment.requireContext(),
                                2131099721
                            )
                        )

                        (binding.first as MaterialCardView).setCardBackgroundColor(
                            AppResources.PermissionChecker.getColor(fragment.requireContext(),
                                2131099693
                            )
                        )
                        (binding.third as TextView).setTextColor(
                            AppResources.PermissionChecker.getColor(fragment.requireContext(),
                                2131099721
                            )
                        )
                        (binding.fourth as TextView).setTextColor(
                            AppResources.PermissionChecker.getColor(fragment.requireContext(),
                                2131099721
                            )
                        )
                    }

                }
                currentCardview.element = binding.first as MaterialCardView
                currentQualityName.element = binding.third as TextView
                currentQualitySize.element = binding.fourth as TextView
            }
        }
    }


}
