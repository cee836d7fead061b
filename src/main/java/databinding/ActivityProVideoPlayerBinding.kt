/*
 * Gathers ProVideoPlayerActivity's views into one object without inflating anything. bind receives
 * the already-inflated root, casts it to ConstraintLayout and looks up every child by id, and
 * getRoot hands that root back. Most controls come as triples: a LinearLayout such as RatioFeature
 * with its RatioFeatureImageView and RatioFeatureTextView. The same pattern repeats for Sound,
 * rotateDevice, Brightness, Repeat, PIP, DarkMode, SS, Mute and Lock. After them come the
 * brightness and volume panels, the fast-forward box, two ripple areas and the unlock button. Only
 * brightnessIcon, progressBrightness, appVideoFastForward and appVideoFastForwardTarget are
 * nullable.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.exoplayer2.ui.PlayerView
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.player.utils.RippleView

/** The views of ProVideoPlayerActivity's layout, activity_pro_video_player. */
class ActivityProVideoPlayerBinding(
    private val rootView: ConstraintLayout,
    val playerView: PlayerView,
    val nightMode: View,
    val toolBar: LinearLayout,
    val ivBack: ImageView,
    val tvVideoTitle: TextView,
    val FeatureScrollView: HorizontalScrollView,
    val featureForwardArrow: ImageView,
    val RatioFeature: LinearLayout,
    val RatioFeatureImageView: ImageView,
    val RatioFeatureTextView: TextView,
    val SoundFeature: LinearLayout,
    val SoundFeatureImageView: ImageView,
    val SoundFeatureTextView: TextView,
    val rotateDeviceFeature: LinearLayout,
    val rotateDeviceFeatureImageView: ImageView,
    val rotateDeviceFeatureTextView: TextView,
    val BrightnessFeature: LinearLayout,
    val BrightnessFeatureImageView: ImageView,
    val BrightnessFeatureTextView: TextView,
    val RepeatFeature: LinearLayout,
    val RepeatFeatureImageView: ImageView,
    val RepeatFeatureTextView: TextView,
    val PIPFeature: LinearLayout,
    val PIPFeatureImageView: ImageView,
    val PIPFeatureTextView: TextView,
    val DarkModeFeature: LinearLayout,
    val DarkModeFeatureImageView: ImageView,
    val DarkModeFeatureTextView: TextView,
    val SSFeature: LinearLayout,
    val SSFeatureImageView: ImageView,
    val SSFeatureTextView: TextView,
    val MuteFeature: LinearLayout,
    val MuteFeatureImageView: ImageView,
    val MuteFeatureTextView: TextView,
    val LockFeature: LinearLayout,
    val LockFeatureImageView: ImageView,
    val LockFeatureTextView: TextView,
    val llBrightness: LinearLayout,
    val brightnessIcon: TextView?,
    val progressBrightness: ProgressBar?,
    val llVolume: LinearLayout,
    val volumeIcon: TextView,
    val progressVolume: ProgressBar,
    val fastForwardView: LinearLayout,
    val appVideoFastForwardBox: LinearLayout,
    val appVideoFastForward: TextView?,
    val appVideoFastForwardTarget: TextView?,
    val LeftRippleMainView: FrameLayout,
    val LeftRipple: RippleView,
    val RightRippleMainView: FrameLayout,
    val RightRipple: RippleView,
    val unlockPlayer: ImageView
) : ViewBinding {
    // Returns the ConstraintLayout that bind cast from its argument. Because it is typed as
    // ConstraintLayout, callers can use layout methods on it without casting again.
    override fun getRoot(): ConstraintLayout = rootView

    // Every property is filled by position, and many neighbours share a type (LinearLayout,
    // ImageView, TextView). Swapping two lookups therefore still compiles but puts the wrong view
    // under a name. A new field needs its lookup at the same position in bind. Only the four
    // nullable fields tolerate an id that is missing from the layout.
    companion object {
        /**
         * JvmStatic lets Java call this as ActivityProVideoPlayerBinding.bind(view). If the root
         * is not a ConstraintLayout, the first cast throws ClassCastException. A lookup that finds
         * nothing for a non-null parameter fails the constructor's null check with
         * NullPointerException. A view of the wrong class fails its cast. Either way, a layout
         * change shows up here at bind time, not on first use of the field.
         */
        @JvmStatic
        fun bind(view: View): ActivityProVideoPlayerBinding = ActivityProVideoPlayerBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.playerView),
            view.findViewById(R.id.nightMode),
            view.findViewById(R.id.toolBar),
            view.findViewById(R.id.ivBack),
            view.findViewById(R.id.tvVideoTitle),
            view.findViewById(R.id.FeatureScrollView),
            view.findViewById(R.id.featureForwardArrow),
            view.findViewById(R.id.RatioFeature),
            view.findViewById(R.id.RatioFeatureImageView),
            view.findViewById(R.id.RatioFeatureTextView),
            view.findViewById(R.id.SoundFeature),
            view.findViewById(R.id.SoundFeatureImageView),
            view.findViewById(R.id.SoundFeatureTextView),
            view.findViewById(R.id.rotateDeviceFeature),
            view.findViewById(R.id.rotateDeviceFeatureImageView),
            view.findViewById(R.id.rotateDeviceFeatureTextView),
            view.findViewById(R.id.BrightnessFeature),
            view.findViewById(R.id.BrightnessFeatureImageView),
            view.findViewById(R.id.BrightnessFeatureTextView),
            view.findViewById(R.id.RepeatFeature),
            view.findViewById(R.id.RepeatFeatureImageView),
            view.findViewById(R.id.RepeatFeatureTextView),
            view.findViewById(R.id.PIPFeature),
            view.findViewById(R.id.PIPFeatureImageView),
            view.findViewById(R.id.PIPFeatureTextView),
            view.findViewById(R.id.DarkModeFeature),
            view.findViewById(R.id.DarkModeFeatureImageView),
            view.findViewById(R.id.DarkModeFeatureTextView),
            view.findViewById(R.id.SSFeature),
            view.findViewById(R.id.SSFeatureImageView),
            view.findViewById(R.id.SSFeatureTextView),
            view.findViewById(R.id.MuteFeature),
            view.findViewById(R.id.MuteFeatureImageView),
            view.findViewById(R.id.MuteFeatureTextView),
            view.findViewById(R.id.LockFeature),
            view.findViewById(R.id.LockFeatureImageView),
            view.findViewById(R.id.LockFeatureTextView),
            view.findViewById(R.id.llBrightness),
            view.findViewById(R.id.brightnessIcon),
            view.findViewById(R.id.progressBrightness),
            view.findViewById(R.id.llVolume),
            view.findViewById(R.id.volumeIcon),
            view.findViewById(R.id.progressVolume),
            view.findViewById(R.id.fastForwardView),
            view.findViewById(R.id.appVideoFastForwardBox),
            view.findViewById(R.id.appVideoFastForward),
            view.findViewById(R.id.appVideoFastForwardTarget),
            view.findViewById(R.id.LeftRippleMainView),
            view.findViewById(R.id.LeftRipple),
            view.findViewById(R.id.RightRippleMainView),
            view.findViewById(R.id.RightRipple),
            view.findViewById(R.id.unlockPlayer)
        )
    }
}
