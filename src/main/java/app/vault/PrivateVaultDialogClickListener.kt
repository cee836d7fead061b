/*
 * Handles taps on the private vault's bottom-sheet options, choosing the work by the action code
 * fixed at construction and by which tab the activity shows. Every branch first dismisses the
 * bottom dialog. Then, on tab 0, it acts on the shared VaultFragment instance, and on any other
 * tab on the shared VideoListFragment instance, creating that instance when it is null. Codes 0 to
 * 2 and the fallback drive the fragments and their DownloadListAdapter, while code 3 rewrites
 * stored authentication preferences and replaces the activity. The fragments' static instance
 * fields are the state this listener shares with the vault screens.
 */
package app.vault

import android.app.Dialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.AsyncListDiffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.databinding.MultiRoleHolder
import app.dialog.BottomDialog
import app.download.list.DownloadListAdapter
import android.graphics.drawable.ColorDrawable
import video.downloader.fastdownloader.download.activities.privateVault.PrivateVaultActivity
import video.downloader.fastdownloader.download.activities.privateVault.SecurityQuestionActivity
import video.downloader.fastdownloader.download.activities.privateVault.SetupAuthenticationActivity

/**
 * The action code picks the branch in onClick, and any code other than 0 to 3 falls to the else
 * branch.
 */
class PrivateVaultDialogClickListener(
    val dialog: BottomDialog, val activity: PrivateVaultActivity, val action: Int
) : View.OnClickListener {
    /**
     * The clicked view v is not used, so the result depends only on action, activity.currentTab
     * and the two fragment singletons.
     */
    override fun onClick(v: View?) {
        when (action) {
            // Code 0 shows a wait dialog that cannot be dismissed and starts fragment work in a
            // main-thread coroutine, handing that dialog to the work.
            0 -> {
                dialog.dismiss()
                if (activity.currentTab == 0) {
                    // Creating the singleton when it is missing gives the let below a receiver,
                    // but the inner let still runs only when Fragment.activity is non-null,
                    // meaning the fragment is attached.
                    if (VaultFragment.instance == null) {
                        VaultFragment.instance = VaultFragment()
                    }
                    VaultFragment.instance?.let {
                        // Inside this block, activity names the fragment's host and shadows the
                        // listener's property, and the dialog declared below shadows the bottom
                        // dialog.
                        it.activity?.let { activity ->
                            val containerBinding =
                                MultiRoleHolder.inflate(LayoutInflater.from(activity))
                            // Back presses and outside taps cannot close this dialog, so it stays
                            // on screen until something calls dismiss on the reference passed to
                            // the coroutine.
                            val dialog = Dialog(activity).apply {
                                setCanceledOnTouchOutside(false)
                                setCancelable(false)
                                // ColorDrawable(0) is a fully transparent colour, so only the
                                // inflated CardView is visible.
                                window?.let { window -> window.setBackgroundDrawable(ColorDrawable(0)) }
                                // The holder's root is cast to CardView, and a root of any other
                                // type would throw ClassCastException here.
                                setContentView(containerBinding.root as CardView)
                                show()
                            }
                            // Running in the fragment's lifecycleScope cancels the work when that
                            // lifecycle is destroyed, and Dispatchers.Main keeps it on the UI
                            // thread so it can touch views.
                            it.lifecycleScope.launch(
                                Dispatchers.Main
                            ) { FileScanTask(it, activity, dialog).run() }
                        }
                    }
                } else {
                    // This is the same pattern as tab 0, but it targets the video list fragment.
                    if (VideoListFragment.instance == null) {
                        VideoListFragment.instance = VideoListFragment()
                    }
                    VideoListFragment.instance?.let {
                        it.activity?.let { activity ->
                            val containerBinding =
                                MultiRoleHolder.inflate(LayoutInflater.from(activity))
                            val dialog = Dialog(activity).apply {
                                setCanceledOnTouchOutside(false)
                                setCancelable(false)
                                window?.let { window -> window.setBackgroundDrawable(ColorDrawable(0)) }
                                setContentView(containerBinding.root as CardView)
                                show()
                            }
                            // clearSelectedVideosJob gets the same wait dialog, the host activity
                            // and the fragment itself.
                            it.lifecycleScope.launch(
                                Dispatchers.Main
                            ) { it.clearSelectedVideosJob(dialog, activity, it) }
                        }
                    }
                }
            }

            // Code 1 confirms deletion. On tab 0 the adapter's speedOrList is passed to
            // showConfirmDialog, and on the other tab confirmDelete gets true, whereas the
            // fallback branch passes false.
            1 -> {
                dialog.dismiss()
                if (activity.currentTab == 0) {
                    if (VaultFragment.instance == null) {
                        VaultFragment.instance = VaultFragment()
                    }
                    VaultFragment.instance?.let {
                        it.showConfirmDialog(it.adapter.speedOrList)
                    }
                } else {
                    if (VideoListFragment.instance == null) {
                        VideoListFragment.instance = VideoListFragment()
                    }
                    VideoListFragment.instance?.confirmDelete(true)
                }
            }

            // Code 2 selects every item. The counter uses the differ's currentList size for both
            // numbers, so 12 items shows "12 of 12 selected".
            2 -> {
                dialog.dismiss()
                if (activity.currentTab == 0) {
                    if (VaultFragment.instance == null) {
                        VaultFragment.instance = VaultFragment()
                    }
                    VaultFragment.instance?.let {
                        (it.binding.selectedCountText as TextView).visibility = View.VISIBLE
                        (it.binding.selectedCountText as TextView).text =
                            ((it.adapter.adapterOrHelper as AsyncListDiffer<*>).currentList.size.toString()) + " of " + (it.adapter.adapterOrHelper as AsyncListDiffer<*>).currentList.size.toString() + " selected"
                        val videoListAdapter: DownloadListAdapter = it.adapter
                        // speedOrList must really be a java.util.ArrayList, or the casts below
                        // throw. It is cleared and refilled with every item in the differ's
                        // current list.
                        videoListAdapter.downloadOverWifi = true
                        (videoListAdapter.speedOrList as java.util.ArrayList<Any?>).clear()
                        (videoListAdapter.speedOrList as java.util.ArrayList<Any?>).addAll(
                            (videoListAdapter.adapterOrHelper as AsyncListDiffer<*>).currentList
                        )
                        // The differ's own list is untouched, and notifyDataSetChanged rebinds
                        // every row against the refilled speedOrList.
                        videoListAdapter.notifyDataSetChanged()
                    }
                } else {
                    if (VideoListFragment.instance == null) {
                        VideoListFragment.instance = VideoListFragment()
                    }
                    VideoListFragment.instance?.let {
                        // selectedCountText needs no cast on this binding, but the counting and
                        // refilling match the tab 0 branch.
                        it.binding.selectedCountText.visibility = View.VISIBLE
                        it.binding.selectedCountText.text =
                            ((it.adapter.adapterOrHelper as AsyncListDiffer<*>).currentList.size.toString() + " of " + (it.adapter.adapterOrHelper as AsyncListDiffer<*>).currentList.size.toString() + " selected")
                        val videoListAdapter: DownloadListAdapter = it.adapter
                        videoListAdapter.downloadOverWifi = true
                        (videoListAdapter.speedOrList as java.util.ArrayList<Any?>).clear()
                        (videoListAdapter.speedOrList as java.util.ArrayList<Any?>).addAll(
                            (videoListAdapter.adapterOrHelper as AsyncListDiffer<*>).currentList
                        )
                        videoListAdapter.notifyDataSetChanged()
                    }
                }
            }

            // Code 3 is the password reset path. When a security question was recorded, it blanks
            // privatePassword, clears the flag and opens SetupAuthenticationActivity. Otherwise it
            // opens SecurityQuestionActivity.
            3 -> {
                dialog.dismiss()
                if (activity.pref.getBoolean("isSetSecurityQuestion")) {
                    activity.pref.putString(
                        "privatePassword",
                        ""
                    )
                    activity.pref.putBoolean(
                        "isSetSecurityQuestion",
                        false
                    )
                    // Calling finish before startActivity still launches the next screen, because
                    // finish only schedules this activity to close.
                    activity.finish()
                    activity.startActivity(
                        Intent(
                            activity, SetupAuthenticationActivity::class.java
                        )
                    )
                } else {
                    activity.finish()
                    activity.startActivity(
                        Intent(
                            activity, SecurityQuestionActivity::class.java
                        )
                    )
                }
            }

            else -> {
                // The fallback passes the whole differ list on tab 0, not the selection, and
                // confirmDelete(false) on the other tab.
                dialog.dismiss()
                if (activity.currentTab == 0) {
                    if (VaultFragment.instance == null) {
                        VaultFragment.instance = VaultFragment()
                    }
                    VaultFragment.instance?.let {
                        val list = (it.adapter.adapterOrHelper as AsyncListDiffer<*>).currentList

                        // The cast to List<File> is unchecked because of erasure, so a wrong
                        // element type would fail only when an element is read as a File.
                        it.showConfirmDialog(list as List<java.io.File>)
                    }
                } else {
                    if (VideoListFragment.instance == null) {
                        VideoListFragment.instance = VideoListFragment()
                    }
                    VideoListFragment.instance?.confirmDelete(false)
                }
            }
        }
    }
}
