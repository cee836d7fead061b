/*
 * Does the same work as applyAllFilterUi, called from showDefaultSelection on the main thread
 * after an audio refresh. When mediaType is not already 1, it may show an interstitial, sets
 * mediaType to 1, restyles the "all" and "other" cards, shows the library total and reloads the
 * list. The only differences are the argument 4 passed to PremiumStartLambda and the NOOP_B ad
 * callback.
 */
package app.media2

import android.view.View
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.protobuf.M_2
import androidx.fragment.app.FragmentActivity
import app.config2.AppConfig
import app.compare.AppUtils
import app.media4.MediaLibrary
import com.google.android.gms.ads.internal.util.a_2
import download.prompts.PremiumStartLambda
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity

suspend fun applyDefaultUi(activity: FragmentActivity, viewModel: MediaListFragment) {
    // This guard blocks repeat calls because mediaType becomes 1 further down, so no second ad or
    // restyle happens.
    if (viewModel.mediaType == 1) {
        return
    }

    // The interstitial is attempted only while AppConfig.interstitialEnabled is true. The view
    // updates that follow run either way.
    if (AppConfig.interstitialEnabled) {
        AppUtils.showInterstitialAd(
            activity,
            a_2.k(activity as MainActivity, R.string.inter_own_main, "getString(...)"),
            "inner",
            PremiumStartLambda(activity, 4),
            FlagCallback.NOOP_B,
            true
        )
    }

    // Switch the tab UI to the "all" filter
    viewModel.mediaType = 1
    viewModel.binding.allCard.setCardBackgroundColor(ContextCompat.getColor(viewModel.requireContext(), 2131099690))
    viewModel.binding.allIcon.imageTintList = viewModel.resources.getColorStateList(2131100651)
    viewModel.binding.allCount.backgroundTintList = viewModel.resources.getColorStateList(2131100651)
    M_2.c(viewModel, 2131100651, M_2.c(viewModel, 2131099690, viewModel.binding.allCount).allLabel).otherCard
        .setCardBackgroundColor(ContextCompat.getColor(viewModel.requireContext(), 2131099748))
    viewModel.binding.otherIcon.imageTintList = viewModel.resources.getColorStateList(2131099721)
    viewModel.binding.otherCount.backgroundTintList = viewModel.resources.getColorStateList(2131099721)
    M_2.c(viewModel, 2131099721, M_2.c(viewModel, 2131100651, viewModel.binding.otherCount).otherLabel).totalCount
        .text = MediaLibrary.allFiles.size.toString()
    viewModel.binding.emptyView.visibility = View.GONE
    viewModel.selectedFilter = "all"
    // The list reloads only after mediaType and selectedFilter are both updated.
    viewModel.updateList()
}
