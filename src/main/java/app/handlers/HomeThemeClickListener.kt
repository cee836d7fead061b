/*
 * Switches the home-theme screen between two previews and applies the chosen layout mode. Several
 * listeners, one per action code, share one Ref.BooleanRef, so a change made by the apply button
 * is seen by all of them. Codes 0 and 1 each repaint the activity's binding. The selected tab gets
 * the positive tint and white text, the other tab gets the negative tint and black text, and the
 * progress button's label is set from the flag. Any other code acts as the apply button, which
 * reads that label back to decide whether to act.
 */
package app.handlers

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.config2.AppConfig
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.HomeThemeActivity

/**
 * action picks the branch in onClick: 0 and 1 are the two preview tabs, and every other value is
 * the apply button.
 */
class HomeThemeClickListener(
    private val activity: HomeThemeActivity,
    private val isShowAdvanceView: Ref.BooleanRef,
    val action:Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (this.action) {
            0 -> {
                with(activity.binding) {
                    player.backgroundTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            activity.resources,
                            R.color.player_positive,
                            null
                        )
                    )
                    player.setTextColor(
                        ResourcesCompat.getColor(activity.resources, R.color.white, null)
                    )
                    seek.backgroundTintList = ColorStateList.valueOf(
                       ResourcesCompat.getColor(activity.resources, R.color.seek_negative, null)
                    )
                    seek.setTextColor(
                        ResourcesCompat.getColor(activity.resources, R.color.black, null)
                    )
                    actions.setImageResource(R.drawable.genericdark)
                    title.setText(activity.getString(R.string.video_player))
                    subtitleView.setText(activity.getString(R.string.play_and_zoom_video))
                    // closeButton and controls serve as check marks: the selected tab's mark is
                    // turned on and the other tab's mark is turned off.
                    closeButton.setImageResource(R.drawable.ic_home_theme_check_on)
                    controls.setImageResource(R.drawable.ic_home_theme_check_off)
                    // On tab 0, a true flag shows advance in purple and a false flag shows active
                    // now in the positive tint. Tab 1 uses the opposite mapping, so for a given
                    // flag value the two tabs never show the same label.
                    if (isShowAdvanceView.element) {
                        progress.setText(activity.getString(R.string.advance))
                        progress.backgroundTintList = ColorStateList.valueOf(
                           ResourcesCompat.getColor(activity.resources, R.color.purple_400, null)
                        )
                    } else {
                        progress.setText(activity.getString(R.string.active_now))
                        progress.backgroundTintList = ColorStateList.valueOf(
                          ResourcesCompat.getColor(activity.resources, R.color.player_positive, null)
                        )
                    }
                }
            }
            1 -> {
                with(activity.binding) {
                    seek.backgroundTintList = ColorStateList.valueOf(
                       ResourcesCompat.getColor(
                            activity.resources,
                            R.color.player_positive,
                            null
                        )
                    )
                    seek.setTextColor(
                       ResourcesCompat.getColor(activity.resources, R.color.white, null)
                    )
                    player.backgroundTintList = ColorStateList.valueOf(
                        ResourcesCompat.getColor(activity.resources, R.color.seek_negative, null)
                    )
                    player.setTextColor(
                         ResourcesCompat.getColor(activity.resources, R.color.black, null)
                    )
                    actions.setImageResource(R.drawable.genericlight)
                    subtitleView.setText(activity.getString(R.string.seek_at_specified_time))
                    title.setText(activity.getString(R.string.video_seek))
                    controls.setImageResource(R.drawable.ic_home_theme_check_on)
                    closeButton.setImageResource(R.drawable.ic_home_theme_check_off)
                    if (isShowAdvanceView.element) {

                        progress.setText(activity.getString(R.string.active_now))
                        progress.backgroundTintList = ColorStateList.valueOf(
                            ResourcesCompat.getColor(
                                activity.resources,
                                R.color.player_positive,
                                null
                            )
                        )

                    } else {
                        progress.setText(activity.getString(R.string.advance))
                        progress.backgroundTintList = ColorStateList.valueOf(
                            ResourcesCompat.getColor(activity.resources, R.color.purple_400, null)
                        )
                    }
                }
            }
            else -> {
                with(activity.binding) {
                    // Applies the selected mode only while the button offers it
                    if (progress.text == activity.getString(R.string.active_now)) {
                        // Example: the flag is false and tab 0 was pressed last, so the label
                        // reads active now. A click sets the flag to true, saves it under
                        // isShowAdvanceView, logs the advance event and closes the screen. If the
                        // label reads advance, the click does nothing.
                        isShowAdvanceView.element = !isShowAdvanceView.element
                        // Sets the shared AppConfig marker to true; nothing in this listener
                        // resets it.
                        AppConfig.homeThemeChanged = true
                        activity.savevalues.putBoolean("isShowAdvanceView", isShowAdvanceView.element)
                        if (isShowAdvanceView.element) {
                            activity.logEvent("home_theme_advance_applied")
                        } else {
                            activity.logEvent("home_theme_basic_applied")
                        }
                        // Only this apply path finishes the activity; clicks on either tab leave
                        // the screen open.
                        activity.finish()

                    }

                }
            }

        }
    }


}
