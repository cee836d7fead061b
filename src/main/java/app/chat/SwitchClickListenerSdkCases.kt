// SwitchClickListenerSdkCases.kt: the case bodies of the R8-merged SwitchClickListener that are the InMobi SDK's native click (case 28) and, not SDK code, cases 25 and 26: the night-mode and picture-in-picture settings of the fuller ProVideoPlayerActivity that only player/ui/ControlClickListener (left out, see the README) creates.
// Nothing in the build creates SwitchClickListener with these case numbers, and they need classes the tree does not
// hold (the SDK's hidden ones, the fuller player's binding and members): moved here unchanged, out of the build, with the
// imports they use. SwitchClickListener's else branch stays its delete-all-bookmarks case, which these case numbers now reach.
package app.chat

import app.viewbinding.MoreDialogBinding
import com.inmobi.media.NativeAsset
import com.inmobi.media.NativeClickDelegate
            25 -> {
                val ref = target as ProVideoPlayerActivity
                val ref2 = argument as MoreDialogBinding
                // The overlay and both buttons switch together, so the dialog button and the
                // player button always show the same state.
                if (!ref.isNightMode) {
                    ref.isNightMode = true
                    val binding = ref.binding
                    // VISIBLE and GONE rather than INVISIBLE, so the hidden overlay takes no
                    // layout space.
                    binding.nightMode.visibility = View.VISIBLE
                    (ref2.nightModeButton as ImageView).backgroundTintList = ref.resources.getColorStateList(2131099690)
                    ref.binding.btnNightMode.backgroundTintList = ref.resources.getColorStateList(2131099690)
                } else {
                    ref.isNightMode = false
                    val binding = ref.binding
                    binding.nightMode.visibility = View.GONE
                    (ref2.nightModeButton as ImageView).backgroundTintList = ref.resources.getColorStateList(2131100605)
                    ref.binding.btnNightMode.backgroundTintList = ref.resources.getColorStateList(2131100605)
                }
                return
            }

            26 -> {
                val proVideoPlayerActivity = target as ProVideoPlayerActivity
                val actionDialog = argument as ActionDialog
                // The package URI carries this app's package name, so the settings screen opens
                // for this app.
                val builtPackageUri = Uri.fromParts("package", proVideoPlayerActivity.getPackageName(), null)
                proVideoPlayerActivity.startActivity(Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS", builtPackageUri))
                // dismiss runs only if startActivity returns normally. If startActivity throws,
                // the dialog stays open.
                actionDialog.dismiss()
                return
            }

            28 -> {
                // The clicked view is forwarded together with the asset, so the handler knows
                // which view was tapped.
                NativeClickDelegate.handleClick(target as NativeClickDelegate, argument as NativeAsset, view)
                return
            }

