/*
 * Shows a full-screen card inflated from the status permission layout whose only action is a
 * button that closes the activity. onCreate checks the required child views one by one and builds
 * the binding from the root layout and the button. It then sets that binding as the content and
 * switches the window to immersive full-screen mode.
 */
package video.downloader.fastdownloader.download.statussaver.activity

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import androidx.viewbinding.ViewBindings
import androidx.appcompat.app.AppCompatActivity
import app.model.DialogCardBinding
import video.downloader.fastdownloader.download.R

class PermissionDialogActivity : AppCompatActivity() {
    lateinit var binding: DialogCardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_status_permission, null, false)
        // Every required child view must be present before the binding is built.
        var missingId = 2131363859
        var button: Button? = null
        if ((ViewBindings.findChildViewById<View>(view, 2131363859) as TextView?) != null) {
            missingId = 2131363858
            if ((ViewBindings.findChildViewById<View>(view, 2131363858) as TextView?) != null) {
                missingId = 2131364202
                if ((ViewBindings.findChildViewById<View>(view, 2131364202) as LottieAnimationView?) != null) {
                    missingId = 2131364464
                    button = ViewBindings.findChildViewById<View>(view, 2131364464) as Button?
                }
            }
        }
        // button stays null unless all four lookups succeeded, so this single check covers every
        // missing view.
        if (button == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val layout = view as ConstraintLayout
        binding = DialogCardBinding(layout, button, layout, 15)
        setContentView(binding.root)
        Log.i("TAG", "onCreate: run")
        // Failures while changing window flags are only printed, so the card still opens, just
        // without full-screen mode.
        try {
            window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            // Display cutout mode needs API 28; with short edges the content may draw into the
            // cutout area on the short sides of the screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window?.attributes?.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Setting even an empty listener makes the container clickable, so taps on it are consumed
        // and do nothing.
        binding.dialogContainer.setOnClickListener {
        }
        binding.button.setOnClickListener {
            finish()
        }

    }
}
