/*
 * Shows a short countdown dialog before an interstitial ad in the player. onCreateView inflates
 * the layout, checks that its required children exist, and stores the found views in binding.
 * onViewCreated then runs a countdown of about two seconds on a main-thread coroutine scope,
 * dismisses the dialog and asks the hosting activity to show the ad. onDestroyView cancels that
 * countdown, so a dialog torn down early neither updates dead views nor triggers the ad. getTheme
 * reads a companion value that every instance shares.
 */
package player.ui

import video.downloader.fastdownloader.download.R

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import ads.showInterstitialAd
import app.click.ClickDispatcher
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.firebase.messaging.o_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlayerBreakDialogFragment : DialogFragment() {

    /**
     * Set only in onCreateView and read in onViewCreated; reading it before the view is created
     * throws because it is lateinit.
     */
    private lateinit var binding: o_2
    private var context: Context? = null
    /**
     * The scope is not tied to the fragment lifecycle. onDestroyView cancels only its children, so
     * the scope stays usable if the view is recreated.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    companion object {
        // 0 means the default dialog theme is used
        var themeOverride: Int = 0
    }

    /**
     * themeOverride lives in the companion, so setting it changes the theme of every dialog
     * created afterwards, not just one.
     */
    override fun getTheme(): Int {
        return if (themeOverride == 0) super.getTheme() else themeOverride
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater and no parent, so the returned root is
        // the layout's top view, which is later cast to ConstraintLayout.
        val view = layoutInflater.inflate(R.layout.dialog_player_break_layout, null, false)
        // Every child view is required; the first one missing is reported by its resource name
        var missingId = 2131362396
        // missingId is advanced before each lookup, so when a check fails it still names the view
        // that was not found. Only when all seven exist is the binding built and the root
        // returned.
        if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362396) as LinearLayout? != null) {
            missingId = 2131362496
            val firstTextView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362496) as TextView?
            if (firstTextView != null) {
                missingId = R.id.progress_indicator
                val circularProgressIndicator = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.progress_indicator) as CircularProgressIndicator?
                if (circularProgressIndicator != null) {
                    missingId = 2131364363
                    if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131364363) as TextView? != null) {
                        missingId = 2131364364
                        val secondTextView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131364364) as TextView?
                        if (secondTextView != null) {
                            missingId = 2131364415
                            if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131364415) as TextView? != null) {
                                missingId = 2131364437
                                if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131364437) as TextView? != null) {
                                    val layout = view as ConstraintLayout
                                    binding = o_2(6, layout, firstTextView, circularProgressIndicator, secondTextView)
                                    return layout
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns the stored id into a readable
        // name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Short countdown, then the dialog closes itself and the ad is shown
        scope.launch {
            // runCatching discards any exception thrown inside the countdown, including one from
            // the ad call, so a failure ends the block quietly instead of crashing on the main
            // thread.
            runCatching {
                (binding.g as TextView).text = "0"
                (binding.f as CircularProgressIndicator).progress = 0
                // Timing is 500 + 1000 + 500 ms, so the dialog closes about two seconds after its
                // view is created, with the progress stepping through 0, 1 and 2.
                delay(500)

                (binding.g as TextView).text = "1"
                (binding.f as CircularProgressIndicator).progress = 1
                delay(1000)

                (binding.g as TextView).text = "2"
                (binding.f as CircularProgressIndicator).progress = 2
                delay(500)

                // Allowing state loss lets the dismissal go through even if the host saved its
                // state while the delays ran.
                dismissAllowingStateLoss()

                // activity is null once the fragment is detached; in that case no ad is shown.
                activity?.let {
                    val adid = resources.getString(R.string.interstital_on_main)
                    it.showInterstitialAd(adid, "player_break", {}, {}, false)
                }
            }
        }

        (binding.d as TextView).setOnClickListener(ClickDispatcher(this, 13))
    }

    override fun onDestroyView() {
        // Cancels the pending delays so the countdown cannot touch views or show the ad after the
        // view is gone.
        scope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

}
