/*
 * Shows a screen where the user picks one of two views and returns that choice to the caller as an
 * activity result. The choice is stored as the "isShowAdvanceView" boolean in PreferenceStore.
 * onCreate inflates and binds the layout by hand, then either loads a native ad or hides its area,
 * and styles the two option buttons to match the stored value. It then wires listeners: player and
 * seek clicks only move a local flag, while the actions touch and the progress click write the
 * preference, set result 1 or 2 and finish. The lifecycle overrides only log events.
 */
package video.downloader.fastdownloader.download.activities

import app.ads.EmptyUnitCallback
import ads.NativeAdManager
import app.ads.PairIgnoreCallback
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings
import video.downloader.fastdownloader.download.R
import com.facebook.shimmer.ShimmerFrameLayout
import app.config2.AppConfig
import app.databinding.VideoPlayerBinding
import app.handlers.BaseActivity
import app.prefs.PreferenceStore

class HomeThemeActivity : BaseActivity() {

    lateinit var binding: VideoPlayerBinding

    lateinit var savevalues: PreferenceStore

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent and attachToRoot false, so it is only shown once
        // setContentView runs below.
        val rootView = layoutInflater.inflate(R.layout.activity_home_theme, null, false)
        // Looks up every required view; stops at the first one that is missing
        var missingId = R.id.admobNativeContainerTheme
        // run yields the binding, or null through return@run at the first missing view; missingId
        // always holds the id being looked up, so the error below can name it.
        val inflated: VideoPlayerBinding? = run {
            val admobNativeContainerTheme = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.admobNativeContainerTheme) ?: return@run null
            missingId = R.id.player
            val player = ViewBindings.findChildViewById<AppCompatButton>(rootView, R.id.player) ?: return@run null
            missingId = R.id.progress
            val progress = ViewBindings.findChildViewById<AppCompatButton>(rootView, R.id.progress) ?: return@run null
            missingId = R.id.seek
            val seek = ViewBindings.findChildViewById<AppCompatButton>(rootView, R.id.seek) ?: return@run null
            missingId = R.id.closeButton
            val closeButton = ViewBindings.findChildViewById<ImageView>(rootView, R.id.closeButton) ?: return@run null
            missingId = R.id.controls
            val controls = ViewBindings.findChildViewById<ImageView>(rootView, R.id.controls) ?: return@run null
            // The view under this raw id only has to be present; it is not passed to the binding.
            missingId = 2131362708
            ViewBindings.findChildViewById<View>(rootView, 2131362708) as LinearLayout? ?: return@run null
            missingId = R.id.labelText
            val details = ViewBindings.findChildViewById<TextView>(rootView, R.id.labelText) ?: return@run null
            missingId = 2131362933
            ViewBindings.findChildViewById<View>(rootView, 2131362933) as CardView? ?: return@run null
            missingId = R.id.actions
            val actions = ViewBindings.findChildViewById<ImageView>(rootView, R.id.actions) ?: return@run null
            missingId = R.id.shimmerLayout
            val title = ViewBindings.findChildViewById<ShimmerFrameLayout>(rootView, R.id.shimmerLayout) ?: return@run null
            // The cast is unchecked, so a root of another type fails with ClassCastException
            // rather than the NullPointerException below.
            val root = rootView as ConstraintLayout
            missingId = R.id.nativeContainerTheme
            val nativeContainerTheme = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.nativeContainerTheme) ?: return@run null
            missingId = 2131364242
            ViewBindings.findChildViewById<View>(rootView, 2131364242) as LinearLayout? ?: return@run null
            missingId = R.id.subtitleView
            val subtitleView = ViewBindings.findChildViewById<TextView>(rootView, R.id.subtitleView) ?: return@run null
            missingId = R.id.overlay
            val overlay = ViewBindings.findChildViewById<TextView>(rootView, R.id.overlay) ?: return@run null
            VideoPlayerBinding(
                root,
                admobNativeContainerTheme,
                player,
                progress,
                seek,
                closeButton,
                controls,
                details,
                actions,
                title,
                nativeContainerTheme,
                subtitleView,
                overlay
            )
        }
        // For example, if R.id.player is absent, missingId is R.id.player and the message gives
        // that id's resource name.
        binding = inflated ?: throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
        // This has to follow the assignment, because binding is lateinit and setContentView reads
        // its root.
        setContentView(binding.root)
        logEvent("home_theme_activity_oncreate")

        savevalues = PreferenceStore(this)

        // The ad flag also decides whether the choice listeners below log their events.
        if (AppConfig.showThemeNativeAd) {
            val nativeAdManager = NativeAdManager(this)
            nativeAdManager.loadNativeAd(
                binding.nativeContainerTheme as ConstraintLayout,
                binding.admobNativeContainerTheme as FrameLayout,
                this.resources.getString(R.string.app_native_ad_unit_id_for_theme),
                "AD_UNIT_ID_PLACEHOLDER",
                "theme",
                896,
                EmptyUnitCallback,
                PairIgnoreCallback
            )
        } else {
            // With ads off, both the ad area and the shimmer placeholder are hidden, and the
            // shimmer is stopped so it stops animating.
            binding.nativeContainerTheme.visibility = View.GONE
            binding.title.visibility = View.GONE
            (binding.title as ShimmerFrameLayout).stopShimmer()
        }

        // The stored value picks one of the two styling branches and becomes the starting value of
        // the local flag.
        val isShowAdvanceView = savevalues.getBoolean("isShowAdvanceView")

        if (isShowAdvanceView) {
            // When the value is true, player gets the red tint with white text and seek the
            // primary tint with dark gray text; the else branch swaps these, so the red button
            // marks the stored choice.
            binding.player.backgroundTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(resources, R.color.redColor, null)
            )
            (binding.player as TextView).setTextColor(
                ResourcesCompat.getColor(resources, R.color.whiteColor, null)
            )

            binding.seek.backgroundTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(resources, R.color.colorPrimary, null)
            )
            (binding.seek as TextView).setTextColor(
                ResourcesCompat.getColor(resources, R.color.ookDarkGray, null)
            )

            (binding.actions as ImageView).setImageResource(R.drawable.ylay0lmTself)
            (binding.overlay as TextView).text = getString(R.string.exitPip)
            (binding.subtitleView as TextView).text = getString(R.string.smallerSubtitle)

            (binding.progress as TextView).text = getString(R.string.fontSize)
            // Both branches give progress the same fontSize text and trans tint; only the other
            // views differ.
            binding.progress.backgroundTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(resources, R.color.trans, null)
            )

            (binding.closeButton as ImageView).setImageResource(R.drawable.v_dark_brightness)
            (binding.controls as ImageView).setImageResource(R.drawable.v_dark_controls)

        } else {
            // This mirrors the true branch. It also swaps the images of closeButton and controls
            // and uses different actions, overlay and subtitle content.
            binding.seek.backgroundTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(resources, R.color.redColor, null)
            )
            (binding.seek as TextView).setTextColor(
                ResourcesCompat.getColor(resources, R.color.whiteColor, null)
            )

            binding.player.backgroundTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(resources, R.color.colorPrimary, null)
            )
            (binding.player as TextView).setTextColor(
                ResourcesCompat.getColor(resources, R.color.ookDarkGray, null)
            )

            (binding.actions as ImageView).setImageResource(R.drawable.xh4self)
            (binding.overlay as TextView).text = getString(R.string.going)
            (binding.subtitleView as TextView).text = getString(R.string.smallerText)

            (binding.progress as TextView).text = getString(R.string.fontSize)
            binding.progress.backgroundTintList = ColorStateList.valueOf(
                ResourcesCompat.getColor(resources, R.color.trans, null)
            )

            (binding.controls as ImageView).setImageResource(R.drawable.v_dark_brightness)
            (binding.closeButton as ImageView).setImageResource(R.drawable.v_dark_controls)
        }

        // Starts from the stored preference. The player and seek clicks change only this local
        // copy; applying a choice below stores it in savevalues.
        var isSubtitleShown = isShowAdvanceView

        // details closes with INITIAL_STATE (0) and leaves the stored preference unchanged.
        binding.details.setOnClickListener {
            setResult(INITIAL_STATE)
            finish()
        }

        // Player and seek clicks change no styling and store nothing; the choice takes effect only
        // when actions or progress is used.
        binding.player.setOnClickListener {
            isSubtitleShown = true
        }

        binding.seek.setOnClickListener {
            isSubtitleShown = false
        }

        // Only ACTION_UP acts. performClick runs any click handling, and returning true consumes
        // every event. Example: tap seek (flag false), then release on actions, and false is
        // stored, result 1 is set and the activity finishes.
        binding.actions.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                v.performClick()
                if (isSubtitleShown) {
                    if (AppConfig.showThemeNativeAd) {
                        logEvent("in_theme_activity_view_to_advance")
                    }
                    // The preference is written before finish, so the next opening of this screen
                    // styles the buttons from the new value.
                    savevalues.putBoolean("isShowAdvanceView", true)
                    setResult(2)
                } else {
                    if (AppConfig.showThemeNativeAd) {
                        logEvent("in_theme_activity_view_to_simple")
                    }
                    savevalues.putBoolean("isShowAdvanceView", false)
                    setResult(1)
                }
                finish()
            }
            true
        }

        // Unlike actions, this stores the opposite of the flag. If the stored value was true and
        // nothing else was tapped, the flag is true, so false is stored and result 1 is returned.
        binding.progress.setOnClickListener {
            if (isSubtitleShown) {
                if (AppConfig.showThemeNativeAd) {
                    logEvent("in_theme_activity_view_to_simple_from_font_click")
                }
                savevalues.putBoolean("isShowAdvanceView", false)
                setResult(1)
            } else {
                if (AppConfig.showThemeNativeAd) {
                    logEvent("in_theme_activity_view_to_advance_from_font_click")
                }
                savevalues.putBoolean("isShowAdvanceView", true)
                setResult(2)
            }
            finish()
        }
    }

    /**
     * onPause and onResume only log their lifecycle events.
     */
    override fun onPause() {
        super.onPause()
        logEvent("home_theme_activity_onpause")
    }

    override fun onResume() {
        super.onResume()
        logEvent("home_theme_activity_onresume")
    }

    companion object {
        /**
         * This is the result code for closing through details; the choice paths use the literals 1
         * and 2 instead.
         */
        const val INITIAL_STATE = 0
    }

}
