/*
 * Handles taps on buttons tied to a video preview or a post-download dialog, choosing its
 * behaviour from an integer branch fixed at construction. Three constructors fill the same untyped
 * fields, and onClick casts them back to the types that branch expects. Branches 0 to 4 either
 * open DailymotionPlayer for a previewed video or copy the video link to the clipboard, depending
 * on a shared boolean ref. Any other branch, which the first constructor sets, reads the dialog's
 * title text and then opens the downloads screen, retries the download, or opens the downloaded
 * file. The Ref fields are read at click time, so callers may change their contents after building
 * the listener.
 */
package app.download.ui

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.databinding.VideoPlayerBinding
import app.download.ui2.DownloadingVideosFragment
import app.drarivo.ShotsItemFragment
import app.home.BrowserFragment
import download.prompts.HotItemFragment
import app.config2.AppConfig
import app.config2.DownloadDialogHelper
import app.config2.delayed500Action
import textio.FileUtils
import app.download.list.DownloadedFilesAdapter
import app.model.DownloadingFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.DownloadUtils.DownloadingUtils
import video.downloader.fastdownloader.download.activities.DailymotionPlayer
import video.downloader.fastdownloader.download.activities.HotVideoPlayer
import video.downloader.fastdownloader.download.activities.DrariVoDetailActivity
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.MoviesActivity
import video.downloader.fastdownloader.download.activities.TiktokHelpActivity
import video.downloader.fastdownloader.download.activities.TrendingActivity
import video.downloader.fastdownloader.download.activities.WatchLaterActivity
import video.downloader.fastdownloader.download.activities.exploreVideos.ExploreCategoryActivity
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity
import video.downloader.fastdownloader.download.player.MusicPlayerActivity
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity
import kotlin.jvm.internal.Ref
import java.io.File
import java.io.Serializable

/**
 * One listener type serves several screens. The meaning of every field below depends on branch,
 * and if branch and the stored objects do not match, a cast in onClick throws ClassCastException.
 */
class DownloadDialogClickListener : View.OnClickListener {
    /**
     * Selects the when case in onClick. Values 0 to 4 come from the second and third constructors
     * as passed. The first constructor sets 5, which lands in the else case like any other value
     * outside 0 to 4.
     */
    val branch: Int
    /**
     * Holds a BooleanRef for branches 0 to 4, where true means view and false means copy, and a
     * VideoPlayerBinding for the dialog case.
     */
    val captured: Any?
    val host: Any?
    val owner: Any?
    val payload: Serializable?
    val previewLink: Ref.ObjectRef<*>
    /**
     * In branches 0 to 4, previewLink and title hold the video id and display name. In the dialog
     * case, previewLink holds the DownloadingFile to resume and title holds the file path whose
     * existence is checked.
     */
    val title: Ref.ObjectRef<*>

    /**
     * Builds the dialog listener. The downloadingFile ref goes to previewLink, filePath to title
     * and file to payload, so onClick's else case reads them under those field names.
     */
    constructor(
        binding: VideoPlayerBinding,
        context: Context,
        activity: Activity?,
        downloadingFile: Ref.ObjectRef<*>,
        filePath: Ref.ObjectRef<*>,
        file: Ref.ObjectRef<*>
    ) {
        // 5 matches none of the numbered cases, so every click goes to the else case.
        this.branch = 5;
        this.captured = binding;
        this.host = context;
        this.owner = activity;
        this.previewLink = downloadingFile;
        this.title = filePath;
        this.payload = file;
    }

    /**
     * Used with a Fragment host. The branch must be 1, 3 or 4, and host must be the
     * DownloadingVideosFragment, ShotsItemFragment or BrowserFragment that branch expects.
     */
    constructor(
        isAnyVideo: Ref.BooleanRef,
        fragment: Fragment,
        activity: FragmentActivity,
        baseUrl: String,
        previewLink: Ref.ObjectRef<*>,
        title: Ref.ObjectRef<*>,
        branch: Int
    ) {
        // Stored without checks. A value outside 0 to 4 sends clicks to the dialog case, which
        // needs captured to be a VideoPlayerBinding for its cast to succeed.
        this.branch = branch;
        this.captured = isAnyVideo;
        this.host = fragment;
        this.owner = activity;
        this.payload = baseUrl;
        this.previewLink = previewLink;
        this.title = title;
    }

    /**
     * Activity-hosted variant where host is the activity and owner is free. Branch 0 expects both
     * to be InstagramActivity, and branch 2 expects host to be a FragmentActivity and owner a
     * HotItemFragment.
     */
    constructor(
        isAnyVideo: Ref.BooleanRef,
        activity: FragmentActivity,
        baseUrl: String,
        owner: Any?,
        previewLink: Ref.ObjectRef<*>,
        title: Ref.ObjectRef<*>,
        branch: Int
    ) {
        this.branch = branch;
        this.captured = isAnyVideo;
        this.host = activity;
        this.payload = baseUrl;
        this.owner = owner;
        this.previewLink = previewLink;
        this.title = title;
    }

    /**
     * Copies the fields into locals once, then dispatches on branch. The casts sit outside the try
     * blocks, so a wrong type ends the click with an exception rather than a toast.
     */
    override fun onClick(view: View?) {
        val title = this.title;
        val previewLink = this.previewLink;
        val owner = this.owner;
        val host = this.host;
        val captured = this.captured;
        val payload = this.payload;

        when (branch) {


            // Branch 0 casts host and owner to InstagramActivity; host logs the event and owner
            // starts the player.
            0 ->{

                val value = captured as Ref.BooleanRef;
                val context = host as InstagramActivity
                val videoLink = payload as String
                val instagramActivity = owner as InstagramActivity
                // True opens the previewed video in DailymotionPlayer, using previewLink as the
                // id. False copies payload, the link string, to the clipboard.
                if (value.element) {
                    context.logEvent("video_view_button_click")


                    // The channel and owner extras are empty, and the two flags mark the launch as
                    // coming from a view action rather than the movies screen.
                    val intent2 = Intent(context, DailymotionPlayer::class.java)
                    intent2.putExtra("videoid", previewLink.element as String?)
                    intent2.putExtra("videoName", title.element as String?)
                    intent2.putExtra("videoChannel", "")
                    intent2.putExtra("videoOwner", "")
                    intent2.putExtra("isfrommovies", false)
                    intent2.putExtra("isFromViewVideo", true)
                    instagramActivity.startActivity(intent2)
                } else {
                    // If the clipboard lookup or setPrimaryClip throws, the invalid_link toast is
                    // shown instead of the success toast.
                    try {
                        // Directly set into Clipboard
                        val clipboard =
                            context.getSystemService((Context.CLIPBOARD_SERVICE)) as ClipboardManager
                        val clip = ClipData.newPlainText("Video Link", videoLink)
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(
                            context,
                            instagramActivity.resources.getString(R.string.clipboard_message),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    } catch (e: Exception) {
                        Toast.makeText(
                            context,
                            instagramActivity.resources.getString(R.string.invalid_link),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                }

            }

            // Branch 1 uses the same view-or-copy logic as branch 0, hosted by a
            // DownloadingVideosFragment, with the owner activity used for the clipboard and
            // toasts.
            1 ->{



                    val value = captured as Ref.BooleanRef;
                    val context = host as DownloadingVideosFragment
                    val videoLink = payload as String
                    val downloadsFragment = owner as FragmentActivity
                    if (value.element) {
                        // Fragment.context is null once the fragment is detached, and the cast
                        // then throws. It must also be a MainActivity, since logEvent is called on
                        // it.
                        val context2 = context.context as MainActivity
                        context2.logEvent("video_view_button_click")

                        val intent2 = Intent(context2, DailymotionPlayer::class.java)
                        intent2.putExtra("videoid", previewLink.element as String?)
                        intent2.putExtra("videoName", title.element as String?)
                        intent2.putExtra("videoChannel", "")
                        intent2.putExtra("videoOwner", "")
                        intent2.putExtra("isfrommovies", false)
                        intent2.putExtra("isFromViewVideo", true)
                        // Starts from the fragment, which therefore has to be attached to an
                        // activity at click time.
                        context.startActivity(intent2)
                    } else {
                        try {
                            // Directly set into Clipboard
                            val clipboard =
                                downloadsFragment.getSystemService((Context.CLIPBOARD_SERVICE)) as ClipboardManager
                            val clip = ClipData.newPlainText("Video Link", videoLink)
                            clipboard.setPrimaryClip(clip)
                            Toast.makeText(
                                downloadsFragment,
                                context.resources.getString(R.string.clipboard_message),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        } catch (e: Exception) {
                            Toast.makeText(
                                downloadsFragment,
                                context.resources.getString(R.string.invalid_link),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    }

            }
            // Branch 2 is built with the third constructor. Host is the activity, and owner is the
            // HotItemFragment that starts the player and supplies the strings.
            2->{


                val value = captured as Ref.BooleanRef;
                val context = host as FragmentActivity;
                val videoLink = payload as String;
                val hot_frg = owner as HotItemFragment
                if (value.element) {
                    // The cast to HotVideoPlayer and the launch both sit inside this try. If
                    // either throws, the empty catch ends the click with no message.
                    try {
                        val player = context as HotVideoPlayer

                        val intent2 = Intent(player, DailymotionPlayer::class.java)
                        intent2.putExtra("videoid", previewLink.element as String?)
                        intent2.putExtra("videoName", title.element as String?)
                        intent2.putExtra("videoChannel", "")
                        intent2.putExtra("videoOwner", "")
                        intent2.putExtra("isfrommovies", false)
                        intent2.putExtra("isFromViewVideo", true)
                        // player only serves as the Intent's context; the launch itself goes
                        // through the fragment.
                        hot_frg.startActivity(intent2)
                    } catch (e: Exception) {
                    }
                } else {
                    try {
                        // Directly set into Clipboard
                        val clipboard =
                            context.getSystemService((Context.CLIPBOARD_SERVICE)) as ClipboardManager

                        val clip = ClipData.newPlainText("Video Link", videoLink)
                        clipboard.setPrimaryClip(clip)
                        Toast.makeText(
                            context,
                            hot_frg.resources.getString(R.string.clipboard_message),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    } catch (e: Exception) {
                        Toast.makeText(
                            context,
                            hot_frg.resources.getString(R.string.invalid_link),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                }


            }
            // Branch 3 matches branch 1 apart from the host type, ShotsItemFragment, whose context
            // must likewise be a MainActivity.
            3->{

                    val value = captured as Ref.BooleanRef;
                    val context = host as ShotsItemFragment
                    val videoLink = payload as String
                    val downloadsFragment = owner as FragmentActivity
                    if (value.element) {
                        val context2 = context.context as MainActivity
                        context2.logEvent("video_view_button_click")

                        val intent2 = Intent(context2, DailymotionPlayer::class.java)
                        intent2.putExtra("videoid", previewLink.element as String?)
                        intent2.putExtra("videoName", title.element as String?)
                        intent2.putExtra("videoChannel", "")
                        intent2.putExtra("videoOwner", "")
                        intent2.putExtra("isfrommovies", false)
                        intent2.putExtra("isFromViewVideo", true)
                        context.startActivity(intent2)
                    } else {

                        try {
                            // Directly set into Clipboard
                            val clipboard =
                                downloadsFragment.getSystemService((Context.CLIPBOARD_SERVICE)) as ClipboardManager
                            val clip = ClipData.newPlainText("Video Link", videoLink)
                            clipboard.setPrimaryClip(clip)
                            Toast.makeText(
                                downloadsFragment,
                                context.resources.getString(R.string.clipboard_message),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        } catch (e: Exception) {
                            Toast.makeText(
                                downloadsFragment,
                                context.resources.getString(R.string.invalid_link),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    }

            }

            // Branch 4 matches branch 1 apart from the host type, BrowserFragment.
            4->{

                    val value = captured as Ref.BooleanRef;
                    val context = host as BrowserFragment
                    val videoLink = payload as String
                    val downloadsFragment = owner as FragmentActivity
                    if (value.element) {
                        val context2 = context.context as MainActivity
                        context2.logEvent("video_view_button_click")

                        val intent2 = Intent(context2, DailymotionPlayer::class.java)
                        intent2.putExtra("videoid", previewLink.element as String?)
                        intent2.putExtra("videoName", title.element as String?)
                        intent2.putExtra("videoChannel", "")
                        intent2.putExtra("videoOwner", "")
                        intent2.putExtra("isfrommovies", false)
                        intent2.putExtra("isFromViewVideo", true)
                        context.startActivity(intent2)
                    } else {

                        try {
                            // Directly set into Clipboard
                            val clipboard =
                                downloadsFragment.getSystemService((Context.CLIPBOARD_SERVICE)) as ClipboardManager
                            val clip = ClipData.newPlainText("Video Link", videoLink)
                            clipboard.setPrimaryClip(clip)
                            Toast.makeText(
                                downloadsFragment,
                                context.resources.getString(R.string.clipboard_message),
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        } catch (e: Exception) {
                            Toast.makeText(
                                downloadsFragment,
                                context.resources.getString(R.string.invalid_link),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    }

            }
            else->{

                // Dialog case, from the first constructor. payload is a ref whose File is opened
                // once the path in title is found on disk.
                val file = payload as Ref.ObjectRef<File>
                val dialog = captured as VideoPlayerBinding
                // btnText is only logged. The decisions below compare dialog.title.text, and this
                // cast requires the title view to be a Button.
                val btnText = (dialog.title as Button).text.toString()

                val context = host as Context
                Log.i("datatattatat", "showDownloadDialog:$btnText===${context.getString(R.string.download_again)}")
                // owner may be null. With no activity the click does nothing, and the dialog is
                // not even dismissed.
                val mActivity = owner as Activity?
                if (mActivity != null) {
                    // The dialog title text selects the action: go_to_download_file navigates,
                    // download_again retries, and any other text opens the downloaded file.
                    if (dialog.title.text == context.getString(R.string.go_to_download_file)) {
                        DownloadDialogHelper.logAnalyticsEvent(
                            context,
                            "new_aftr_down_dialog_goto_downloads"
                        )
                        // The dialog is dismissed before any navigation happens.
                        DownloadDialogHelper.dismissDialog()
                        // In MainActivity the downloads tab is selected instead of finishing.
                        // instance is asserted non-null with !!, so it must be set whenever this
                        // path runs from a MainActivity.
                        if (mActivity is MainActivity) {
                            MainActivity.instance!!.selectDownloadsTab()
                        } else {
                            // Any other activity finishes, and the screens checked below are
                            // finished as well, each only when its static instance reference is
                            // set.
                            mActivity.finish()
                            // Close the hot videos detail screen when leaving the hot video player
                            if (mActivity is HotVideoPlayer && DrariVoDetailActivity.instance != null) {
                                DrariVoDetailActivity.instance!!.finish()
                            }

                            // From DailymotionPlayer, each of these screens is finished if its
                            // static instance reference is non-null.
                            if (mActivity is DailymotionPlayer) {


                                if (MoviesActivity.instance != null) {
                                    MoviesActivity.instance!!.finish()
                                }

                                if (TrendingActivity.instance != null) {
                                   TrendingActivity.instance!!.finish()
                                }
                                if (WatchLaterActivity.instance != null) {
                                    WatchLaterActivity.instance!!.finish()
                                }

                                if (TiktokHelpActivity.instance != null) {
                                    TiktokHelpActivity.instance!!.finish()
                                }

                                if (DrariVoDetailActivity.instance != null) {
                                    DrariVoDetailActivity.instance!!.finish()
                                }

                                if (ExploreCategoryActivity.currentInstance != null) {
                                    ExploreCategoryActivity.currentInstance!!.finish()
                                }



                            }
                            // Launched in a new scope on the IO dispatcher that is not tied to
                            // mActivity's lifecycle, so it runs even though mActivity is
                            // finishing.
                            CoroutineScope(Dispatchers.IO).launch { delayed500Action() }

                        }
                    } else if (dialog.title.text == context.getString(R.string.download_again)) {
                        // Retry path: previewLink must hold a DownloadingFile, which is passed to
                        // DownloadingUtils.Resumefile. The dialog stays open.
                        Toast.makeText(context, "Retrying download", Toast.LENGTH_SHORT).show()
                        DownloadingUtils.Resumefile(
                            context,
                            previewLink.element as DownloadingFile
                        )
                    } else {
                        DownloadDialogHelper.logAnalyticsEvent(
                            context,
                            "new_aftr_down_dialog_play_downloaded_file"
                        )
                        DownloadDialogHelper.dismissDialog()
                        // The existence check uses the path string in title, while the opening
                        // code below uses the File in payload, so both must point to the same
                        // file.
                        if (File(title.element as String).exists()) {



                            try {

                                // getMediaType is called again for each comparison. A result of 0,
                                // 1 or 2 selects a player, and any other result falls through to
                                // the system chooser.
                                if (DownloadedFilesAdapter.getMediaType(file.element) == 0) {
                                    AppConfig.openVideoPlayer(
                                        mActivity,
                                        file.element
                                    )
                                } else if (DownloadedFilesAdapter.getMediaType(file.element) == 1) {
                                    val mediaFiles = ArrayList<File>()
                                    val newFile = file.element
                                    mediaFiles.add(newFile)
                                    // The player's static playlist is replaced with this single
                                    // file, so indexOf returns 0 and currentIndex is 0 here.
                                    MusicPlayerActivity.playlist.clear()
                                    MusicPlayerActivity.playlist.addAll(mediaFiles)
                                    MusicPlayerActivity.currentIndex = mediaFiles.indexOf(newFile)
                                    context.startActivity(
                                        Intent(
                                            context,
                                            MusicPlayerActivity::class.java
                                        )
                                    )
                                } else if (DownloadedFilesAdapter.getMediaType(file.element) == 2) {
                                    val mediaFiles = ArrayList<File>()
                                    val newFile = file.element
                                    mediaFiles.add(newFile)
                                    // Same single-item setup for ProVideoPlayerActivity's static
                                    // list, so currentIndex becomes 0.
                                    ProVideoPlayerActivity.videoList.clear()
                                    ProVideoPlayerActivity.videoList.addAll(mediaFiles)
                                    ProVideoPlayerActivity.currentIndex = mediaFiles.indexOf(newFile)
                                    context.startActivity(
                                        Intent(
                                            context,
                                            ProVideoPlayerActivity::class.java
                                        )
                                    )
                                } else {
                                    val intent = Intent()
                                    intent.action = Intent.ACTION_VIEW
                                    // FileProvider wraps the file in a content URI. The authority
                                    // string must match a provider declared for the app, or
                                    // getUriForFile throws.
                                    val uri2 = FileProvider.getUriForFile(
                                        context,
                                        "com.example.allvideodownloader.downloadvideoshd.bestdownloader.fileprovider",
                                        File(file.element.absolutePath)
                                    )
                                    intent.setDataAndType(
                                        uri2,
                                        if (FileUtils.getFileName(file.element)
                                                .endsWith("apk", true)
                                        ) "*/*" else AppConfig.getMimeType(context, file.element)
                                    )
                                    // Without this flag, the app chosen from the chooser could not
                                    // read the content URI.
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    context.startActivity(
                                        Intent.createChooser(
                                            intent,
                                            "View using"
                                        )
                                    )
                                }


                            } catch (ex: java.lang.Exception) {
                                val intent = Intent("android.intent.action.VIEW")
                                val uri = FileProvider.getUriForFile(
                                    context,
                                    "com.example.allvideodownloader.downloadvideoshd.bestdownloader.fileprovider",
                                    File(file.element.absolutePath)
                                )
                                intent.setDataAndType(uri, "*/*")
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                context.startActivity(Intent.createChooser(intent, "View using"))
                            }




                        } else {
                            // The dialog has already been dismissed by this point, so this toast
                            // is the only report of the missing file.
                            Toast.makeText(
                                context,
                                context.getString(R.string.file_not_found),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

            }


        }

    }

}
