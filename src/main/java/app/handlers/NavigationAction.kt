package app.handlers

import android.util.Log
import android.view.LayoutInflater
import android.webkit.URLUtil
import android.widget.Toast
import androidx.activity.result.ActivityResult
import com.google.android.gms.tasks.OnFailureListener
import T4.j
import app.adapters.DefaultBrowserDialogBinding
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity

class NavigationAction(private val activity: MainActivity) : f.a_2, OnFailureListener, S4.d_2 {
    /**
     * Handles the result of the browser role request.
     */
    override fun a(activityResult: Any?) {
        val result = activityResult as ActivityResult
        val mainActivity = activity
        // Result code -1 only logs and shows a toast. Any other code offers the dialog again, but
        // only while the app is still not the default browser.
        if (result.resultCode == -1) {
            mainActivity.logEvent("user_op_def_dialog_select_out_app")
            Toast.makeText(mainActivity, mainActivity.getString(R.string.pleaseCheckYourDefault), Toast.LENGTH_SHORT).show()
        } else {
            mainActivity.logEvent("user_op_def_dialog_but_select_other")
            if (!BaseActivity.isDefaultBrowser(mainActivity)) {
                try {
                    mainActivity.logEvent("again_default_browser_dialog_shown")
                } catch (e: Exception) {
                }
                val binding = DefaultBrowserDialogBinding.inflate(LayoutInflater.from(mainActivity))
                val dialog = j(mainActivity, R.style.SheetDialog_newdownload_batni)
                dialog.setContentView(binding.rootLayout)
                dialog.l = true
                // The three controls share one listener class; kinds 0, 1 and 2 select ask, close
                // and cancel.
                binding.askButton.setOnClickListener(DefaultBrowserClickListener(mainActivity, dialog, 0))
                binding.closeIcon.setOnClickListener(DefaultBrowserClickListener(mainActivity, dialog, 1))
                binding.cancelText.setOnClickListener(DefaultBrowserClickListener(mainActivity, dialog, 2))
                dialog.setOnShowListener(MoreDialogShowListener(binding, dialog, 0))
                // If showing fails, the error is ignored and no dialog appears.
                try {
                    dialog.show()
                } catch (e: Exception) {
                }
            }
        }
    }

    // Without a dynamic link, the link shared or viewed through the launch intent is opened instead.
    override fun onFailure(e: Exception) {
        var action: String?
        val type: String?
        val mainActivity = activity
        val intent = mainActivity.getIntent()
        if (intent != null) {
            action = intent.action
        } else {
            action = null
        }
        if (intent != null) {
            type = intent.type
        } else {
            type = null
        }
        // The SEND and VIEW checks run one after the other, and each cleans up its text before
        // opening it.
        if (action.equals("android.intent.action.SEND", false)) {
            Log.i("url", "onPostCreate: Action send")
            if (type!!.startsWith("text/", false)) {
                Log.i("url", "onPostCreate: Action type text")
                // A missing extra turns into the text "null" below, which fails url validation and
                // shows the toast.
                var sharedUrl = intent.getStringExtra("android.intent.extra.TEXT")
                if (sharedUrl.toString().contains("Facebook", true) || sharedUrl.toString().contains("fb", true)) {
                    val text = sharedUrl.toString()
                    sharedUrl = "https://" + text.substringAfter("https://", text)
                } else if (sharedUrl.toString().contains("instagram", true)) {
                    sharedUrl = sharedUrl.toString().substringBefore("?igsh")
                } else {
                    sharedUrl = sharedUrl.toString()
                }
                // An empty string opens nothing; text that is not a valid url shows a toast
                // instead.
                if (sharedUrl != "") {
                    if (URLUtil.isValidUrl(sharedUrl)) {
                        mainActivity.prepareForUrl()
                        mainActivity.browserController.openUrl(sharedUrl)
                    } else {
                        Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.provide_valid_email), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        if (action.equals("android.intent.action.VIEW", false)) {
            Log.i("url", "onPostCreate: Action type text")
            // A VIEW intent without data becomes an empty string, so nothing is opened.
            var dataString = intent?.data?.toString() ?: ""
            if (dataString.contains("Facebook", true) || dataString.contains("fb", true)) {
                dataString = "https://" + dataString.substringAfter("https://", dataString)
            } else if (dataString.contains("instagram", true)) {
                dataString = dataString.substringBefore("?igsh")
            }
            if (dataString.toString().isNotEmpty() && dataString != "") {
                if (URLUtil.isValidUrl(dataString)) {
                    mainActivity.prepareForUrl()
                    mainActivity.browserController.openUrl(dataString)
                } else {
                    Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.provide_valid_email), Toast.LENGTH_SHORT).show()
                }
            }
        }
        // The dynamic-link failure is logged after the fallback handling has run.
        Log.i("dynamiclink", "FirebaseDynamicLinks Fail: " + e.message)
    }
}
