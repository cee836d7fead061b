/*
 * Dialog that plays a sequence of Lottie animations in steps. onCreateView builds the binding by
 * hand from six animation views, a button and a text view. onViewCreated starts the first pair and
 * sets step to 0. StepClickListener instances then read binding and change step on each click, so
 * binding must be set before any click arrives.
 */
package app.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import bindings.DialogAnimationBinding
import com.airbnb.lottie.LottieAnimationView
import androidx.viewbinding.ViewBindings
import video.downloader.fastdownloader.download.R

class AnimationDialogFragment : DialogFragment() {

    /**
     * Current stage of the sequence, from 0 to 3; StepClickListener reads and advances it.
     */
    var step: Int = 0
    /**
     * Set from the context passed to onAttach.
     */
    var hostContext: Context? = null
    /**
     * Assigned only in onCreateView; reading it before then throws.
     */
    lateinit var binding: DialogAnimationBinding

    /**
     * A non-zero themeResId in the companion replaces the default dialog theme for every instance.
     */
    override fun getTheme(): Int {
        if (themeResId == 0) {
            return super.getTheme()
        }

        return themeResId
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.hostContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the container argument is not used.
        val view = layoutInflater.inflate(R.layout.dialog_steps_animation, null, false)
        // id of the view being looked up, reported if it is missing
        var missingId = 2131361814
        val button = ViewBindings.findChildViewById<Button>(view, 2131361814)
        if (button != null) {
            missingId = 2131361934
            val textView = ViewBindings.findChildViewById<TextView>(view, 2131361934)
            if (textView != null) {
                missingId = R.id.lottie1
                val lottie1 = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottie1)
                if (lottie1 != null) {
                    missingId = R.id.lottie2
                    val lottie2 = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottie2)
                    if (lottie2 != null) {
                        missingId = R.id.lottie3
                        val lottie3 = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottie3)
                        if (lottie3 != null) {
                            missingId = R.id.lottie4
                            val lottie4 = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottie4)
                            if (lottie4 != null) {
                                missingId = R.id.lottie5
                                val lottie5 = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottie5)
                                if (lottie5 != null) {
                                    missingId = R.id.lottie6
                                    val lottie6 = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottie6)
                                    if (lottie6 != null) {
                                        // The root of the layout must be a CardView, or this cast
                                        // throws.
                                        binding = DialogAnimationBinding(
                                            view as CardView, button, textView, lottie1, lottie2,
                                            lottie3, lottie4, lottie5, lottie6, 8
                                        )
                                        return binding.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sequence opens with animation1 and animation2 together, each shown and played from
        // progress 0.
        binding.animation1.visibility = View.VISIBLE
        binding.animation1.progress = 0f
        binding.animation1.resumeAnimation()
        binding.animation1.playAnimation()

        binding.animation2.visibility = View.VISIBLE
        binding.animation2.progress = 0f
        binding.animation2.resumeAnimation()
        binding.animation2.playAnimation()
        // Resets the stage, so a recreated view starts again from the first pair.
        step = 0

        // The text view uses mode 0, which closes the dialog; the button uses mode 1, which
        // advances the steps.
        binding.textView.setOnClickListener(StepClickListener(this, 0))
        binding.button.setOnClickListener(StepClickListener(this, 1))
    }

    companion object {
        /**
         * Shared by all instances; zero means the default theme from super.getTheme.
         */
        var  themeResId = 0
    }

}
