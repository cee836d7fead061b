package app.vault

import android.app.Dialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.AsyncListDiffer
import app.coroutine.CoroutineDispatchers
import app.coroutine.CoroutineLauncher
import app.databinding.MultiRoleHolder
import app.dialog.BottomDialog
import app.download.list.DownloadListAdapter
import com.applovin.impl.X0_2
import video.downloader.fastdownloader.download.activities.privateVault.PrivateVaultActivity
import video.downloader.fastdownloader.download.activities.privateVault.SecurityQuestionActivity
import video.downloader.fastdownloader.download.activities.privateVault.SetupAuthenticationActivity

class PrivateVaultDialogClickListener(
    val dialog: BottomDialog, val activity: PrivateVaultActivity, val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                dialog.dismiss()
                if (activity.currentTab == 0) {
                    if (VaultFragment.instance == null) {
                        VaultFragment.instance = VaultFragment()
                    }
                    VaultFragment.instance?.let {
                        it.activity?.let { activity ->
                            val containerBinding =
                                MultiRoleHolder.inflate(LayoutInflater.from(activity))
                            val dialog = Dialog(activity).apply {
                                setCanceledOnTouchOutside(false)
                                setCancelable(false)
                                window?.let { window -> X0_2.u(window, 0) }
                                setContentView(containerBinding.root as CardView)
                                show()
                            }
                            CoroutineLauncher.launch(
                                it.lifecycleScope,
                                CoroutineDispatchers.Main,
                                null,
                                FileScanTask(dialog, activity, null, it),
                                2
                            )
                        }
                    }
                } else {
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
                                window?.let { window -> X0_2.u(window, 0) }
                                setContentView(containerBinding.root as CardView)
                                show()
                            }
                            CoroutineLauncher.launch(
                                it.lifecycleScope,
                                CoroutineDispatchers.Main,
                                null,
                                BookmarkEmptyCoroutine(dialog, activity, null, it),
                                2
                            )
                        }
                    }
                }
            }

            1 -> {
                dialog.dismiss()
                if (activity.currentTab == 0) {
                    if (VaultFragment.instance == null) {
                        VaultFragment.instance = VaultFragment()
                    }
                    VaultFragment.instance?.let {
                        it.showConfirmDialog(it.getAdapter().speedOrList as java.util.ArrayList<Any?>)
                    }
                } else {
                    if (VideoListFragment.instance == null) {
                        VideoListFragment.instance = VideoListFragment()
                    }
                    VideoListFragment.instance?.confirmDelete(true)
                }
            }

            2 -> {
                dialog.dismiss()
                if (activity.currentTab == 0) {
                    if (VaultFragment.instance == null) {
                        VaultFragment.instance = VaultFragment()
                    }
                    VaultFragment.instance?.let {
                        (it.binding.selectedCountText as TextView).visibility = View.VISIBLE
                        (it.binding.selectedCountText as TextView).text =
                            ((it.getAdapter().adapterOrHelper as AsyncListDiffer<*>).currentList.size.toString()) + " of " + (it.getAdapter().adapterOrHelper as AsyncListDiffer<*>).currentList.size.toString() + " selected"
                        val videoListAdapter: DownloadListAdapter = it.getAdapter()
                        videoListAdapter.downloadOverWifi = true
                        (videoListAdapter.speedOrList as java.util.ArrayList<Any?>).clear()
                        (videoListAdapter.speedOrList as java.util.ArrayList<Any?>).addAll(
                            (videoListAdapter.adapterOrHelper as AsyncListDiffer<*>).currentList
                        )
                        videoListAdapter.notifyDataSetChanged()
                    }
                } else {
                    if (VideoListFragment.instance == null) {
                        VideoListFragment.instance = VideoListFragment()
                    }
                    VideoListFragment.instance?.let {
                        (it.binding.selectedCountText as TextView).visibility = View.VISIBLE
                        (it.binding.selectedCountText as TextView).text =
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
                dialog.dismiss()
                if (activity.currentTab == 0) {
                    if (VaultFragment.instance == null) {
                        VaultFragment.instance = VaultFragment()
                    }
                    VaultFragment.instance?.let {
                        val list = (it.getAdapter().adapterOrHelper as AsyncListDiffer<*>).currentList

                        it.showConfirmDialog(arrayList = list)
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
