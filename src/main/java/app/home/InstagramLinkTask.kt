/*
 * Starts an Instagram media fetch for the fragment's lastCategory URL: it logs analytics, shows a
 * progress dialog, sorts the link by path segment, then starts the matching loader and attaches
 * the listener that receives its result. Story and profile links go through StorySaverLoader with
 * a CallbackHub listener, while reel and picture links go through SnapFetchState with an
 * ActionDispatcher. Any exception in these steps, including a failed cast to MainActivity, is
 * caught and reported through ShowErrorToastAndDismiss on the main thread.
 */
package app.home

import app.compare.AppUtils
import app.dialog.ProgressDialogHolder
import app.adapters.ActionDispatcher
import app.adapters.CallbackHub
import facebook.SnapFetchState
import facebook.StorySaverLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.MainActivity

suspend fun CoroutineScope.instagramLinkTask(fragment: BrowserFragment, p: Boolean) {
    // Returns without logging or fetching when the fragment has no activity.
    val activity = fragment.activity ?: return
    runCatching {
        // When p is false, an extra floating-button click event is logged before the request
        // event.
        if (!p) {
            (activity as MainActivity).logEvent("video_floating_btn_clicked")
        }

            (activity as MainActivity).logEvent("instagram_link_request")
            ProgressDialogHolder.show(activity)
            // The first matching segment wins, so a path containing both /stories/ and /p/ is
            // logged as a story, and a path with none of /stories/, /reel/ or /p/ counts as a
            // profile.
            if (fragment.lastCategory.contains("/stories/", ignoreCase = true)) {
                (activity as MainActivity).logEvent("instagram_link_story")

            } else if (fragment.lastCategory.contains("/reel/", ignoreCase = true)) {
                (activity as MainActivity).logEvent("instagram_link_reel")

            } else if (fragment.lastCategory.contains("/p/", ignoreCase = true)) {
                (activity as MainActivity).logEvent("instagram_link_picture")


            } else {
                (activity as MainActivity).logEvent("instagram_link_profile")

            }


            if (fragment.lastCategory.contains("/stories/", ignoreCase = true)) {
                if (!StorySaverLoader.fetchEnabled) {

                }
                StorySaverLoader.startStorySaverFetch(fragment.lastCategory)


                StorySaverLoader.videoListener = CallbackHub(activity, fragment);


            } else if (fragment.lastCategory.contains("/reel/", ignoreCase = true) || fragment.lastCategory.contains(
                    "/p/",
                    ignoreCase = true
                )
            ) {
                (activity as MainActivity).logEvent("instagram_snap_request")

                if (!SnapFetchState.fetchActive) {

                }
                // Every reel or picture request gets a fresh token from AppUtils.createJwtToken.
                SnapFetchState.startInstagramFetch(
                    fragment.lastCategory,
                    AppUtils.createJwtToken()

                )


                SnapFetchState.instagramListener = ActionDispatcher(
                    19,
                    activity,
                    fragment
                );


            } else {
                if (!StorySaverLoader.fetchEnabled) {

                }
                StorySaverLoader.startStorySaverFetch(fragment.lastCategory)


                // Profile links, like stories, report to CallbackHub.
                StorySaverLoader.videoListener = CallbackHub(activity, fragment);


            }
    }.onFailure {
        withContext(Dispatchers.Main) {
            ShowErrorToastAndDismiss(activity, fragment, null).invokeSuspend(Unit)
        }
    }
}
