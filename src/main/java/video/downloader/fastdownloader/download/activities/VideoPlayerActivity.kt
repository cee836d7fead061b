/*
 * Opens a single media file and either shows it as an image or plays it in a VideoView with swipe
 * and tap gesture controls. The file comes from notification extras, an external content URI, or
 * the shared companion currentFile, in that order, and DownloadedFilesAdapter.getMediaType picks
 * the layout: 0 takes the image preview path, 1 and 2 the player path. dispatchTouchEvent sees
 * every touch before the views do and turns horizontal swipes into seeks, vertical swipes into
 * brightness (left) or volume (right), and double taps into five-second jumps. Two
 * DialogAnimationBinding overlays show these values and are built only on the player path, so the
 * gesture methods return early without them. currentFile and lastPosition live in the companion,
 * so they survive recreate() and carry the playback position from onPause to onResume.
 */
package video.downloader.fastdownloader.download.activities

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ImageView
import android.widget.VideoView
import android.widget.Toast
import callbacks.DeferredActionRunnable
import callbacks.VideoCompletionListener
import com.bumptech.glide.Glide
import app.databinding.VideoPlayerBinding
import app.download.list.DownloadedFilesAdapter
import app.handlers.BaseActivity
import app.handlers.CommonUtils
import app.handlers.VideoPlayerClickListener
import app.handlers.VideoPreparedListener
import com.airbnb.lottie.LottieAnimationView
import java.io.File
import kotlin.math.abs
import kotlin.math.sqrt
import overlays.DialogAnimationBinding
import textio.FileUtils
import uriutils.UriPathUtils
import video.downloader.fastdownloader.download.R

class VideoPlayerActivity : BaseActivity() {

    /**
     * Width of the display in pixels, set in onCreate on the player path; dispatchTouchEvent
     * halves it to decide whether a double tap jumps forward (right half) or back (left half).
     */
    var screenWidth = 0.0

    lateinit var binding: VideoPlayerBinding

    /**
     * Starts at 2, so the player layout is used when no source branch in onCreate reaches an
     * assignment; 0 selects the image preview, 1 and 2 the player, and 1 also shows the player
     * animation view.
     */
    var mediaType=2

    var displayState = 0

    var bufferState = 0

    var isSeeking = false

    /**
     * Fetched in onCreate on the player path; adjustVolume reads and writes STREAM_MUSIC through
     * it and falls back to 100 when it is null.
     */
    var audioManager: AudioManager? = null

    /**
     * Shared overlay for both brightness and volume, created only for media types 1 and 2;
     * adjustBrightness, adjustVolume and both seek methods return at once while it is null, as
     * they do for images.
     */
    var progressOverlay: DialogAnimationBinding? = null


    /**
     * Overlay that shows the seek text; the seek methods make it visible, and the brightness and
     * volume methods hide it before showing progressOverlay.
     */
    var seekOverlay: DialogAnimationBinding? = null

    /**
     * The STREAM_MUSIC range read in onCreate; maxVolume becomes the max of the volume bar, and
     * currentVolume holds the last value adjustVolume wrote.
     */
    var maxVolume = 0
    var currentVolume = 0

    /**
     * Double-tap tracking for ACTION_UP: tapCount reaches 2 when a short tap ends within the
     * double-tap timeout of the previous tap's lastTapTime.
     */
    var tapCount = 0
    var lastTapTime: Long = 0
    /**
     * Set on ACTION_DOWN and compared on ACTION_UP against the tap timeout, so that holds and most
     * swipes are not counted as taps.
     */
    var touchDownTime:Long=0L

    /**
     * Starts playback of currentFile in the VideoView, with the prepared and completion listeners
     * set before the path and the start call. Without a file it shows the not-found toast and
     * calls onBackPressed. onCreate calls it only after both overlays and the volume state exist.
     */
    fun setupVideo(){
        Log.i("videoplayer", "setVideo: Video Player created")

        if (currentFile!=null){
            Handler()
            Handler()

            (binding.overlay as VideoView).setOnPreparedListener(VideoPreparedListener(this))
            (binding.overlay as VideoView).setOnCompletionListener(VideoCompletionListener(this,
                1))
            (binding.overlay as VideoView).setVideoPath(currentFile?.absolutePath)
            (binding.overlay as VideoView).start()
            (binding.closeButton as ImageView).setImageResource(R.drawable.round_pause_circle_24)
            // Playback has just started, so the button shows the pause icon; onPause and onResume
            // swap this icon as they pause and restart.
            binding.closeButton.setOnClickListener(VideoPlayerClickListener(this,
                3))

        }else{
            Toast.makeText(this,getString(R.string.fileisnotfound),Toast.LENGTH_SHORT).show()
            onBackPressed()
        }

    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {

        // Null when there is no current file, and null is not equal to "jpg", so gestures are
        // still processed in that case.
        val extension = currentFile?.let { FileUtils.getExtension(it) }



        // Only the exact extension "jpg" skips gesture handling; for other files the gesture
        // methods still return early when the overlays were never built.
        if (extension != "jpg" ) {
            val action=ev.actionMasked
            Log.i("touchEvent", "onTouchEvent: "+action)
            try {
                when(action) {
                    // Each new touch clears the seek total, the path length and the gesture mode,
                    // so one swipe never adds to the previous one.
                    MotionEvent.ACTION_DOWN -> {
                        accumulatedSeek=0F
                        gestureLength=0F
                        touchDownTime = System.currentTimeMillis()
                        downX = ev.x
                        downY = ev.y
                        gestureMode = NONE
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val x = ev.x
                        val y = ev.y
                        // Measures only the samples batched into this MOVE event, starting from
                        // its first historical sample. With no history, the start and end are both
                        // the current point, so the length is 0 and the resulting seek is 0 ms.
                        gestureLength= pathLength(if (ev.historySize > 0) ev.getHistoricalX(0, 0) else x,
                            if (ev.historySize > 0) ev.getHistoricalY(0, 0) else y, ev)
                        // Until a mode is chosen, offsets are measured from the ACTION_DOWN point,
                        // and afterwards from the point where the mode began. For example, with a
                        // down at x=50 and a move to x=160, dx=110 passes the threshold, and
                        // moveStartX becomes 160.
                        val dx = if (gestureMode == NONE) ev.x - downX else ev.x - moveStartX
                        val dy = if (gestureMode == NONE) ev.y - downY else ev.y - moveStartY
                        Log.i("actionup", "dispatchTouchEvent: fff "+dx)
                        // Marks that a mode was chosen on this event, so the vertical check cannot
                        // also start and the horizontal continuation below does not run a second
                        // time on the same event.
                        var started = false
                        // Handle moving along the X-axis
                        if (gestureMode == NONE && abs(dx) > MOVE_THRESHOLD) {
                            // The horizontal check comes first, so a diagonal move past the
                            // threshold on both axes becomes a seek.
                            gestureMode = HORIZONTAL_MOVE
                            moveStartX = ev.x
                            moveStartY = ev.y
                            if (dx > 0) {
                                Log.i("newtouch", "onTouchEvent:  onBeforeMove(Direction.RIGHT)")

                            }
                            else {
                                Log.i("newtouch", "onTouchEvent:  onBeforeMove(Direction.LEFT)")
                            }
                            started = true
                            if (seekEnabled) {

                                Log.i("touchEvent", "onTouchEvent: Seek "+action)

                                try {
                                    // These locals shadow the fields and hold the first historical
                                    // sample, not the ACTION_DOWN point; with no history,
                                    // getHistoricalX throws IndexOutOfBoundsException, which is
                                    // caught below, so no seek happens on that event.
                                    val downX = ev.getHistoricalX(0, 0)
                                    val downY = ev.getHistoricalY(0, 0)
                                    seekByGesture(downX, downY, x, y,gestureLength)
                                } catch (e: IllegalArgumentException) {
                                    // ignore this simple exception immediately
                                } catch (e: IndexOutOfBoundsException) {
                                    // ignore this simple exception immediately
                                }
                            }
                        }

                        // Handle moving along the Y-axis
                        if (!started && gestureMode == NONE && abs(dy) > MOVE_THRESHOLD) {
                            // Reached only when the horizontal check did not start, that is, when
                            // abs(dx) stayed at or below 100 px.
                            gestureMode = VERTICAL_MOVE
                            moveStartX = ev.x
                            moveStartY = ev.y
                            if (dy > 0){ Log.i("newtouch", "onTouchEvent:  onBeforeMove(Direction.DOWN)")}
                            else{Log.i("newtouch", "onTouchEvent:  onBeforeMove(Direction.UP)")}
                            started = true
                            // Entering vertical mode applies one step on the side where the swipe
                            // began, in the direction of the swipe.
                            if (brightnessEnabled && moveStartX < 500) {
                                Log.i("touchEvent", "onTouchEvent: Brightness "+action)
                                // Screen y grows downward, so a negative dy (finger moved up)
                                // raises the brightness; the volume call below follows the same
                                // rule.
                                adjustBrightness(dy < 0)
                            } else if (volumeEnabled && moveStartX > 500) {
                                Log.i("touchEvent", "onTouchEvent: Volume "+action)
                                adjustVolume(dy < 0)
                            }
                        }
                        // While horizontal, each MOVE event seeks by that event's own path length,
                        // with the direction taken from its first historical sample against the
                        // current point, not from dx.
                        if (!started && gestureMode == HORIZONTAL_MOVE) {
                            if (dx > 0){ Log.i("newtouch", "onTouchEvent:   onMove(Direction.RIGHT")}
                            else{ Log.i("newtouch", "onTouchEvent:   onMove(Direction.LEFT")}
                            if (seekEnabled) {
                                try {
                                    Log.i("touchEvent", "onTouchEvent: Seek "+action)
                                    seekByGesture(
                                        ev.getHistoricalX(0, 0),
                                        ev.getHistoricalY(0, 0), x, y,gestureLength
                                    );
                                } catch (e: IllegalArgumentException) {
                                    // ignore this simple exception immediately
                                } catch (e: IndexOutOfBoundsException) {
                                    // ignore this simple exception immediately
                                }
                            }
                        } else if (gestureMode == VERTICAL_MOVE) {
                            if (dy > 0){ Log.i("newtouch", "onTouchEvent:   onMove(Direction.Down")}
                            else{ Log.i("newtouch", "onTouchEvent:   onMove(Direction.UP")}
                            // Each MOVE event in vertical mode is one step, whatever its distance;
                            // for example, 20 move events give 20 one-unit steps of volume or
                            // brightness.
                            try {
                                // Right of x=500 changes the volume, left of it the brightness
                                if (moveStartX > 500) {
                                    // dy is measured from the point where vertical mode began, so
                                    // a finger below that point keeps lowering the value on every
                                    // event, even while it moves back up.
                                    if (dy > 0) {

                                        Log.i("newtouch", "onTouchEvent:   onMove(Direction.Down")
                                        if (volumeEnabled) {
                                            Log.i("touchEvent", "onTouchEvent: changeVolume "+action)

                                            adjustVolume(false)
                                        }

                                    } else {
                                        Log.i("newtouch", "onTouchEvent:   onMove(Direction.UP")
                                        if (volumeEnabled) {
                                            Log.i("touchEvent", "onTouchEvent: changeVolume "+action)
                                            adjustVolume(true)
                                        }
                                    }
                                }
                                // A start at exactly x=500 matches neither side, so such a swipe
                                // changes nothing.
                                if (moveStartX < 500) {
                                    if (dy > 0) {

                                        Log.i("newtouch", "onTouchEvent:   onMove(Direction.Down")
                                        if (brightnessEnabled) {
                                            Log.i("touchEvent", "onTouchEvent: Brightness "+action)

                                            adjustBrightness(false)
                                        }

                                    } else {
                                        Log.i("newtouch", "onTouchEvent:   onMove(Direction.UP")
                                        if (brightnessEnabled) {
                                            Log.i("touchEvent", "onTouchEvent: Brightness "+action)
                                            adjustBrightness(true)
                                        }
                                    }
                                }
                            } catch (e: IllegalArgumentException) {
                                // ignore this simple exception immediately
                            } catch (e: IndexOutOfBoundsException) {
                                // ignore this simple exception immediately
                            }
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        // A swipe ends as a cancel for the views under it, so it clicks nothing.
                        if (gestureMode != NONE) ev.action = MotionEvent.ACTION_CANCEL
                        // Resetting here as well as on ACTION_DOWN leaves no gesture mode active
                        // between touches.
                        gestureMode=NONE
                        // Posts DeferredActionRunnable with code 23 to run 1000 ms after every
                        // release, whether the touch was a tap or a swipe.
                        Handler().postDelayed(DeferredActionRunnable(this,23), 1000)
                        // A press longer than the tap timeout is not a tap and also clears any
                        // pending first tap, so a hold between two taps breaks the double tap.
                        if (System.currentTimeMillis() - touchDownTime > ViewConfiguration.getTapTimeout()) {
                            tapCount = 0
                            lastTapTime = 0
                            // Returning here skips the tap checks below.
                            return super.dispatchTouchEvent(ev)
                        }
                        // If the double-tap timeout were 300 ms, taps released at t=0 and t=200
                        // would make tapCount 2 and seek; a third quick tap makes it 3, which
                        // triggers nothing.
                        if (tapCount > 0 && System.currentTimeMillis() - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
                            tapCount++
                        } else {
                            tapCount = 1
                        }

                        lastTapTime = System.currentTimeMillis()
                        if (tapCount == 2) {
                            // For example, with a width of 1080 the split is 540, so a double tap
                            // at x=700 jumps forward 5 s.
                            val widthHalf = screenWidth/2
                            if (ev.x > widthHalf) {
                                seekFiveSeconds(true)
                            } else {
                                seekFiveSeconds(false)

                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }

        // The event always reaches the views, with a finished swipe rewritten as a cancel.
        return super.dispatchTouchEvent(ev)

    }

   /**
    * Resolves the file from notification extras, then from intent data, then from the existing
    * currentFile, and then builds either the image or the player layout from mediaType. On any
    * failure, it shows the not-found toast and calls onBackPressed, and the remaining setup code
    * below still runs.
    */
   override fun onCreate(savedInstanceState: Bundle?) {
       super.onCreate(savedInstanceState)
       try {
           val uri=intent.data
           val bundle=intent.extras

           var isFromNotification=false
           var path=""
           if (bundle!=null){
               isFromNotification = bundle.getBoolean("isfromnotify", false)
               path = bundle.getString("path").toString()
           }
           Log.i("player", "onCreate: uri $uri")

           if (isFromNotification) {
               if (path != "") {
                   currentFile= File(path)
                   // A new file starts from the beginning, so onResume does not seek it to the
                   // previous file's saved position.
                   lastPosition=0
                   mediaType=DownloadedFilesAdapter.getMediaType(currentFile!!)
                   if (mediaType==1){
                       logEvent("Notification_audio_play")
                   }
                   if (mediaType==0){
                       logEvent("Notification_Image_View")
                   }
                   if (mediaType==2){
                       logEvent("Notification_video_play")
                   }
               } else{
                   Log.i("player", "onCreate: notification fail null")

                   Toast.makeText(this, getString(R.string.fileisnotfound), Toast.LENGTH_SHORT).show()
                   onBackPressed()
               }
           }
           else if(uri!=null){
               logEvent("External_File_Open")
               var path1: String?
                try {
                    path1 = UriPathUtils.resolvePath(this,uri)
                } catch (e: Exception) {
                    path1= UriPathUtils.resolvePathFallback(this,uri)
                }


               Log.i("player", "onCreate: path $path1")
               if (path1!=null)
               {
                   if (path1.isNotEmpty()){
                       currentFile= File(path1)
                       lastPosition=0
                       mediaType=DownloadedFilesAdapter.getMediaType(currentFile!!)
                       if (mediaType==1){
                           logEvent("External_audio_play")
                       }
                       if (mediaType==0){
                           logEvent("External_Image_View")
                       }
                       if (mediaType==2){
                           logEvent("External_video_play")
                       }
                   }else{
                       Log.i("player", "onCreate: external fail null")

                       Toast.makeText(this, getString(R.string.fileisnotfound), Toast.LENGTH_SHORT).show()
                       onBackPressed()
                   }
               }else{
                   Log.i("player", "onCreate: external fail null")

                   Toast.makeText(this, getString(R.string.fileisnotfound), Toast.LENGTH_SHORT).show()
                   onBackPressed()
               }

           }else{

               // With neither extras nor data, the file must already be in currentFile; if it is
               // null, the !! throws, and the catch below shows the toast.
               mediaType=DownloadedFilesAdapter.getMediaType(currentFile!!)
               logEvent("downloaded_File_open")

               if (mediaType==1){
                   logEvent("downloaded_audio_play")
               }
               if (mediaType==0){
                   logEvent("downloaded_Image_View")
               }
               if (mediaType==2){
                   logEvent("downloaded_video_play")
               }
           }
       }catch (e:Exception){
           Log.i("player", "onCreate: external fail ")

           Toast.makeText(this, getString(R.string.fileisnotfound), Toast.LENGTH_SHORT).show()
           onBackPressed()
       }


       // The binding is inflated after source resolution on every path, including after a failure.
       binding = VideoPlayerBinding.inflatePlayer(layoutInflater)
       setContentView(binding.root)


       // The image path hides the VideoView and player, and loads the file into the preview with
       // Glide, using the options from CommonUtils.
       if (mediaType==0) {
           binding.overlay.setVisibility(View.GONE)
           binding.preview.setVisibility(View.VISIBLE)
           binding.details.setVisibility(View.GONE)
           (binding.actions as TextView).setText(getString(R.string.file_image))
           binding.player.setVisibility(View.GONE)
           val requestBuilder = Glide.with(this).load(currentFile?.absolutePath)
           val options = CommonUtils.createDefaultConfig()
           CommonUtils.applyOptions(options, requestBuilder).into(binding.preview as ImageView)
       }
       // Audio and video share this player path, and only the label and the player view's
       // visibility differ.
       if (mediaType==1 || mediaType==2) {

           if (mediaType==1)
             (binding.actions as TextView).setText(getString(R.string.file_audio))
           else
               (binding.actions as TextView).setText(getString(R.string.file_video))

           if (mediaType==1)
           binding.player.setVisibility(View.VISIBLE)
               else
           binding.player.setVisibility(View.GONE)

           binding.overlay.setVisibility(View.VISIBLE)
           binding.preview.setVisibility(View.GONE)
           binding.details.setVisibility(View.GONE)

           val dm = DisplayMetrics()
           val windowManager = getWindowManager()
           windowManager.getDefaultDisplay().getMetrics(dm)
           // Stored in pixels for the double-tap side check in dispatchTouchEvent.
           screenWidth= dm.widthPixels.toDouble()


               // From here on, the gesture methods can act, because they return early only while
               // this overlay or seekOverlay is null.
               progressOverlay = DialogAnimationBinding(2)
               progressOverlay!!.activity = this


           // Both overlays are added to the window's root view, so they draw above the activity
           // content.
           val rootView = findViewById<View>(android.R.id.content)
               .rootView as ViewGroup
           // Inflated with no parent so it can be wrapped in its own RelativeLayout below.
           progressOverlay!!.contentView =
               (getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                   R.layout.overlay_dialog, null
               )
           // Looks up the brightness and volume layouts, bars and labels from the inflated
           // overlay, clears the bars' backgrounds and sets a normal typeface on both labels.
           progressOverlay!!.brightnessLayout =
               progressOverlay!!.contentView!!.findViewById<View>(R.id.brightness_center) as RelativeLayout
           progressOverlay!!.volumeLayout =
               progressOverlay!!.contentView!!.findViewById<View>(R.id.seekbar_center) as RelativeLayout
           progressOverlay!!.brightnessBar =
               progressOverlay!!.contentView!!.findViewById<View>(R.id.brightness_seekbar) as ProgressBar
           progressOverlay!!.brightnessBar!!.setBackgroundColor(Color.TRANSPARENT)
           progressOverlay!!.volumeBar =
               progressOverlay!!.contentView!!.findViewById<View>(R.id.seekbar) as ProgressBar
           progressOverlay!!.volumeBar!!.setBackgroundColor(Color.TRANSPARENT)
           progressOverlay!!.brightnessText =
               progressOverlay!!.contentView!!.findViewById<View>(R.id.brightness_percent) as TextView
           progressOverlay!!.brightnessText!!.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
           progressOverlay!!.valueText =
               progressOverlay!!.contentView!!.findViewById<View>(R.id.seekbar_text) as TextView
           progressOverlay!!.valueText!!.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
           // The wrapper fills the root with 10 px left and bottom margins, and its content sits
           // vertically centered at the start edge.
           val rllp = RelativeLayout.LayoutParams(
               ViewGroup.LayoutParams.FILL_PARENT,
               ViewGroup.LayoutParams.FILL_PARENT
           )
           val margin = 10
           rllp.leftMargin = margin
           rllp.bottomMargin = margin
           val rl = RelativeLayout(this)
           rl.gravity = Gravity.CENTER_VERTICAL or Gravity.START
           rl.addView(progressOverlay!!.contentView)
           rl.requestLayout()
           rootView.addView(rl, rllp)
           progressOverlay!!.contentView!!.requestLayout()
           // Starts hidden, and adjustBrightness and adjustVolume call show on this overlay when a
           // vertical swipe acts.
           progressOverlay!!.contentView!!.visibility = View.INVISIBLE

           // Second overlay, used only for the seek text from seekBy and seekFiveSeconds.
           seekOverlay = DialogAnimationBinding(14)
           seekOverlay!!.activity = this
           val rootView1 = findViewById<View>(android.R.id.content)
               .rootView as ViewGroup
           seekOverlay!!.contentView =
               (getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                   R.layout.overlay_seek_value, null
               )
           seekOverlay!!.valueText =
               seekOverlay!!.contentView!!.findViewById<View>(R.id.seekbar_value) as TextView
           val rllp1 = RelativeLayout.LayoutParams(
               ViewGroup.LayoutParams.FILL_PARENT,
               ViewGroup.LayoutParams.FILL_PARENT
           )
           val margin1 = 0
           rllp1.leftMargin = margin1
           // The left margin is 0 and the bottom margin reuses margin, which is 10 px.
           rllp1.bottomMargin = margin
           val rl1 = RelativeLayout(this)
           rl1.gravity = Gravity.CENTER
           rl1.addView(seekOverlay!!.contentView)
           rootView1.addView(rl1, rllp1)
           seekOverlay!!.contentView!!.requestLayout()
           // Starts hidden, and the seek methods set it visible.
           seekOverlay!!.contentView!!.visibility = View.INVISIBLE

           // The brightness field starts at 100, the top of the 0..100 scale that adjustBrightness
           // keeps, so the first downward swipe goes to 99.
           val lp = window.attributes
           lp.screenBrightness = 100f
           brightness = 100f
           window.setAttributes(lp)
           // Called once with each flag value, the same values that adjustVolume (true) and
           // adjustBrightness (false) pass, so both bars start at 100.
           progressOverlay!!.setProgress(
               100,
               true
           )
           progressOverlay!!.setProgress(
               100,
               false
           )
           progressOverlay!!.setPercentText("100%")
           audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
           // Both values fall back to 100 only when the AudioManager is null.
           currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 100
           maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 100

           Log.i("touchEvent", "onTouchEvent: ")
           // Resets the visibility set earlier in this branch, and the details view is now shown.
           binding.overlay.setVisibility(View.VISIBLE)
           binding.preview.setVisibility(View.GONE)
           binding.details.setVisibility(View.VISIBLE)
           (binding.player as LottieAnimationView).playAnimation()


           // Playback starts only after the overlays and volume state exist, because setupVideo
           // may call onBackPressed.
           setupVideo()
           // The VideoView and seek view get VideoPlayerClickListener with codes 0 and 1, and the
           // close button gets code 3 in setupVideo.
           binding.overlay.setOnClickListener(
               VideoPlayerClickListener(this,
                   0)
           )
           binding.seek.setOnClickListener(VideoPlayerClickListener(this,
               1))
       }

       // Set for every media type, including images.
       binding.subtitleView.setOnClickListener(VideoPlayerClickListener(this,
           2))
       }

    /**
     * This uses the same source order as onCreate and shows the new file through onCreate. An
     * intent with neither the notification flag nor data leaves the current file playing.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)


        try {
            val bundle = intent.extras
            val uri = intent.data
            var isFromNotification = false
            var path = ""
            if (bundle != null) {
                isFromNotification = bundle.getBoolean("isfromnotify", false)
                path = bundle.getString("path").toString()
            }

            if (isFromNotification) {
                if (path != "") {
                    currentFile = File(path)
                    lastPosition = 0
                    mediaType = DownloadedFilesAdapter.getMediaType(currentFile!!)
                    if (mediaType == 1) {
                        logEvent("Notification_audio_play")
                    }
                    if (mediaType == 0) {
                        logEvent("Notification_Image_View")
                    }
                    if (mediaType == 2) {
                        logEvent("Notification_video_play")
                    }

                    // setIntent comes before recreate, so the new instance's onCreate reads this
                    // intent; currentFile and lastPosition are in the companion, so they carry
                    // over.
                    setIntent(intent)
                    recreate()
                } else {
                    Log.i("player", "onCreate: notification fail null")

                    Toast.makeText(
                        this,
                        getString(R.string.fileisnotfound),
                        Toast.LENGTH_SHORT
                    ).show()
                    onBackPressed()
                }
            } else if (uri != null) {
                logEvent("External_File_Open")
                var path1: String?
                try {
                    path1 = UriPathUtils.resolvePath(this, uri)
                } catch (e: Exception) {
                    path1 = UriPathUtils.resolvePathFallback(this, uri)
                }

                Log.i("player", "onCreate: path $path1")
                if (path1 != null) {
                    if (path1.isNotEmpty()) {
                        currentFile = File(path1)
                        lastPosition = 0
                        mediaType = DownloadedFilesAdapter.getMediaType(currentFile!!)
                        if (mediaType == 1) {
                            logEvent("External_audio_play")
                        }
                        if (mediaType == 0) {
                            logEvent("External_Image_View")
                        }
                        if (mediaType == 2) {
                            logEvent("External_video_play")
                        }
                        setIntent(intent)
                        recreate()
                    } else {
                        Log.i("player", "onCreate: external fail null")

                        Toast.makeText(
                            this,
                            getString(R.string.fileisnotfound),
                            Toast.LENGTH_SHORT
                        ).show()
                        onBackPressed()
                    }
                } else {
                    Log.i("player", "onCreate: external fail null")

                    Toast.makeText(
                        this,
                        getString(R.string.fileisnotfound),
                        Toast.LENGTH_SHORT
                    ).show()
                    onBackPressed()
                }

            }
        }
        catch (e:Exception){
            // Any exception while handling the new intent ends the same way as a missing file.
            Toast.makeText(
                this,
                getString(R.string.fileisnotfound),
                Toast.LENGTH_SHORT
            ).show()
            onBackPressed()
        }

    }

    /**
     * Saves the playback position in milliseconds into the companion lastPosition for onResume. If
     * the binding is not yet initialized, or any call here throws, the exception is swallowed and
     * lastPosition keeps its old value.
     */
    override fun onPause() {
        super.onPause()
        try{
            (binding.overlay as VideoView).pause()
            lastPosition = (binding.overlay as VideoView).currentPosition
            Log.i("videoplay", "onPause: "+lastPosition)
            (binding.closeButton as ImageView).setImageResource(R.drawable.round_play_circle_24)
        } catch (e:Exception){

        }
    }

    /**
     * Seeks back to the position saved by onPause when it is above 0, and then starts playback.
     * This also runs right after onCreate, so start is called again on a video that setupVideo
     * already started.
     */
    override fun onResume() {
        super.onResume()
        Log.i("videoplay", "onResume: "+ lastPosition)
        try {
            if ( lastPosition>0)
                (binding.overlay as VideoView).seekTo( lastPosition)
            (binding.overlay as VideoView).start()
            (binding.closeButton as ImageView).setImageResource(R.drawable.round_pause_circle_24)
        }catch (e:Exception){

        }
    }
    /**
     * Constant switches that gate each gesture type in dispatchTouchEvent.
     */
    val brightnessEnabled = true
    private val volumeEnabled = true
    private val seekEnabled = true

     /**
      * downX and downY hold the ACTION_DOWN point. moveStartX and moveStartY hold the point where
      * a mode was chosen, and moveStartX decides the brightness or volume side.
      */
     var downX = 0f
    var downY = 0f
     var moveStartX = 0f
     var moveStartY = 0f
     /**
      * One of NONE, HORIZONTAL_MOVE or VERTICAL_MOVE, reset to NONE on every down and up.
      */
     var gestureMode = 0


    /**
     * Kept on a 0..100 scale, and the window receives brightness / 100.
     */
    var brightness = 0f
    /**
     * accumulatedSeek is the total in milliseconds asked for since ACTION_DOWN, shown as the
     * signed label; gestureLength is the current event's path length.
     */
    var accumulatedSeek=0F
    var gestureLength=0F
    /**
     * Moves brightness one unit per call and clamps it to 0..100. For example, 40 going down
     * becomes 39, so the bar shows 39, the label reads "39 %", and the window gets 0.39. At the
     * top, the value is clamped to 100, and the else branch still writes 1.0 to the window.
     */
    fun adjustBrightness(up: Boolean) {
        if (progressOverlay == null || seekOverlay == null) {
            return
        }
        val lp = window.attributes
        progressOverlay!!.title = this.getString(R.string.main_title_brightness)
        (progressOverlay!!.brightnessBar as ProgressBar?)!!.max = 100
        (seekOverlay!!.contentView as View?)!!.visibility = View.INVISIBLE
        progressOverlay!!.show(false)
        if (up) {
            brightness += 1f
        } else {
            brightness -= 1f
        }
        if (brightness > 100f) {
            brightness = 100f
            progressOverlay!!.setProgress(100, false)
            progressOverlay!!.setPercentText("100 %")
        }
        if (brightness < 0f) {
            brightness = 0f
            progressOverlay!!.setProgress(0, false)
            progressOverlay!!.setPercentText("0 %")
        } else {
            progressOverlay!!.setProgress(brightness.toInt(), false)
            progressOverlay!!.setPercentText(
                brightness.toInt().toString() + " %"
            )
            lp?.screenBrightness = brightness / 100f
            window?.setAttributes(lp)
        }
    }

/**
 * Reads the live stream volume on every call, so changes made elsewhere are picked up, then moves
 * it by one step and clamps it to 0..maxVolume. For example, with a max of 15 and a volume of 7,
 * up gives 8, and the label shows 8/15*100 = 53.3, cut to "53 %". Flags 0 set the stream volume
 * without showing the system volume UI.
 */
fun adjustVolume(up: Boolean) {
    if (progressOverlay == null || seekOverlay == null) {
        return
    }

    progressOverlay!!.title = "  " + this.getString(R.string.main_title_volume) + "  "
    (progressOverlay!!.volumeBar as ProgressBar?)!!.max = maxVolume
    (seekOverlay!!.contentView as View?)!!.visibility = View.INVISIBLE
    progressOverlay!!.show(true)

    var streamVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 100

    // Adjust volume by 1 stream volume step
    if (up) {
        streamVolume = streamVolume + 1
    } else {
        streamVolume = streamVolume - 1
    }

    currentVolume = streamVolume

    // Above the maximum, the stream is set to maxVolume and the label reads 100 %.
    if (streamVolume > maxVolume) {
        currentVolume = if (up) maxVolume else 100
        progressOverlay!!.setProgress(
            maxVolume,
            true
        )
        (progressOverlay!!.volumeBar as ProgressBar?)!!.max = maxVolume
        progressOverlay!!.setPercentText("100 %")
        audioManager?.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            maxVolume,
            0
        )
    } else if (streamVolume < 0) {
        // Below zero, the stream is set to 0 and the label reads 0 %.
        currentVolume = 0
        progressOverlay!!.setProgress(
            0,
            true
        )
        (progressOverlay!!.volumeBar as ProgressBar?)!!.max = maxVolume
        progressOverlay!!.setPercentText("0 %")
        audioManager?.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            0,
            0
        )
    } else {
        // The percentage is for the label only; the bar itself uses raw stream steps with max =
        // maxVolume.
        val percent = streamVolume.toDouble() / maxVolume.toDouble() * 100.0
        progressOverlay!!.setProgress(
            currentVolume,
            true
        )
        (progressOverlay!!.volumeBar as ProgressBar?)!!.max = maxVolume
        progressOverlay!!.setPercentText(percent.toInt().toString() + " %")
        audioManager?.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            currentVolume,
            0
        )
        if (!up) Log.i("voulme", "changeVolume: SUB  max="+maxVolume+" percent="+percent+" "+currentVolume)
    }
}


    /**
     * Turns a distance in seek units into milliseconds, adds it to the swipe total and seeks when
     * the target lies within (0, duration + 10). The total grows even when the seek is rejected.
     * For example, at 60000 ms with a distance of 0.5, the step is 30000, the seek goes to 90000,
     * and the label reads "+0:30 (1:30)".
     */
    fun seekBy(distance: Float) {
        if (progressOverlay == null || seekOverlay == null) {
            return
        }

        (seekOverlay!!.contentView as View?)!!.visibility = View.VISIBLE

        // One unit of distance is one minute of playback
        val seekStep = distance*60000
        // Reset only on ACTION_DOWN, so the label shows the total for the whole swipe, not this
        // step.
        accumulatedSeek += seekStep

        Log.e("seek distance",accumulatedSeek.toString()+"  dis "+distance)

        if ((binding.overlay as VideoView).getCurrentPosition() + seekStep.toInt() > 0 && (binding.overlay as VideoView).getCurrentPosition() + seekStep < (binding.overlay as VideoView).duration + 10) {


            (binding.overlay as VideoView).seekTo((binding.overlay as VideoView).getCurrentPosition() + seekStep.toInt())

            // A total of exactly 0 gets the "-" sign.
            var sign = if (accumulatedSeek > 0) "+" else "-"
            // The quotient by 60000 counts whole minutes, and the remainder in whole seconds,
            // padded to two digits, gives seconds. For example, 95000 ms shows as "+1:35".
            var sec = abs((accumulatedSeek / 60000).toInt())
            var hrs = abs((accumulatedSeek % 60000).toInt() / 1000).toString()
            hrs = hrs.padStart(2, '0')
            hrs = "$sign$sec:$hrs"
            // Appends the target position as minutes:seconds with no hour part, so 90 minutes
            // shows as "90:00".
            hrs = "$hrs (${((binding.overlay as VideoView).getCurrentPosition() + seekStep.toInt()) / 60000}:${(((binding.overlay as VideoView).getCurrentPosition() + seekStep.toInt()) % 60000 / 1000).toString().padStart(2, '0')})"
            (seekOverlay!!.valueText as TextView?)!!.text =
                hrs
        }



    }

    /**
     * Jumps 5000 ms from the current position when the target lies within (0, duration + 10). The
     * overlay becomes visible even when the target is out of range, and in that case it keeps its
     * previous text. For example, at 3000 ms going back gives -2000, so no seek happens.
     */
    fun seekFiveSeconds(forward: Boolean) {
        if (progressOverlay == null || seekOverlay == null) {
            return
        }

         val seektime = if (forward) (binding.overlay as VideoView).getCurrentPosition() + 5000 else (binding.overlay as VideoView).getCurrentPosition() - 5000
        (seekOverlay!!.contentView as View?)!!.visibility = View.VISIBLE

        // A target of exactly 0 is also rejected, so a back jump from 5000 ms does nothing.
        if (seektime > 0 && seektime < (binding.overlay as VideoView).duration + 10) {
            Log.i("seekItem", "seekFiveSec: seeking if  seektime $seektime totoal  ${(binding.overlay as VideoView).duration + 10}")
        (binding.overlay as VideoView).seekTo(seektime)
            if (forward) {
                    (seekOverlay!!.valueText as TextView?)!!.text =
                        "+ 5 Sec"
                } else {
                    (seekOverlay!!.valueText as TextView?)!!.text =
                        "- 5 Sec"
                }
        } else {
            Log.i("seekItem", "seekFiveSec: seeking else  seektime $seektime totoal  ${(binding.overlay as VideoView).duration + 10}")
        }
    }

    /**
     * The horizontal branch runs when the move is at least as wide as it is tall. A
     * length of 100 px gives 100 / 200 = 0.5 units, which seekBy turns into 30 s.
     */
    fun seekByGesture(x: Float, y: Float, endx: Float, endy: Float,length:Float) {
        val AXIS_X = "X"
        val AXIS_Y = "Y"
        val seekTimeInput = 300
        // 200 px of path on the horizontal branch is one unit, which seekBy turns into one minute.
        val seekPosInput = 200

    return when {
            AXIS_X == AXIS_Y && endx == x -> {
                val seektime = length/seekTimeInput
                val mSwipeDirection = if (endy < y) seektime else -seektime
                seekBy( mSwipeDirection)
            }
            // When the move from the first sample to the current point is taller than it is wide,
            // the else branch runs and nothing seeks, so a horizontal drag that drifts vertically
            // within one event skips that event.
            abs(endx - x) >= abs(endy - y) -> {
                val seektime =length/seekPosInput
                val mSwipeDirection = if (endx > x) seektime else -seektime
                seekBy( mSwipeDirection)
            }
        else -> {

            }
        }}
    /**
     * Adds up the straight segments from (x, y) through each historical sample of pointer 0 and on
     * to its current position. dispatchTouchEvent passes the first historical sample as (x, y), or
     * the current position when there is none. With no history the
     * result is 0.
     */
    fun pathLength(x: Float, y: Float, event: MotionEvent): Float {
        var totalLength = 0.0f
        var previousX = x
        var previousY = y
        var currentX: Float
        var currentY: Float
        // The history holds only the samples batched since the previous MOVE event, so the length
        // covers one event's movement, not the whole swipe.
        val historySize = event.historySize
        for (i in 0 until historySize) {
            currentX = event.getHistoricalX(0, i)
            currentY = event.getHistoricalY(0, i)

            totalLength += sqrt(
                (currentX - previousX) * (currentX - previousX)
                        + (currentY - previousY) * (currentY - previousY)
            )
            previousX = currentX
            previousY = currentY
        }

        // adding up length of each line segment forming the curved line
        currentX = event.getX(0)
        currentY = event.getY(0)
        totalLength += sqrt((currentX - previousX) * (currentX - previousX)
                + (currentY - previousY) * (currentY - previousY))

        return totalLength
    }

    companion object {

        /**
         * Values for gestureMode.
         */
        private const val NONE = 0
        private const val HORIZONTAL_MOVE = 1
        private const val VERTICAL_MOVE = 2

        // Minimal finger travel in pixels before a swipe gesture starts
        private const val MOVE_THRESHOLD = 100f

        /**
         * Shared by all instances of this activity. onCreate falls back to it when the intent has
         * neither a notification flag nor data.
         */
        var currentFile: File? = null

        /**
         * Playback position in milliseconds. onPause writes it, a newly chosen file resets it to
         * 0, and onResume seeks to it when it is above 0.
         */
        var lastPosition=0
        /**
         * Treats l as milliseconds: hours are l / 3600000, minutes wrap at 60, and seconds come
         * from the remainder below one minute. For example, 3725000 gives "01:02:05", and 125000
         * gives "02:05". The Long is narrowed to Int before dividing.
         */
        fun formatTime(l: Long): String {
            val inSeconds = l.toInt()
            val hr = inSeconds / 3600000
            val min = (inSeconds / 60000 % 60)
            val sec = inSeconds % 60000 / 1000

            return if (hr > 0) {
                String.format("%02d:%02d:%02d", hr, min, sec)
            } else {
                String.format("%02d:%02d", min, sec)
            }
        }
    }
}
