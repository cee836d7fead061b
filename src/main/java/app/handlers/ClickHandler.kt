/*
 * Routes clicks from many screens through one listener. The action number picks a behaviour, and
 * target is cast to the screen type that behaviour expects, so a mismatched pair throws
 * ClassCastException when clicked. Actions 0 to 5 close or leave activities. Actions 6, 7 and else
 * share one empty-state flow for the audio, image and video status fragments: a preference picks
 * which package's store page is used, and the fragment's state value picks between opening the
 * store, asking for folder access or showing a toast. Action 8 shows a confirmation dialog.
 */
package app.handlers

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.status.StatusPrefs
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import android.graphics.drawable.ColorDrawable
import data.AlertSaveCancelWithImageBinding
import app.status.StatusUtils
import statussaver.ui.AudioStatusFragment
import statussaver.ui.DialogDismissClickListener
import statussaver.ui.ImageStatusFragment
import statussaver.ui.StatusSaveFragment
import statussaver.ui.VideoStatusFragment
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.DrariVoDetailActivity
import video.downloader.fastdownloader.download.activities.IntroActivity
import video.downloader.fastdownloader.download.activities.LanguageActivity
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.PrivacyPolicyActivity
import video.downloader.fastdownloader.download.activities.TagSelectionActivity
import video.downloader.fastdownloader.download.activities.exploreVideos.ExploreCategoryActivity
import video.downloader.fastdownloader.download.activities.exploreVideos.SearchVideoActivity
import video.downloader.fastdownloader.download.statussaver.fragment.StartFragment

/**
 * Shared click listener; [action] selects the behaviour and [target] is the screen it acts on.
 */
class ClickHandler(val target: Any, val action: Int) : View.OnClickListener {
    /**
     * The clicked view v is never read. The branch depends only on the action fixed at
     * construction, and branches 6, 7 and else also read state from target at click time.
     */
    override fun onClick(v: View) {
        when (action) {
            // Intro continue: the flag is written before MainActivity starts, and finish() removes
            // the intro from the back stack so Back does not return to it.
            0 -> {
                val activity = target as IntroActivity
                activity.logEvent("Cont_from_intro_screen")
                // Inside this apply block the receiver is the Editor, so the bare apply() resolves
                // to Editor.apply(). That stores introScreenStart asynchronously; it does not call
                // the scope function again.
                activity.getSharedPreferences("DownloaderSharedPref", Context.MODE_PRIVATE).edit().apply {
                    putBoolean("introScreenStart", true)
                    apply()
                }
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.finish()
            }
            1 -> {
                // Back button on the language screen: logs the event, then closes the screen
                // without saving anything.
                val activity = target as LanguageActivity
                activity.logEvent("LanguageScreenBackButton")
                activity.finish()
            }
            2 -> {
                (target as PrivacyPolicyActivity).finish()
            }
            // Skip on tag selection: the user is treated as having picked every tag in the fixed
            // list.
            3 -> {
                val activity = target as TagSelectionActivity
                activity.logEvent("TagSelectionSkipButtonClick")
                val saveValue = activity.savevalue
                // Stores ten fixed tags as one comma-separated string under VideoTags, then sets
                // VideoTagsSelected so the skip counts as a finished selection.
                saveValue.putString(
                    "VideoTags",
                    "Entertainment,Fitness,Fashion,showbiz,Music,Comedy,Nature,Gaming,Sports,Technology"
                )
                activity.savevalue.putBoolean("VideoTagsSelected", true)
                activity.startActivity(Intent(activity, MainActivity::class.java))
                // startActivity only queues the launch, so this flag is already false before
                // MainActivity's lifecycle callbacks run.
                DrariVoDetailActivity.needsReload = false
                activity.finish()
            }
            // Actions 2, 4 and 5 are plain back buttons that only finish their activity.
            4 -> {
                (target as ExploreCategoryActivity).finish()
            }
            5 -> {
                (target as SearchVideoActivity).finish()
            }
            // Empty-state button on the audio status screen.
            6 -> {
                val fragment = target as AudioStatusFragment
                val sharedPreferences = StatusPrefs.sharedPreferences
                // The key defaults to true, so until it is stored as false this branch uses the
                // package id without the .w4b suffix. The else branch runs the same steps with the
                // .w4b id in both store links.
                if (sharedPreferences.getBoolean(
                        "WhatsApp",
                        true
                    )
                ) {
                    // emptyState 1 opens the store listing, 2 requests folder access and 3 shows a
                    // toast. Any other value leaves the click with no effect.
                    when (fragment.emptyState) {
                        1 -> {
                            // The market: URI needs an installed app that handles it. Without one,
                            // startActivity throws ActivityNotFoundException and the https page of
                            // the same listing is tried instead. If that also has no handler, the
                            // exception is not caught here.
                            try {
                                fragment.startActivity(
                                    Intent(
                                        "android.intent.action.VIEW",
                                        Uri.parse("market://details?id=com.whatsapp")
                                    )
                                )
                            } catch (e: ActivityNotFoundException) {
                                fragment.startActivity(
                                    Intent(
                                        "android.intent.action.VIEW", Uri.parse(
                                            "https://play.google.com/store/apps/details?id=com.whatsapp"
                                        )
                                    )
                                )
                            }
                        }
                        2 -> {
                            // Below Android 10 the fragment's own dialog is shown. On 10 and above
                            // the folder-path dialog comes from the shared StartFragment.instance,
                            // or from a newly constructed StartFragment when no instance is set.
                            if (StatusUtils.isBelowAndroid10) {
                                fragment.showDialog()
                            } else {
                                val startFragment: StartFragment =
                                    StartFragment.instance ?: StartFragment()
                                startFragment.showFolderPathDialog()
                            }
                        }
                        // requireContext() throws IllegalStateException if the fragment is no
                        // longer attached when the click arrives.
                        3 -> {
                            Toast.makeText(
                                fragment.requireContext(),
                                "No Videos",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } else {
                    // Same three cases as above, but both store links point at the .w4b package
                    // id.
                    when (fragment.emptyState) {
                        1 -> {
                            try {
                                fragment.startActivity(
                                    Intent(
                                        "android.intent.action.VIEW",
                                        Uri.parse("market://details?id=com.whatsapp.w4b")
                                    )
                                )
                            } catch (anf: ActivityNotFoundException) {
                                fragment.startActivity(
                                    Intent(
                                        "android.intent.action.VIEW", Uri.parse(
                                            "https://play.google.com/store/apps/details?id=com.whatsapp.w4b"
                                        )
                                    )
                                )
                            }
                        }
                        2 -> {
                            if (StatusUtils.isBelowAndroid10) {
                                fragment.showDialog()
                            } else {
                                val startFragment: StartFragment =
                                    StartFragment.instance ?: StartFragment()
                                startFragment.showFolderPathDialog()
                            }
                        }
                        3 -> {
                            Toast.makeText(
                                fragment.requireContext(),
                                "No Videos",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            // Image status screen: same preference and state handling as action 6, except that
            // state 2 below Android 10 calls showConfirmDialog.
            7 -> {
                val fragment = target as ImageStatusFragment
                val sharedPreferences = StatusPrefs.sharedPreferences
                if (sharedPreferences.getBoolean(
                        "WhatsApp",
                        true
                    )
                ) {
                    // emptyState is read at click time, so the branch follows the fragment's
                    // latest state, not the state when this listener was created.
                    when (fragment.emptyState) {
                        1 -> {
                            try {
                                fragment.startActivity(
                                    Intent(
                                        "android.intent.action.VIEW",
                                        Uri.parse("market://details?id=com.whatsapp")
                                    )
                                )
                            } catch (e: ActivityNotFoundException) {
                                fragment.startActivity(
                                    Intent(
                                        "android.intent.action.VIEW", Uri.parse(
                                            "https://play.google.com/store/apps/details?id=com.whatsapp"
                                        )
                                    )
                                )
                            }
                        }
                        2 -> {
                            if (StatusUtils.isBelowAndroid10) {
                                fragment.showConfirmDialog()
                            } else {
                                val startFragment: StartFragment =
                                    StartFragment.instance ?: StartFragment()
                                startFragment.showFolderPathDialog()
                            }
                        }
                        3 -> {
                            Toast.makeText(
                                fragment.requireContext(),
                                "No Videos",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } else {
                    when (fragment.emptyState) {
                        1 -> {
                            try {
                                fragment.startActivity(
                                    Intent(
                                        "android.intent.action.VIEW",
                                        Uri.parse("market://details?id=com.whatsapp.w4b")
                                    )
                                )
                            } catch (anf: ActivityNotFoundException) {
                                fragment.startActivity(
                                    Intent(
                                        "android.intent.action.VIEW", Uri.parse(
                                            "https://play.google.com/store/apps/details?id=com.whatsapp.w4b"
                                        )
                                    )
                                )
                            }
                        }
                        2 -> {
                            if (StatusUtils.isBelowAndroid10) {
                                fragment.showConfirmDialog()
                            } else {
                                val startFragment: StartFragment =
                                    StartFragment.instance ?: StartFragment()
                                startFragment.showFolderPathDialog()
                            }
                        }
                        3 -> {
                            Toast.makeText(
                                fragment.requireContext(),
                                "No Videos",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            // Action 8 does not leave the screen itself. It only shows a dialog whose two buttons
            // decide what happens next.
            8 -> {
                val fragment = target as StatusSaveFragment
                // The binding is inflated with the fragment's LayoutInflater and passed through
                // setView, so the dialog shows this layout instead of the default AlertDialog
                // content.
                val inflate = AlertSaveCancelWithImageBinding.inflate(fragment.layoutInflater)
                val create: AlertDialog = AlertDialog.Builder(fragment.requireContext())
                    .setView(inflate.root).create()
                // AlertDialog.window is nullable in Kotlin, hence the check. ColorDrawable(0) is
                // fully transparent, so only the inflated layout's own background is visible.
                val window = create.window
                if (window != null) {
                    window.setBackgroundDrawable(ColorDrawable(0))
                }
                // Not cancelable, so Back and touches outside the dialog do not close it.
                create.setCancelable(false)
                create.show()
                // The texts are set after show(). The dialog keeps the same inflated views, so the
                // new texts still appear.
                inflate.fourth.setText(fragment.getString(R.string.are_you_sure_want_to_go_back))
                inflate.third.setText(fragment.getString(R.string.msg_want_to_go_back))
                // second gets ActionClickListener case 6 with the dialog and fragment; first gets
                // DialogDismissClickListener case 2 with the dialog.
                inflate.second.setOnClickListener(ActionClickListener(6, create, fragment))
                inflate.first.setOnClickListener(DialogDismissClickListener(create, 2))
            }
            else -> {
                // Every action number not matched above, including negatives and values over 8,
                // lands here and treats target as VideoStatusFragment.
                val fragment = target as VideoStatusFragment
                val sharedPreferences = StatusPrefs.sharedPreferences
                if (sharedPreferences.getBoolean(
                        "WhatsApp",
                        true
                    )
                ) {
                    // This fragment exposes its state as currentState. Values 1 to 3 drive the
                    // same three outcomes as emptyState does in actions 6 and 7.
                    when (fragment.currentState) {
                        1 -> {
                            try {
                                fragment.startActivity(
                                    Intent(
                                        "android.intent.action.VIEW",
                                        Uri.parse("market://details?id=com.whatsapp")
                                    )
                                )
                            } catch (e: ActivityNotFoundException) {
                                fragment.startActivity(
                                    Intent(
                                        "android.intent.action.VIEW", Uri.parse(
                                            "https://play.google.com/store/apps/details?id=com.whatsapp"
                                        )
                                    )
                                )
                            }
                        }
                        2 -> {
                            if (StatusUtils.isBelowAndroid10) {
                                // Below Android 10 this screen uses showConfirmationDialog for the
                                // folder-access step.
                                fragment.showConfirmationDialog()
                            } else {
                                val startFragment: StartFragment =
                                    StartFragment.instance ?: StartFragment()
                                startFragment.showFolderPathDialog()
                            }
                        }
                        3 -> {
                            Toast.makeText(
                                fragment.requireContext(),
                                "No Videos",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } else {
                    when (fragment.currentState) {
                        1 -> {
                            try {
                                fragment.startActivity(
                                    Intent(
                                        "android.intent.action.VIEW",
                                        Uri.parse("market://details?id=com.whatsapp.w4b")
                                    )
                                )
                            } catch (anf: ActivityNotFoundException) {
                                fragment.startActivity(
                                    Intent(
                                        "android.intent.action.VIEW", Uri.parse(
                                            "https://play.google.com/store/apps/details?id=com.whatsapp.w4b"
                                        )
                                    )
                                )
                            }
                        }
                        2 -> {
                            if (StatusUtils.isBelowAndroid10) {
                                fragment.showConfirmationDialog()
                            } else {
                                // Only in this branch is an exception from opening the folder-path
                                // dialog caught and logged.
                                try {
                                    val startFragment: StartFragment =
                                        StartFragment.instance ?: StartFragment()
                                    startFragment.showFolderPathDialog()
                                } catch (e: Exception) {
                                    // Logged under the tag ClickHandler. The click then ends with
                                    // no dialog and no message to the user.
                                    Log.e("ClickHandler", "Could not open folder path dialog", e)
                                }
                            }
                        }
                        3 -> {
                            Toast.makeText(
                                fragment.requireContext(),
                                "No Videos",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }
}
