/*
 * One callback object serves several screens, and the interface being called decides which
 * activity or fragment it casts target to. Activity results drive the default-browser prompt in
 * SettingActivity, refresh gestures reload content according to kind, chip changes cap tag
 * selection, and a failed consent update resumes the splash countdown. Every cast is unchecked, so
 * target and kind must match the place where the callback is registered.
 */
package app.handlers

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.adapters.DefaultBrowserDialogBinding
import app.dialog.BottomDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.chip.ChipGroup
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import statussaver.ui.AudioStatusFragment
import statussaver.ui.ImageStatusFragment
import statussaver.ui.loadStatusesContinuation
import statussaver.ui.reloadAudioStatuses
import statussaver.ui.ReloadRefreshCoroutine
import statussaver.ui.VideoStatusFragment
import video.downloader.fastdownloader.download.activities.HotVideoPlayer
import video.downloader.fastdownloader.download.activities.MoviesActivity
import video.downloader.fastdownloader.download.activities.SettingActivity
import video.downloader.fastdownloader.download.activities.SplashActivity
import video.downloader.fastdownloader.download.activities.TagSelectionActivity
import video.downloader.fastdownloader.download.activities.TrendingActivity
import video.downloader.fastdownloader.download.R

/**
 * kind is read only by onRefresh.
 */
class ScreenCallback(val target: Any, val kind: Int) : ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedStateChangeListener, ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onActivityResult(value: ActivityResult) {
        val activityResult = value
        // On RESULT_OK, only an event is logged and a toast is shown. Any other result logs an
        // event and re-checks the default browser below.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val activity = target as SettingActivity
            // A logging failure is swallowed, so it never stops the toast or the dialog that
            // follows.
            try {
                activity.logEvent("sett_user_op_def_dialog_select_out_app")
            } catch (_: Exception) {
            }
            Toast.makeText(activity, activity.getString(R.string.default_browser_set), Toast.LENGTH_SHORT).show()
        } else {
            val activity = target as SettingActivity
            try {
                activity.logEvent("sett_user_op_def_dialog_but_select_other")
            } catch (_: Exception) {
            }
            // The bottom sheet is offered again only while isDefaultBrowser still returns false.
            if (!BaseActivity.isDefaultBrowser(activity)) {
                try {
                    activity.logEvent("sett_again_default_browser_dialog_shown")
                } catch (_: Exception) {
                }
                val binding = DefaultBrowserDialogBinding.inflate(LayoutInflater.from(activity))
                val dialog = BottomDialog(activity, R.style.AppBottomSheetDialogTheme)
                dialog.setContentView(binding.root)
                dialog.dismissWithAnimation = true
                // The three controls share one listener class, and the integer 0, 1 or 2 tells it
                // which control was tapped.
                binding.askButton.setOnClickListener(DefaultBrowserDialogClickListener(activity, dialog, 0))
                binding.closeIcon.setOnClickListener(DefaultBrowserDialogClickListener(activity, dialog, 1))
                binding.cancelText.setOnClickListener(DefaultBrowserDialogClickListener(activity, dialog, 2))
                dialog.setOnShowListener(MoreDialogShowListener(binding, dialog, 1))
                // An exception from show() is swallowed, so it does not escape the result
                // callback.
                try {
                    dialog.show()
                } catch (_: Exception) {
                }
            }
        }
    }

    override fun onRefresh() {
        when (kind) {
            0 -> {
                // The spinner is cleared at once, and a reload starts only when isLoading is
                // false, so repeated pulls do not start overlapping hotVideoPlayerCoroutine runs.
                val activity = target as HotVideoPlayer
                (activity.binding.fourth as SwipeRefreshLayout).isRefreshing = false
                if (!activity.isLoading) {
                    val scope = CoroutineScope(Dispatchers.IO)
                    scope.launch { hotVideoPlayerCoroutine(activity) }
                }
            }
            1 -> {
                val activity = target as MoviesActivity
                activity.loadTrendingData(activity.currentQuery)
            }
            // Kinds 2 to 4 are not matched here, so they fall through to the VideoStatusFragment
            // branch along with any other unlisted value.
            5 -> {
                val activity = target as TrendingActivity
                activity.loadTrendingData(activity.currentUrl)
            }
            6 -> {
                val fragment = target as AudioStatusFragment
                // The reload runs on the IO dispatcher inside the fragment's lifecycleScope, so it
                // is cancelled when that lifecycle is destroyed.
                fragment.lifecycleScope.launch(Dispatchers.IO) { reloadAudioStatuses(fragment) }
            }
            7 -> {
                val fragment = target as ImageStatusFragment
                fragment.lifecycleScope.launch(Dispatchers.IO) { loadStatusesContinuation(fragment) }
            }
            else -> {
                val fragment = target as VideoStatusFragment
                fragment.lifecycleScope.launch(Dispatchers.IO) { ReloadRefreshCoroutine(fragment)() }
            }
        }
    }

    override fun onCheckedChanged(chipGroup: ChipGroup, selectedIds: List<Int>) {
        val activity = target as TagSelectionActivity
        Log.i("dadadad", "onCreate: " + activity.binding.chipGroup.checkedChipIds.size + " ")
        // The check reads the group's checked list, not selectedIds. For example, 10 checked chips
        // disable the chips, and unchecking one leaves 9, which enables them again.
        if (activity.binding.chipGroup.checkedChipIds.size >= 10) {
            activity.setChipsEnabled(false)
        } else {
            activity.setChipsEnabled(true)
        }
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        // Here target is another ScreenCallback whose own target is the SplashActivity, so both
        // levels are unwrapped before the countdown starts.
        val callback = target as ScreenCallback
        val activity = callback.target as SplashActivity
        activity.startCountdown()
    }
}
