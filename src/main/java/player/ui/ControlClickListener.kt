/*
 * Routes clicks on the video player screen to one of many actions, chosen by the integer code
 * given when the listener is built. Each branch reads and changes the ProVideoPlayerActivity
 * passed in: its flags (controlsLocked, isNightMode, isMuted, isMirrored, isPlaying, zoomLevel),
 * its view binding and its player. Some branches also use the class-level state videoList,
 * currentIndex and playCount, which every instance shares. Several branches pass work on to other
 * listeners or tasks, and the settings sheet (code 12) builds new ControlClickListener instances
 * with codes 19 and 20 for its mirror and share rows. The listener keeps no state between clicks,
 * so each click reads the activity's current values and toggles or updates them.
 */
package player.ui

import app.chat.SwitchClickListener
import app.download.list.DialogShowListener
import app.download.ui.DialogDismissListener
import app.home.ScrollResetAnimatorListener
import databinding.PlayerSettingDialogBinding
import equalizer.EqualizerView
import util.VideoFileUtils
import Ca.L
import Ca.W_2
import F.h_2
import H.i_2
import N3.E0_2
import N3.E_2
import N3.O_2
import T4.j
import app.json.f_2
import app.json.g_2
import com.applovin.impl.X0_2
import com.unity3d.services.core.misc.a_2
import android.animation.ObjectAnimator
import android.app.AppOpsManager
import android.app.PictureInPictureParams
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.util.Log
import android.util.Rational
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity

/**
 * One instance is bound to one view, and the fixed action code picks the branch in onClick. The
 * activity is held for the listener's lifetime and is the only object every branch works on.
 */
class ControlClickListener(
    val activity: ProVideoPlayerActivity,
    val action: Int
) : View.OnClickListener {
    /**
     * Any code that no branch lists (0 to 22) falls through to the mute toggle at the end, so an
     * unknown code still does something visible.
     */
    override fun onClick(view: View) {
        val activity = this.activity
        when (this.action) {
            // Locks the screen: the player's own controller is switched off so touches no longer
            // show it, and only extraRow stays visible, which presumably holds the control that
            // clicks code 1.
            0 -> {
                activity.controlsLocked = true
                activity.binding.videoPlayer.useController = false
                activity.binding.extraRow.visibility = View.VISIBLE
                activity.setControlsVisible(false)
            }

            // Undoes code 0 by clearing the lock flag, turning the controller back on, showing the
            // controls and hiding extraRow.
            1 -> {
                activity.controlsLocked = false
                activity.binding.videoPlayer.useController = true
                activity.setControlsVisible(true)
                activity.binding.extraRow.visibility = View.GONE
            }

            // Toggles the night overlay; the icon tint (red while on, white while off) is the only
            // cue of the current state.
            2 -> {
                if (!activity.isNightMode) {
                    activity.isNightMode = true
                    activity.binding.nightMode.visibility = View.VISIBLE
                    activity.binding.iconImage.backgroundTintList =
                        activity.resources.getColorStateList(R.color.red)
                } else {
                    activity.isNightMode = false
                    activity.binding.nightMode.visibility = View.GONE
                    activity.binding.iconImage.backgroundTintList =
                        activity.resources.getColorStateList(R.color.white)
                }
            }

            // Takes a screenshot of the current frame with a shrink-away animation.
            3 -> {
                Log.i("ssss", "SS Click ")
                // detailRow is disabled before the task is queued, which blocks a second tap while
                // this one runs; nothing in this branch enables it again.
                activity.binding.detailRow.isEnabled = false
                // The position goes in a LongRef so that ScreenshotTask receives a mutable holder;
                // with no player it is 0, the start of the video.
                val positionRef = Ref.LongRef()
                val playerControl: E0_2? = activity.binding.videoPlayer.player
                positionRef.element = playerControl?.currentPosition ?: 0L
                // A new ImageView that fills its parent, which the animator below is built on.
                val view = ImageView(activity)
                view.layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                // The animator is configured here but not started; it fades the view to
                // transparent, moves it down and scales it to zero over 800 ms. For a rootLayout
                // 1000 px high the move is 1000 / 2.5 = 400 px.
                val animate: ViewPropertyAnimator = view.animate().alpha(0.0f)
                val animator: ViewPropertyAnimator = animate
                    .translationYBy(activity.binding.rootLayout.height / 2.5f)
                    .scaleX(0.0f)
                    .scaleY(0.0f)
                    .setDuration(800L)
                // ScreenshotTask receives the activity, the position holder, the image view and
                // the animator, and is handed to L.u.
                L.u(L.b(W_2.b), null, null, ScreenshotTask(activity, positionRef, view, animator, null), 3)
            }

            // Flips orientation using the Android constants: if the current configuration is not
            // portrait (1), portrait (1) is requested, otherwise landscape (0). An undefined or
            // null configuration also counts as not portrait.
            4 -> {
                val configuration = activity.resources?.configuration
                if (configuration?.orientation != 1) {
                    activity.requestedOrientation = 1
                } else {
                    activity.requestedOrientation = 0
                }
            }

            // Cycles the resize mode. The manual zoom is reset first, because a leftover scale on
            // the content frame would distort the new mode.
            5 -> {
                activity.zoomLevel = 1.0f
                activity.binding.videoPlayer.findViewById<RelativeLayout?>(R.id.exo_content_frame)
                    ?.apply {
                        this.scaleX = 1.0f
                        this.scaleY = 1.0f
                    }


                // Each tap moves one step along a fixed cycle: 0 to 4 (crop_to_fit), 4 to 3
                // (full_screen), 3 to 2 (zoom_to_fit), 2 to 1 (stretch_to_fit), and any other
                // value, including 1, back to 0 (fit_to_screen). Starting from 0, five taps return
                // to 0.
                when (activity.binding.videoPlayer.resizeMode) {
                    0 -> {
                        activity.binding.resizeModeIcon.setImageDrawable(
                            i_2.a(activity.resources, R.drawable.ic_4x3, null)
                        )
                        activity.binding.videoPlayer.resizeMode =
                            4
                        activity.showMessage(activity.resources.getString(R.string.crop_to_fit))
                    }

                    2 -> {
                        activity.binding.resizeModeIcon.setImageDrawable(
                            i_2.a(activity.resources, R.drawable.ic_zoom, null)
                        )
                        activity.binding.videoPlayer.resizeMode =
                            1
                        activity.showMessage(activity.resources.getString(R.string.stretch_to_fit))
                    }

                    3 -> {
                        activity.binding.resizeModeIcon.setImageDrawable(
                            i_2.a(activity.resources, R.drawable.ic_rectangle, null)
                        )
                        activity.binding.videoPlayer.resizeMode =
                            2
                        activity.showMessage(activity.resources.getString(R.string.zoom_to_fit))
                    }

                    4 -> {
                        activity.binding.resizeModeIcon.setImageDrawable(
                            i_2.a(activity.resources, R.drawable.ic_next, null)
                        )
                        activity.binding.videoPlayer.resizeMode =
                            3
                        activity.showMessage(activity.resources.getString(R.string.full_screen))
                    }

                    else -> {
                        // Here the mode is set before the icon, the reverse of the other arms; the
                        // order has no effect on the result.
                        activity.binding.videoPlayer.resizeMode =
                            0
                        activity.binding.resizeModeIcon.setImageDrawable(
                            i_2.a(activity.resources, R.drawable.ic_resize, null)
                        )
                        activity.showMessage(activity.resources.getString(R.string.fit_to_screen))
                    }
                }
            }

            // Hides the controls, then reloads the current video through the activity.
            6 -> {
                activity.setControlsVisible(false)
                activity.reloadVideo()
            }

            // The stored RepeatMode string decides the toggle. Only the exact value REPEATMODEONCE
            // switches to REPEATNONE; any other value, including a missing one, switches to
            // REPEATMODEONCE.
            7 -> {
                if (activity.sharedPref.getString("RepeatMode") == "REPEATMODEONCE") {
                    activity.setRepeatMode("REPEATNONE")
                } else {
                    activity.setRepeatMode("REPEATMODEONCE")
                }
            }

            // Enters picture-in-picture. Nothing happens below API 26 or on devices without the
            // picture-in-picture feature.
            8 -> {
                val i: Int = Build.VERSION.SDK_INT
                if (i >= 26 && activity.packageManager
                        .hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
                ) {
                    // The builder comes from a_2.c and is filled in only on the path where the app
                    // op is allowed.
                    val builder: PictureInPictureParams.Builder = a_2.c()
                    val appOpsManager =
                        activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                    // checkOpNoThrow shows whether the user has turned picture-in-picture off for
                    // this app in system settings, even though the device supports it.
                    if (appOpsManager.checkOpNoThrow(
                            AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                            Process.myUid(),
                            activity.packageName
                        ) != AppOpsManager.MODE_ALLOWED
                    ) {
                        // Playback is paused before the permission dialog is shown, so the video
                        // does not run on behind it.
                        activity.player?.setPlayWhenReady(false)
                        val builder2 = f_2(activity)
                        val layoutInflater = activity.layoutInflater
                        val inflate = layoutInflater.inflate(R.layout.dialog_pip_permission, null)
                        builder2.setView(inflate)
                        val txt_setting = inflate.findViewById<TextView>(R.id.txt_setting)
                        val txt_cancel = inflate.findViewById<TextView>(R.id.txt_cancel)
                        val create: g_2 = builder2.create()
                        val window: Window? = create.getWindow()
                        if (window != null) {
                            // X0_2.u is applied to the dialog window when a window exists.
                            X0_2.u(window, 0)
                        }
                        val window2: Window? = create.getWindow()
                        window2?.setGravity(Gravity.CENTER)
                        // The settings text gets SwitchClickListener code 26 with the dialog, and
                        // the cancel text gets DialogDismissListener code 18.
                        txt_setting.setOnClickListener(SwitchClickListener(26, activity, create))
                        txt_cancel.setOnClickListener(DialogDismissListener(create, 18))
                        // With setCancelable(false), back and outside touches do not close the
                        // dialog; the user has to press one of the two buttons.
                        create.setCancelable(false)
                        create.show()
                    } else {
                        // The controller is kept from showing and switched off, so it does not
                        // appear inside the small picture-in-picture window.
                        activity.binding.videoPlayer.setControllerAutoShow(false)
                        activity.binding.videoPlayer.b()
                        activity.binding.videoPlayer.useController = false
                        val player: E_2? = activity.player
                        // a0 is called on the player before R is read as the video format; with no
                        // player, or no format, the aspect ratio is left unset and the params are
                        // built without it.
                        val videoFormat: O_2? = if (player != null) {
                            player.a0()
                            player.R
                        } else {
                            null
                        }
                        if (videoFormat != null) {
                            val videoSurfaceView: View? =
                                activity.binding.videoPlayer.videoSurfaceView
                            if (videoSurfaceView is SurfaceView) {
                                // The fixed size is applied only when the surface is a
                                // SurfaceView; other surface views keep their size.
                                videoSurfaceView.holder.setFixedSize(
                                    videoFormat.s,
                                    videoFormat.t
                                )
                            }
                            var x: Rational
                            val i2: Int = videoFormat.v
                            // A rotation of 90 or 270 swaps width and height. For s = 1920, t =
                            // 1080 and v = 90, the ratio is 1080/1920 = 0.5625 instead of 1.777.
                            x = if (i2 == 90 || i2 == 270) {
                                Rational(videoFormat.t, videoFormat.s)
                            } else {
                                Rational(videoFormat.s, videoFormat.t)
                            }
                            // Clamp the ratio between the activity's max and min aspect ratios.
                            if (x.floatValue() > activity.maxAspect.floatValue()) {
                                x = activity.maxAspect
                            } else if (x.floatValue() < activity.minAspect.floatValue()) {
                                x = activity.minAspect
                            }
                            // The clamped ratio is passed to a_2.s with the builder.
                            a_2.s(builder, x)
                        }
                        // The built params and the activity are passed to a_2.z. This runs whether
                        // or not a format was found.
                        a_2.z(activity, builder.build())
                    }
                }
            }

            // Opens the equalizer for the player's audio session. The player must be non-null
            // here; the !! throws NullPointerException otherwise.
            9 -> {
                activity.setControlsVisible(false)
                val player: E_2? = activity.player
                player!!.a0()
                // themeResId, primaryColor and accentColor are set on EqualizerView itself, not on
                // the instance, so they hold for every equalizer shown afterwards and must be set
                // before show.
                EqualizerView.themeResId = R.style.AppTheme
                // b0 is read after a0 and passed on as the audio session id.
                val audioSessionId: Int = player.b0
                val dayRed = h_2.getColor(activity, R.color.colorPrimary)
                val dayYellow = h_2.getColor(activity, R.color.colorPrimary)
                EqualizerView.primaryColor = dayYellow
                val nightRed = h_2.getColor(activity, R.color.red)
                val nightYellow = h_2.getColor(activity, R.color.red)
                val nightGray = h_2.getColor(activity, R.color.red)
                EqualizerView.accentColor = nightGray

                // The session id reaches the fragment only through its arguments, under the key
                // audio_session_id.
                val bundle = Bundle()
                bundle.putInt("audio_session_id", audioSessionId)
                val equalizerView = EqualizerView()
                equalizerView.arguments = bundle
                equalizerView.show(activity.supportFragmentManager, "eq")
            }

            // Does the same as code 6: hides the controls and reloads the video.
            10 -> {
                activity.setControlsVisible(false)
                activity.reloadVideo()
            }

            // Hides the controls before the activity opens its audio menu.
            11 -> {
                activity.setControlsVisible(false)
                activity.showAudioMenu()
            }

            // Builds and shows the player settings sheet.
            12 -> {
                activity.setControlsVisible(false)
                // The layout is inflated without a parent, so its root keeps no layout params from
                // a container until it is set as the dialog content.
                val inflate =
                    LayoutInflater.from(activity).inflate(R.layout.dialog_player_setting, null, false)
                // Every view of the settings sheet must be present, or the inflation fails.
                val llAutoPlay = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.ll_auto_play) as LinearLayout?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.ll_auto_play))
                    )
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.img_autoplay) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.img_autoplay))
                    )
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.txt_autoplay) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.txt_autoplay))
                    )
                val ll_delete = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.ll_delete) as LinearLayout?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.ll_delete))
                    )
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.img_delete) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.img_delete))
                    )
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.txt_delete) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.txt_delete))
                    )
                val ll_brightness = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.ll_brightness) as LinearLayout?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.ll_brightness))
                    )
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.img_sun) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.img_sun))
                    )
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.txt_brightness) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.txt_brightness))
                    )
                val ll_mirror = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.ll_mirror) as LinearLayout?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.ll_mirror))
                    )
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.img_mirror) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.img_mirror))
                    )
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.txt_mirror) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.txt_mirror))
                    )
                val ll_night_mode = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.ll_night_mode) as LinearLayout?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.ll_night_mode))
                    )
                val img_night_mode = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.img_night_mode) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.img_night_mode))
                    )
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.txt_night_mode) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.txt_night_mode))
                    )
                val ll_filter = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.ll_filter) as LinearLayout?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.ll_filter))
                    )
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.img_filter) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.img_filter))
                    )
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.txt_filter) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.txt_filter))
                    )
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.ll_more) as LinearLayout?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.ll_more))
                    )
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.img_more) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.img_more))
                    )
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.txt_more) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.txt_more))
                    )
                val ll_speed = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.ll_speed) as LinearLayout?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.ll_speed))
                    )
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.img_speed) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.img_speed))
                    )
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.txt_speed) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.txt_speed))
                    )
                val ll_equalizer = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.ll_equalizer) as LinearLayout?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.ll_equalizer))
                    )
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.img_equalizer) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.img_equalizer))
                    )
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.txt_equalizer) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.txt_equalizer))
                    )
                val ll_share = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.ll_share) as LinearLayout?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.ll_share))
                    )
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.img_share) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.img_share))
                    )
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(inflate, R.id.txt_share) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.txt_share))
                    )
                // The cast assumes the layout's root is a CardView; any other root throws
                // ClassCastException.
                val cardView: CardView = inflate as CardView
                // settingBinding links the sheet (target) with the night-mode icon (source), and
                // is shared by the night-mode row listener and the show listener below.
                val settingBinding = PlayerSettingDialogBinding()
                settingBinding.target = cardView
                settingBinding.source = img_night_mode
                // j is built with the activity and the DialogSlideAnim style; it is then given the
                // card as content, a show listener, and shown.
                val bottomDialog = j(activity, R.style.DialogSlideAnim)
                bottomDialog.setContentView(cardView)
                // The night-mode icon starts with the same tint as the player's own toggle (code
                // 2), red when on and white when off.
                if (activity.isNightMode) {
                    img_night_mode.backgroundTintList =
                        activity.getResources().getColorStateList(R.color.red)
                } else {
                    img_night_mode.backgroundTintList =
                        activity.getResources().getColorStateList(R.color.white)
                }
                // Rows that receive bottomDialog are handled by PlayerMenuClickListener with codes
                // 0 to 5.
                llAutoPlay.setOnClickListener(PlayerMenuClickListener(bottomDialog, activity, 0))
                ll_filter.setOnClickListener(PlayerMenuClickListener(bottomDialog, activity, 1))
                ll_delete.setOnClickListener(PlayerMenuClickListener(bottomDialog, activity, 2))
                ll_night_mode.setOnClickListener(SwitchClickListener(25, activity, settingBinding))
                // Mirror and share reuse this class with codes 19 and 20. These listeners are not
                // given the dialog, so the sheet stays open after those taps.
                ll_mirror.setOnClickListener(ControlClickListener(activity, 19))
                ll_share.setOnClickListener(ControlClickListener(activity, 20))
                ll_equalizer.setOnClickListener(PlayerMenuClickListener(bottomDialog, activity, 3))
                ll_brightness.setOnClickListener(PlayerMenuClickListener(bottomDialog, activity, 4))
                ll_speed.setOnClickListener(PlayerMenuClickListener(bottomDialog, activity, 5))
                // DialogShowListener code 4 runs with settingBinding and the dialog each time the
                // sheet is shown.
                bottomDialog.setOnShowListener(DialogShowListener(settingBinding, bottomDialog, 4))
                bottomDialog.show()
            }

            // Toggles mute by setting the volume to 0 or 1. Unmuting always restores full volume,
            // not any earlier level. ivMute and the secondaryIcon tint show the state.
            13 -> {
                if (!activity.isMuted) {
                    activity.ivMute.setImageResource(R.drawable.ic_mute)
                    activity.isMuted = true
                    activity.player?.setVolume(0.0f)
                    activity.binding.secondaryIcon.backgroundTintList =
                        activity.resources.getColorStateList(R.color.red)
                } else {
                    activity.ivMute.setImageResource(R.drawable.ic_audio)
                    activity.isMuted = false
                    activity.player?.setVolume(1.0f)
                    activity.binding.secondaryIcon.backgroundTintList =
                        activity.resources.getColorStateList(R.color.white)
                }
            }

            // Plays the next video only when one exists. With 5 videos at index 4, 4 < 4 is false,
            // so nothing happens; with an empty list, 0 < -1 is false.
            14 -> if (ProVideoPlayerActivity.currentIndex < ProVideoPlayerActivity.videoList.size - 1) {
                val nextIndex: Int = ProVideoPlayerActivity.currentIndex + 1
                // currentIndex is shared by the class, so the new index is stored before
                // playVideoAt and later clicks of any instance see it.
                ProVideoPlayerActivity.currentIndex = nextIndex
                activity.playVideoAt(nextIndex)
            }

            // Plays the previous video only when the index is above 0; at the first video the
            // click is ignored.
            15 -> if (ProVideoPlayerActivity.currentIndex > 0) {
                val previousIndex: Int = ProVideoPlayerActivity.currentIndex - 1
                ProVideoPlayerActivity.currentIndex = previousIndex
                activity.playVideoAt(previousIndex)
            }

            // isPlaying is checked first. When it is false, this branch sets it to true, pauses
            // the player, counts the play and starts playback; when it is true, the activity's
            // pausePlayback is called.
            16 -> if (!activity.isPlaying) {
                try {
                    activity.isPlaying = true
                    activity.ivPlay.setImageResource(R.drawable.ic_play)
                    if (activity.player != null) {
                        activity.player?.setPlayWhenReady(false)
                    }
                    // playCount is shared by the class and grows by one for each start from this
                    // button, before the stats update reads it.
                    ProVideoPlayerActivity.playCount++
                    activity.updatePlaybackStats()
                    // useDirectPlayback picks between startPlayback and
                    // startPlaybackWithDelay(true).
                    if (!activity.useDirectPlayback) {
                        activity.startPlayback()
                    } else {
                        activity.startPlaybackWithDelay(true)
                    }
                } catch (e: Exception) {
                }
            } else {
                activity.pausePlayback()
            }

            // Delegates to the activity's fullscreen toggle.
            17 -> activity.toggleFullscreen()
            // 17 is View.FOCUS_LEFT, so the feature strip jumps to its start.
            18 -> activity.binding.FeatureScrollView.fullScroll(17)
            19 -> if (activity.isMirrored) {
                    // Un-mirror: set scaleX back to 1.0
                    activity.isMirrored = false
                    // When the player has no surface view, the flag still flips but nothing is
                    // redrawn.
                    val videoSurfaceView = activity.binding.videoPlayer.videoSurfaceView
                    videoSurfaceView?.scaleX = 1.0f
                } else {
                    // Mirror: set scaleX to -1.0
                    activity.isMirrored = true
                    val videoSurfaceView = activity.binding.videoPlayer.videoSurfaceView
                    videoSurfaceView?.scaleX = -1.0f
                }
            // Shares the video at currentIndex. The index must be valid; an empty list or an
            // out-of-range index makes get throw.
            20 -> VideoFileUtils.shareVideoFile(
                activity,
                ProVideoPlayerActivity.videoList.get(ProVideoPlayerActivity.currentIndex)
            )

            // Scrolls the feature strip past its right edge, then shows the brightness panel
            // instead of the volume panel.
            21 -> {
                val scrollView = activity.binding.FeatureScrollView
                // The target is the strip's right edge plus its right padding plus 13. For right =
                // 1080 and paddingRight = 16, scrollX animates to 1109 over 100 ms.
                ObjectAnimator.ofInt(
                    scrollView,
                    "scrollX",
                    *intArrayOf(scrollView.getRight() + scrollView.getPaddingRight() + 13)
                )
                    .setDuration(100L).apply {
                        start()
                        // The listener is added after start, but it still gets the end callback,
                        // because the animation runs over later frames.
                        addListener(
                            ScrollResetAnimatorListener(
                                scrollView, 1
                            )
                        )

                    }

                activity.binding.llBrightness.visibility = View.VISIBLE
                activity.binding.llVolume.visibility = View.GONE
                // adjustBrightness is called with a step of 0.001 after the panel becomes visible.
                activity.adjustBrightness(0.001f)
            }

            // Same scroll as code 21, then the volume panel is shown instead of the brightness
            // panel.
            22 -> {
                val scrollView2 = activity.binding.FeatureScrollView
                ObjectAnimator.ofInt(
                    scrollView2,
                    "scrollX",
                    *intArrayOf(scrollView2.getRight() + scrollView2.getPaddingRight() + 13)
                )
                    .setDuration(100L).apply {
                        this.start()
                        this.addListener(
                            ScrollResetAnimatorListener(
                                scrollView2,
                                1
                            )
                        )

                    }

                activity.binding.llBrightness.visibility = View.GONE
                activity.binding.llVolume.visibility = View.VISIBLE
                // adjustVolume is called with a step of 0.001 after the volume panel becomes
                // visible.
                activity.adjustVolume(0.001f)
            }

            else -> {
                // Same mute toggle as code 13, reached by any code without its own branch.
                if (!activity.isMuted) {
                    activity.ivMute.setImageResource(R.drawable.ic_mute)
                    activity.isMuted = true
                    activity.player?.setVolume(0.0f)
                    activity.binding.secondaryIcon.backgroundTintList =
                        activity.resources.getColorStateList(R.color.red)
                } else {
                    activity.ivMute.setImageResource(R.drawable.ic_audio)
                    activity.isMuted = false
                    activity.player?.setVolume(1.0f)
                    activity.binding.secondaryIcon.backgroundTintList =
                        activity.resources.getColorStateList(R.color.white)
                }
            }
        }
    }

}
