/*
 * Handles a click on one of five options in a settings dialog. It marks the chosen option's image
 * as selected and sets the other four images to their unselected drawables. It then launches, in
 * the activity's lifecycle scope on Dispatchers.IO, the suspend function tied to that option,
 * passing it the dialog and the activity. The option index is fixed when the listener is built, so
 * each instance always acts for the same option. The image updates finish before the coroutine is
 * launched.
 */
package app.handlers

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.SettingActivity

/**
 * The dialogView supplies the five image views by id. The dialog and settingActivity are not used
 * for drawing; they are only handed on to the launched coroutine.
 */
class OkyDialogClickListener(
    private val dialogView: View,
    private val settingActivity: SettingActivity,
    private val dialog: AlertDialog,
    private val option: Int
) : View.OnClickListener {

    /**
     * The clicked view argument is ignored, so the result depends only on the option field.
     */
    override fun onClick(v: View?) {
        // Indexes 0 to 3 map to fixed rows. Any other value, such as -1 or 7, falls to the else
        // branch and selects the language row.
        when (option) {
            // Option 0 selects the objectbox engine image. Each branch resets all four other
            // images, so exactly one row shows as selected whatever was selected before.
            0 -> {
                dialogView.findViewById<ImageView>(R.id.selected_objectbox_engine).setImageResource(
                    R.drawable.selected_objectbox_engine_pref
                )
                dialogView.findViewById<ImageView>(R.id.selected_app_system).setImageResource(
                    R.drawable.unselected_app_system_pref
                )
                dialogView.findViewById<ImageView>(R.id.selected_apu_system).setImageResource(
                    R.drawable.unselected_apu_system_pref
                )
                dialogView.findViewById<ImageView>(R.id.selected_app_theme).setImageResource(
                    R.drawable.unselected_app_theme_pref
                )
                dialogView.findViewById<ImageView>(R.id.selected_language).setImageResource(
                    R.drawable.unselected_language_pref
                )
                // The coroutine runs in lifecycleScope, so it is cancelled when the activity's
                // lifecycle is destroyed. It runs on Dispatchers.IO rather than on the click
                // thread.
                settingActivity.lifecycleScope.launch(
                    context = Dispatchers.IO,
                    block = { handleFiveStarRatingLater(dialog, settingActivity) }
                )
            }
            // Option 1 selects the app system image and clears the other four.
            1 -> {
                dialogView.findViewById<ImageView>(R.id.selected_app_system).setImageResource(
                    R.drawable.selected_app_system_pref
                )
                dialogView.findViewById<ImageView>(R.id.selected_objectbox_engine).setImageResource(
                    R.drawable.unselected_objectbox_engine_pref
                )
                dialogView.findViewById<ImageView>(R.id.selected_apu_system).setImageResource(
                    R.drawable.unselected_apu_system_pref
                )
                dialogView.findViewById<ImageView>(R.id.selected_app_theme).setImageResource(
                    R.drawable.unselected_app_theme_pref
                )
                dialogView.findViewById<ImageView>(R.id.selected_language).setImageResource(
                    R.drawable.unselected_language_pref
                )
                // Option 1 launches settingDelayCoroutine with the same dialog and activity.
                settingActivity.lifecycleScope.launch(
                    context = Dispatchers.IO,
                    block = { settingDelayCoroutine(dialog, settingActivity) }
                )
            }
            // Option 2 selects the apu system image and clears the other four.
            2 -> {
                dialogView.findViewById<ImageView>(R.id.selected_apu_system).setImageResource(
                    R.drawable.selected_apu_system_pref
                )
                dialogView.findViewById<ImageView>(R.id.selected_objectbox_engine).setImageResource(
                    R.drawable.unselected_objectbox_engine_pref
                )
                dialogView.findViewById<ImageView>(R.id.selected_app_system).setImageResource(
                    R.drawable.unselected_app_system_pref
                )
                dialogView.findViewById<ImageView>(R.id.selected_app_theme).setImageResource(
                    R.drawable.unselected_app_theme_pref
                )
                dialogView.findViewById<ImageView>(R.id.selected_language).setImageResource(
                    R.drawable.unselected_language_pref
                )
                // Option 2 launches settingDelayedCoroutine, which is a separate function from the
                // option 1 one despite the close name.
                settingActivity.lifecycleScope.launch(
                    context = Dispatchers.IO,
                    block = { settingDelayedCoroutine(dialog, settingActivity) }
                )
            }
            // Option 3 selects the app theme image and clears the other four.
            3 -> {
                dialogView.findViewById<ImageView>(R.id.selected_app_theme)
                    .setImageResource(R.drawable.selected_app_theme_pref)
                dialogView.findViewById<ImageView>(R.id.selected_objectbox_engine)
                    .setImageResource(R.drawable.unselected_objectbox_engine_pref)
                dialogView.findViewById<ImageView>(R.id.selected_app_system)
                    .setImageResource(R.drawable.unselected_app_system_pref)
                dialogView.findViewById<ImageView>(R.id.selected_apu_system)
                    .setImageResource(R.drawable.unselected_apu_system_pref)
                dialogView.findViewById<ImageView>(R.id.selected_language)
                    .setImageResource(R.drawable.unselected_language_pref)
                // Option 3 launches showSettingDialogCoroutine in the same scope and dispatcher.
                settingActivity.lifecycleScope.launch(
                    context = Dispatchers.IO,
                    block = { showSettingDialogCoroutine(dialog, settingActivity) }
                )
            }
            else -> {
                // The fallback selects the language image and clears the other four, for option 4
                // and for any out-of-range index.
                dialogView.findViewById<ImageView>(R.id.selected_language)
                    .setImageResource(R.drawable.selected_language_pref)
                dialogView.findViewById<ImageView>(R.id.selected_objectbox_engine)
                    .setImageResource(R.drawable.unselected_objectbox_engine_pref)
                dialogView.findViewById<ImageView>(R.id.selected_app_system)
                    .setImageResource(R.drawable.unselected_app_system_pref)
                dialogView.findViewById<ImageView>(R.id.selected_apu_system)
                    .setImageResource(R.drawable.unselected_apu_system_pref)
                dialogView.findViewById<ImageView>(R.id.selected_app_theme)
                    .setImageResource(R.drawable.unselected_app_theme_pref)
                // The fallback launches delayedSettingsTask, so an unexpected option value still
                // starts a coroutine.
                settingActivity.lifecycleScope.launch(
                    context = Dispatchers.IO,
                    block = { delayedSettingsTask(dialog, settingActivity) }
                )
            }
        }
    }
}
