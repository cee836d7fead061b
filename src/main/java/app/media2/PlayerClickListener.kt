/*
 * Handles taps on the media list fragment's controls, with the action number fixed at construction
 * choosing the response. The actions open this app's system settings page, start authentication
 * setup, build shuffled audio chips and bitmaps into the shared library, switch to the video tab,
 * toggle grid and list layout, reset the folder filter, show a folder-chip bottom sheet, or
 * request media read permission. The listener keeps no state of its own; each branch reads and
 * writes the fragment's fields and the shared MediaLibrary.
 */
package app.media2

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.protobuf.M_2
import androidx.lifecycle.lifecycleScope
import app.callbacks.DispatchLambda
import app.callbacks.DispatchTouchListener
import app.config2.FlagNotifyingListener
import app.config2.PremiumStartReceiver
import app.databinding.ChipItemBinding
import app.download.list.DialogShowListener
import app.enums.ChipCheckedListener
import app.media4.MediaLibrary
import app.model.CardBinding
import app.compare.AppUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.privateVault.SetupAuthenticationActivity

/**
 * action never changes for an instance; 0 to 6 each select a branch, and any other value,
 * including a negative one, falls through to the permission request.
 */
class PlayerClickListener(private val fragment: MediaListFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        with(fragment) {
        when (action) {
            0 -> {
                // The grant flag is cleared before leaving for the system settings page, where the
                // user can change permissions; that launch reports no result back to this
                // listener.
                permissionGranted = false
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // A package: URI carrying this app's package name opens this app's details
                    // page rather than a general settings list.
                    data = Uri.fromParts("package", requireContext().packageName, null)
                }
                startActivity(intent)
            }
            1 -> {
                // activity is null once the fragment is detached, and in that case the tap does
                // nothing.
                activity?.let { startActivity(Intent(it, SetupAuthenticationActivity::class.java)) }
            }
            2 -> {
                activity?.let { act ->
                    val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_AUDIO else Manifest.permission.READ_EXTERNAL_STORAGE
                    // From Android 13 (TIRAMISU), audio access is checked with READ_MEDIA_AUDIO;
                    // older versions check READ_EXTERNAL_STORAGE.
                    if (ContextCompat.checkSelfPermission(act, permission) == PackageManager.PERMISSION_GRANTED) {
                        (act as MainActivity).logEvent("Player_music_tab_click")
                        // The work runs on the IO dispatcher in the fragment's lifecycle scope.
                        // Both shared lists are emptied first, then replaced with new lists rather
                        // than refilled.
                        lifecycleScope.launch(Dispatchers.IO) {
                            //clear all list
                            MediaLibrary.advBitmap.chipList.clear()
                            MediaLibrary.advBitmap.mImageBitmap.clear()

                            // Only a copy is shuffled, so the shared audioFiles order stays as it
                            // is, and both batch calls receive the same shuffled order.
                            val audioFileCopy = ArrayList(MediaLibrary.audioFiles)
                            audioFileCopy.shuffle()
                            val chipList = AppUtils.chipItemsBatchProcess(act, audioFileCopy)
                            val images = bitmapBatchProcess(act, audioFileCopy)
                            MediaLibrary.advBitmap.chipList = chipList
                            MediaLibrary.advBitmap.mImageBitmap = images
                        }
                    } else {
                        // Without the permission, no chip work starts; DispatchLambda 19 is built
                        // for the activity and fragment and passed on inside
                        // FlagNotifyingListener.
                        val dismiss = DispatchLambda(19, act, fragment)
                        act.getString(R.string.dfbhybuy)
                        com.bumptech.glide.c_2.e(
                            act, permission, act.getString(R.string.dfbhybuy), FlagNotifyingListener(0, dismiss))
                    }
                }
            }
            3 -> {
                activity?.let { (it as MainActivity).logEvent("Player_video_tab_click") }
                // The tab switch runs only while the music tab is active; tapping while already on
                // video only logs the event.
                if (mediaType != 0) {

                    // isFinished is compared with true, so null takes the else branch. Both
                    // branches apply the same tab switch, and only this one first shows an
                    // interstitial.
                    activity?.let { act ->
                        if (PremiumStartReceiver.isFinished == true) {
                            val adId = act.resources.getString(R.string.been_interstitial)
                            // The onDone callback loads the next interstitial; onPremium does
                            // nothing.
                            AppUtils.showInterstitialAd(act,adId,"inner",
                                onDone = { strLink ->
                                    PremiumStartReceiver.loadInterstitial(act)
                                },
                                onPremium = {
                                },
                                showInDebug = true)


                            // mediaType 0 selects video in these files. The video tab gets a white
                            // card with black tints, the music tab gets red tints, and the count
                            // field shows the number of video folders.
                            mediaType = 0
                            binding.videoTabCard.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                            binding.videoTabIcon.imageTintList = resources.getColorStateList(R.color.black)
                            binding.videoTabLabel.backgroundTintList = resources.getColorStateList(R.color.black)
                            M_2.c(fragment, R.color.black, M_2.c(fragment, R.color.white, binding.videoTabLabel).videoTabText).musicTabCard
                                .setCardBackgroundColor(ContextCompat.getColor(requireContext(), 2131099748))
                            binding.musicTabIcon.imageTintList = resources.getColorStateList(R.color.red)
                            binding.musicTabLabel.backgroundTintList = resources.getColorStateList(R.color.red)
                            M_2.c(fragment, R.color.red, M_2.c(fragment, R.color.black, binding.musicTabLabel).musicTabText).folderCount
                                .text = MediaLibrary.videoFolders.size.toString()
                            // The filter is hidden and reset to "all" before setupList rebuilds
                            // the list for the new media type.
                            binding.filterIndicator.visibility = View.GONE
                            filter = "all"
                            setupList()
                        } else{
                            mediaType = 0
                            binding.videoTabCard.setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                            binding.videoTabIcon.imageTintList = resources.getColorStateList(R.color.black)
                            binding.videoTabLabel.backgroundTintList = resources.getColorStateList(R.color.black)
                            M_2.c(fragment, R.color.black, M_2.c(fragment, R.color.white, binding.videoTabLabel).videoTabText).musicTabCard
                                .setCardBackgroundColor(ContextCompat.getColor(requireContext(), 2131099748))
                            binding.musicTabIcon.imageTintList = resources.getColorStateList(R.color.red)
                            binding.musicTabLabel.backgroundTintList = resources.getColorStateList(R.color.red)
                            M_2.c(fragment, R.color.red, M_2.c(fragment, R.color.black, binding.musicTabLabel).musicTabText).folderCount
                                .text = MediaLibrary.videoFolders.size.toString()
                            binding.filterIndicator.visibility = View.GONE
                            filter = "all"
                            setupList()
                        }


                    }
                }
            }
            4 -> {
                activity?.let { (it as MainActivity).logEvent("Player_change_grid_View_click") }
                // The span count toggles from the layout manager's own value, not from gridView: 1
                // becomes 2 and any other value becomes 1. A null layoutManager makes both
                // assignments no-ops.
                gridView = !gridView
                when {
                    (layoutManager?.spanCount ?: 0) == 1 -> layoutManager?.spanCount = 2
                    else -> layoutManager?.spanCount = 1
                }
                // Every bound item is rebound so the views redraw for the new span.
                adapter?.let { it.notifyItemRangeChanged(0, it.items.size) }
                // The icon and the saved isGridView value follow gridView, not the span count.
                when (gridView) {
                    true -> {
                        binding.gridToggle.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.normal_view))
                        saveValue.putBoolean("isGridView", true)
                    }

                    else -> {
                        binding.gridToggle.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.grid_view))
                        saveValue.putBoolean("isGridView", false)
                    }
                }
            }
            5 -> {
                activity?.let { (it as MainActivity).logEvent("Player_filter_click") }
                // After the indicator is hidden and the filter reset, loadFilter runs in a new IO
                // scope that is not tied to the fragment's lifecycle.
                binding.filterIndicator.visibility = View.GONE
                filter = "all"
                CoroutineScope(Dispatchers.IO).launch { loadFilter() }
            }
            6 -> {
                // The sheet holds an "All" chip with id 0 and tag "all", followed by one chip per
                // folder of the current media type, each tagged with its display name.
                val dialogBinding = CardBinding.inflate(LayoutInflater.from(fragment.requireContext()))
                val bottomSheetDialog = BottomSheetDialog(fragment.requireContext(), R.style.CustomBottomSheetDialogTheme)
                bottomSheetDialog.setContentView(dialogBinding.root)
                val layoutInflater = fragment.layoutInflater
                val chipGroup = dialogBinding.chipGroup
                val inflater = ChipItemBinding.inflate(layoutInflater)
                val chip = inflater.chip
                chip.text = "All"
                chip.id = 0
                chip.tag = "all"
                chipGroup.addView(chip)
                // Folder chips get ids 1, 2, 3… in list order, and chipId stays 0 unless a name
                // matches filter ignoring case. E.g. filter "music" with folders [Camera, Music]
                // gives ids 1 and 2 and checks chip 2; if several names match, the last one wins.
                var chipPos = 0
                var chipId = 0
                if (mediaType != 0) {
                    for (f in MediaLibrary.audioFolders) {
                        chipPos++
                        val fInflater = ChipItemBinding.inflate(layoutInflater)
                        val itemChip = fInflater.chip
                        itemChip.text = f.displayName
                        itemChip.id = chipPos
                        itemChip.tag = f.displayName
                        chipGroup.addView(itemChip)
                        if (f.displayName.equals(filter, true)) {
                            chipId = chipPos
                        }
                    }
                } else {
                    for (f in MediaLibrary.videoFolders) {
                        chipPos++
                        val vInflater = ChipItemBinding.inflate(layoutInflater)
                        val vChip = vInflater.chip
                        vChip.text = f.displayName
                        vChip.id = chipPos
                        vChip.tag = f.displayName
                        chipGroup.addView(vChip)
                        if (f.displayName.equals(filter, true)) {
                            chipId = chipPos
                        }
                    }
                }
                Log.i("data", "currentFolder: $filter  match id=$chipId")
                (dialogBinding.scrollView as ScrollView).setOnTouchListener(DispatchTouchListener(bottomSheetDialog, 8))
                // The chip is checked before the change listener is attached, so this initial
                // selection is not reported as a user choice.
                chipGroup.check(chipId)
                chipGroup.setOnCheckedChangeListener(ChipCheckedListener(18, fragment, bottomSheetDialog))
                bottomSheetDialog.setOnShowListener(DialogShowListener(dialogBinding, bottomSheetDialog, 1))
                bottomSheetDialog.show()

            }
            else -> {
                // Android 14 (UPSIDE_DOWN_CAKE) also asks for READ_MEDIA_VISUAL_USER_SELECTED so
                // the user can grant partial access, Android 13 asks only for READ_MEDIA_VIDEO,
                // and older versions ask for READ_EXTERNAL_STORAGE.
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                        storagePermissionLauncher.launch(arrayOf(
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                        ))
                    }

                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                        storagePermissionLauncher.launch(arrayOf(
                            Manifest.permission.READ_MEDIA_VIDEO
                        ))
                    }

                    else -> {
                        storagePermissionLauncher.launch(arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ))
                    }
                }
            }
        }
        }
    }
}
