/*
 * Handles three entries of a downloaded file's popup menu, chosen by mode. Mode 0 copies the
 * file's baseUrl to the clipboard. Mode 1 switches MainActivity to its home tab and loads baseUrl
 * there. Any other value starts a platform-specific quality lookup for Dailymotion, Vimeo or
 * Twitter. All three paths finish by dismissing the popup. A null downloadedFile only produces a
 * failure toast.
 */
package app.download.list

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast
import app.adapters.MultiRoleHandler
import app.compare.AppUtils
import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import app.download.ui2.QualityFoundListener
import kotlinx.coroutines.launch
import app.download.ui2.fetchVimeoVideos
import app.model.DownloadedFile
import app.dialog.ProgressDialogHolder
import com.google.android.material.bottomnavigation.BottomNavigationView
import facebook.DailymotionExtractor
import facebook.TwitterExtractor
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.bottomNavigation

/**
 * The fragment of owner supplies the context, resources and toasts for every branch. Its context
 * must be a MainActivity, because each branch casts it to log an event.
 */
class DownloadActionClickListener(
    private val owner: DownloadedFilesAdapter,
    private val downloadedFile: DownloadedFile?,
    private val popupWindow: PopupWindow,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        val popupRef = popupWindow
        val fileRef = downloadedFile
        val ownerRef = owner

        // Mode 0 copies the URL. The early return keeps it from falling into the other modes.
        if (mode == 0) {

            // ===== COPY URL =====
            (ownerRef.fragment.context as MainActivity)
                .logEvent("Downloaded_video_copy_url_button")

            // When there is no DownloadedFile, a copy_fail toast is shown and the clipboard is
            // left unchanged.
            if (fileRef != null) {

                val clipboard =
                    ownerRef.fragment.requireContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE)
                            as ClipboardManager

                val clip =
                    ClipData.newPlainText("Video Link", fileRef.baseUrl)

                // Replaces whatever the clipboard held before with this single plain-text clip.
                clipboard.setPrimaryClip(clip)

                Toast.makeText(
                    ownerRef.fragment.requireContext(),
                    ownerRef.fragment.resources
                        .getString(R.string.copy_success),
                    Toast.LENGTH_SHORT
                ).show()

            } else {
                Toast.makeText(
                    ownerRef.fragment.requireContext(),
                    ownerRef.fragment.resources
                        .getString(R.string.copy_fail),
                    Toast.LENGTH_SHORT
                ).show()
            }

            // The popup closes on both success and failure.
            popupRef.dismiss()
            return
        }

        // Mode 1 opens the source page inside the app's home fragment.
        if (mode == 1) {

            // ===== GO TO WEBSITE =====
            (ownerRef.fragment.context as MainActivity)
                .logEvent("Downloaded_video_goto_website_button")

            if (fileRef != null) {

                val url: String? = fileRef.baseUrl

                // A null or empty URL reuses the copy_fail message, since there is nothing to
                // load.
                if (url.isNullOrEmpty()) {

                    Toast.makeText(
                        ownerRef.fragment.requireContext(),
                        ownerRef.fragment.resources
                            .getString(R.string.copy_fail),
                        Toast.LENGTH_SHORT
                    ).show()

                } else {

                    // MainActivity.instance must be set. The !! throws otherwise, and this line
                    // sits outside the try below, so that exception is not caught here.
                    val mainActivity =
                        MainActivity
                            .instance!!

                    // Any exception raised while switching screens is swallowed, and the popup is
                    // still dismissed afterwards.
                    try {
                        val binding = mainActivity.binding

                        // With no binding, nothing is navigated and no message is shown.
                        if (binding != null) {

                            // The order is: select the home tab, show homeFragment, turn off the
                            // completed view in downloadsFragment, then load the URL. This way the
                            // page loads into the fragment that is now visible.
                            binding.bottomNavigation
                                .setSelectedItemId(R.id.home)

                            mainActivity.goToFragment(
                                mainActivity.homeFragment
                            )

                            mainActivity.downloadsFragment
                                .setCompletedActive(false)

                            mainActivity.homeFragment
                                .loadUrl(url)
                        }
                    } catch (e: Exception) {
                        // navigation failures are ignored
                    }
                }

            } else {

                Toast.makeText(
                    ownerRef.fragment.requireContext(),
                    ownerRef.fragment.resources
                        .getString(R.string.copy_fail),
                    Toast.LENGTH_SHORT
                ).show()
            }

            popupRef.dismiss()
            return
        }

        // ===== GET MORE QUALITIES =====
        (ownerRef.fragment.context as MainActivity)
            .logEvent("Downloaded_video_get_more_qualities_button")

        // Any mode other than 0 or 1 looks up more qualities, starting from the platform name.
        if (fileRef != null) {

            // The string template turns a null platform into "null". That string matches none of
            // the three checks below, so it ends in the not_supported toast.
            val platform: String = "${fileRef.platform}"

            val isDailymotion =
                platform.contains("dailymotion", true)

            val isVimeo =
                platform.contains("vimeo", true)

            val isTwitter =
                platform.contains("twitter", true)

            // The checks are substring tests that ignore case. For example, "Vimeo.com" sets
            // isVimeo.
            if (isDailymotion || isVimeo || isTwitter) {

                // Templates turn nulls into "null", so url, quality and filePath are never null
                // below.
                val url = "${fileRef.baseUrl}"
                val quality = "${fileRef.quality}"
                val filePath = "${fileRef.filePath}"

                // The three platform blocks are separate ifs, not else-ifs. A platform string
                // containing both "vimeo" and "twitter" would start both lookups.
                if (isDailymotion) {

                    val title = "${fileRef.title}"

                    val ctx = ownerRef.fragment.requireContext()
                    // The progress dialog is shown before the fetch starts. Dismissing it is left
                    // to code outside this listener.
                    ProgressDialogHolder.showProgress(ctx)

                    DailymotionExtractor.fetchDailymotionData(
                        ownerRef.fragment.requireContext(),
                        url,
                        "",
                        title
                    )

                    // The QualityFoundListener, which carries the URL, current quality and file
                    // path, is registered on DailymotionExtractor after the fetch call.
                    DailymotionExtractor.setListener(
                        QualityFoundListener(
                            ownerRef.fragment,
                            url,
                            quality,
                            filePath
                        )
                    )
                }

                if (isVimeo) {

                    ProgressDialogHolder.showProgress(
                        ownerRef.fragment.requireContext()
                    )

                    // fetchVimeoVideos runs on the IO dispatcher in a newly created scope. onClick
                    // returns at once, and the popup is dismissed before the fetch finishes.
                    CoroutineLauncher.createScope(Dispatchers.IO).launch {
                        fetchVimeoVideos(
                            url,
                            ownerRef.fragment,
                            quality,
                            filePath
                        )
                    }
                }

                if (isTwitter) {

                    // Only the Twitter path checks connectivity first. Without a network it shows
                    // a toast and skips both the progress dialog and the fetch.
                    val networkReady =
                        AppUtils.isNetworkAvailable(
                            ownerRef.fragment.requireContext()
                        )

                    if (networkReady) {

                        ProgressDialogHolder.showProgress(
                            ownerRef.fragment.requireContext()
                        )

                        // The page fetch is started first. The MultiRoleHandler, built with 8 and
                        // the fragment, url, quality and filePath, is then stored on
                        // TwitterExtractor.twitterRetrofitCache.
                        TwitterExtractor
                            .fetchFromTwitterPage(
                                ownerRef.fragment.requireContext(),
                                url
                            )

                        TwitterExtractor
                            .twitterRetrofitCache =
                            MultiRoleHandler(
                                8,
                                ownerRef.fragment,
                                url,
                                quality,
                                filePath
                            )

                    } else {

                        Toast.makeText(
                            ownerRef.fragment.requireContext(),
                            ownerRef.fragment.getString(
                                R.string.msg_network_failed
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            } else {

                // A platform outside the three names shows not_supported.
                Toast.makeText(
                    ownerRef.fragment.requireContext(),
                    ownerRef.fragment.resources
                        .getString(R.string.not_supported),
                    Toast.LENGTH_SHORT
                ).show()
            }

        } else {

            // A null file in this mode shows not_supported, whereas modes 0 and 1 use copy_fail.
            Toast.makeText(
                ownerRef.fragment.requireContext(),
                ownerRef.fragment.resources
                    .getString(R.string.not_supported),
                Toast.LENGTH_SHORT
            ).show()
        }

        // Reached by every quality-lookup path, including the toast-only ones.
        popupRef.dismiss()
    }
}
