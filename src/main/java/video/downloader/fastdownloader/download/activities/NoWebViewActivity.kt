/*
 * Shows a screen for when WebView is not available and hands control back to MainActivity once it
 * is. onCreate binds the layout's views by hand and sets the message and action texts according to
 * whether AppUtils reports WebView installed. It also attaches a NoWebViewClickListener to each of
 * the three controls. onResume checks again on every return to the screen and, once WebView is
 * installed and CookieManager can be obtained, starts MainActivity and finishes this activity.
 */
package video.downloader.fastdownloader.download.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import bindings.SharedBinding
import app.compare.AppUtils
import app.handlers.BaseActivity
import app.handlers.NoWebViewClickListener
import video.downloader.fastdownloader.download.R

class NoWebViewActivity : BaseActivity() {

	private lateinit var binding: SharedBinding

	companion object {
		const val INITIAL_STATE = 0
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Inflated with no parent, so this view is the root later passed to setContentView.
		val view: View = layoutInflater.inflate(R.layout.activity_no_web_view, null, false)
		// Binds the inflated layout by hand and fails on the first missing child view
		binding = run {
			// missingId is moved forward before each lookup, so the exception names the first
			// child that was not found; for example, if btn_action exists but btn_exit does not,
			// the message names btn_exit.
			var missingId = R.id.btn_action
			val actionButton = ViewBindings.findChildViewById(view, R.id.btn_action) as Button?
			if (actionButton != null) {
				missingId = R.id.btn_exit
				val secondaryButton = ViewBindings.findChildViewById(view, R.id.btn_exit) as Button?
				if (secondaryButton != null) {
					missingId = R.id.iv_no_webview
					// This image is only checked for presence and is not stored in the binding.
					if (ViewBindings.findChildViewById(view, R.id.iv_no_webview) as ImageView? != null) {
						missingId = R.id.tv_message
						val messageText = ViewBindings.findChildViewById(view, R.id.tv_message) as TextView?
						if (messageText != null) {
							missingId = R.id.wv_close
							val closeIcon = ViewBindings.findChildViewById(view, R.id.wv_close) as ImageView?
							if (closeIcon != null) {
								return@run SharedBinding(
									view as ConstraintLayout,
									actionButton,
									secondaryButton,
									messageText,
									closeIcon,
									5
								)
							}
						}
					}
				}
			}
			// Reached only when one of the lookups above returned null.
			throw NullPointerException(
				"Missing required view with ID: " + view.resources.getResourceName(missingId)
			)
		}
		setContentView(view as ConstraintLayout)

		val isWebViewInstalled =
			AppUtils.isWebViewInstalled(this@NoWebViewActivity)
		try {
			CookieManager.getInstance()
		} catch (e: Exception) {
		}
		MainActivity.isInitialized = false
		// When WebView is missing, the texts prompt an install; otherwise they prompt activation.
		if (!isWebViewInstalled) {
			(binding.messageText as TextView).text = resources.getString(R.string.webview_missing)
			(binding.actionButton as Button).text =
				this.resources.getString(R.string.no_webview_install_google_webview)
		} else {
			(binding.messageText as TextView).text = resources.getString(R.string.webview_available)
			(binding.actionButton as Button).text =
				this.resources.getString(R.string.no_webview_activate_google_webview)
		}
		(binding.secondaryButton as Button).setOnClickListener(
			NoWebViewClickListener(
				this@NoWebViewActivity, INITIAL_STATE
			)
		)
		(binding.closeIcon as ImageView).setOnClickListener(
			NoWebViewClickListener(
				this@NoWebViewActivity, 1
			)
		)
		(binding.actionButton as Button).setOnClickListener(
			NoWebViewClickListener(
				this@NoWebViewActivity, 2
			)
		)

		try {
			logEvent("webviewnot_found_screen_onCreate")
		} catch (ignored: Exception) {
		}
	}

	override fun onResume() {
		super.onResume()
		// Checked on every resume, so the screen leaves as soon as WebView is found after the user
		// comes back to it.
		if (AppUtils.isWebViewInstalled(this@NoWebViewActivity)) {
			try {
				CookieManager.getInstance()
			} catch (e: Exception) {
				// If getInstance throws, the activity stays on this screen until the next resume.
				return
			}
			val intent = Intent(
				this@NoWebViewActivity,
				MainActivity::class.java
			)
			startActivity(intent)
			// Finishing removes this screen, so Back from MainActivity does not return here.
			finish()
		}
	}
}
