/*
 * Routes taps by an action code. Codes 0, 2 and 4 log a card click and request an interstitial ad,
 * passing a DrariVoDetailLauncher built from the fragment, the host and a launcher index. Codes 1,
 * 3 and every other value share the fragment's current video as a deep link. Every path needs the
 * fragment to have a host activity and does nothing otherwise.
 */
package app.drarivo

import android.net.Uri
import android.view.View
import app.config2.AppConfig
import app.compare.AppUtils
import download.prompts.PremiumStartLambda
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity

class DrariVoClickListener(
    val fragment: DrariVoFragment,
    val action: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The ad paths pair their numbers like this: action 0 passes 13 to PremiumStartLambda and
        // 2 to the launcher, action 2 passes 11 and 1, and action 4 passes 10 and 0. The trailing
        // true differs from the false that the download listener passes.
        when (action) {
            0 -> {
                // The ad is requested only while the fragment has a host, and the cast requires
                // that host to be a MainActivity.
                fragment.activity?.let { context ->
                    (context as MainActivity).logEvent("moreCategoryCardClick")
                    val currentItem = context.resources.getString(R.string.interstial_admob)
                    AppUtils.showInterstitialAd(context, currentItem, "inner",
                        PremiumStartLambda(context, 13),
                        DrariVoDetailLauncher(fragment, context, 2),
                        true
                    )
                }
            }

            1 -> {
                // videoItem is lateinit; nothing is shared before it has been set
                val video = try {
                    // If videoItem was never set, this access throws
                    // UninitializedPropertyAccessException. The catch turns that into null, so the
                    // tap is ignored.
                    fragment.videoItem
                } catch (_: UninitializedPropertyAccessException) {
                    null
                }
                if (video != null) {
                    // The name and URL go into the query string through Uri.encode, so reserved
                    // characters survive. For example, a name of "a&b c" becomes "a%26b%20c" and
                    // cannot split into a second parameter. The thumbnail is parsed as given,
                    // without encoding.
                    fragment.activity?.let { context ->
                        AppConfig.appUtils.shareDeepLink(
                            context,
                            video.name,
                            Uri.parse("https://share.example/hot?videourl=${Uri.encode(video.url)}&name=${Uri.encode(video.name)}"),
                            Uri.parse(video.thumbnail),
                            ShareVideoLambda(fragment)
                        )
                    }
                }
            }

            2 -> {
                fragment.activity?.let { context ->
                    (context as MainActivity).logEvent("moreCategoryCardClick")
                    val currentItem = context.resources.getString(R.string.interstial_admob)
                    AppUtils.showInterstitialAd(context, currentItem, "inner",
                        PremiumStartLambda(context, 11),
                        DrariVoDetailLauncher(fragment, context, 1),
                        true
                    )
                }
            }

            3 -> {
                // videoItem is lateinit; nothing is shared before it has been set
                val video = try {
                    // Same guard as action 1. The three share branches are identical, so a change
                    // to the link format must be made in each.
                    fragment.videoItem
                } catch (_: UninitializedPropertyAccessException) {
                    null
                }
                if (video != null) {
                    fragment.activity?.let { context ->
                        AppConfig.appUtils.shareDeepLink(
                            context,
                            video.name,
                            Uri.parse("https://share.example/hot?videourl=${Uri.encode(video.url)}&name=${Uri.encode(video.name)}"),
                            Uri.parse(video.thumbnail),
                            ShareVideoLambda(fragment)
                        )
                    }
                }
            }

            // Same ad flow as actions 0 and 2, with the lowest launcher index, 0.
            4 -> {
                fragment.activity?.let { context ->
                    (context as MainActivity).logEvent("moreCategoryCardClick")
                    val currentItem = context.resources.getString(R.string.interstial_admob)
                    AppUtils.showInterstitialAd(context, currentItem, "inner",
                        PremiumStartLambda(context, 10),
                        DrariVoDetailLauncher(fragment, context, 0),
                        true
                    )
                }
            }

            else -> {
                // videoItem is lateinit; nothing is shared before it has been set
                val video = try {
                    // Reached for 5 and any other code outside 0 to 4, negatives included. It
                    // shares exactly as actions 1 and 3 do.
                    fragment.videoItem
                } catch (_: UninitializedPropertyAccessException) {
                    null
                }
                if (video != null) {
                    fragment.activity?.let { context ->
                        AppConfig.appUtils.shareDeepLink(
                            context,
                            video.name,
                            Uri.parse("https://share.example/hot?videourl=${Uri.encode(video.url)}&name=${Uri.encode(video.name)}"),
                            Uri.parse(video.thumbnail),
                            ShareVideoLambda(fragment)
                        )
                    }
                }
            }
        }
    }
}
