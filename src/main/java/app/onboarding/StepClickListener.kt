/*
 * Click handler for AnimationDialogFragment. Mode 0 dismisses the dialog; any other mode moves the
 * owner's animation sequence on by one step per click, hiding the Lottie views that are showing
 * and playing the next ones. It reads and writes owner.step and uses owner.binding, so it needs
 * onViewCreated to have run first. The steps run 0, 1, 2, 3, and a click at step 3 dismisses.
 */
package app.onboarding

import android.view.View
import com.airbnb.lottie.LottieAnimationView

class StepClickListener(
    val owner: AnimationDialogFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                owner.dismiss()
            }

            else -> {
                // Each branch stops and hides the views shown so far, shows the next ones from
                // progress 0, and stores the new step last, so the next click takes the following
                // branch; a step outside 0 to 3 does nothing.
                when (owner.step) {
                    0 -> {
                        // animation1/animation2 -> animation3/animation4
                        owner.binding.animation1.cancelAnimation()
                        owner.binding.animation1.visibility = View.GONE

                        owner.binding.animation2.cancelAnimation()
                        owner.binding.animation2.visibility = View.GONE

                        owner.binding.animation3.visibility = View.VISIBLE
                        // Progress goes back to 0, so the animation plays from its start even if
                        // it ran before.
                        owner.binding.animation3.progress = 0f
                        owner.binding.animation3.resumeAnimation()

                        owner.binding.animation3.playAnimation()
                        owner.binding.animation4.visibility = View.VISIBLE
                        owner.binding.animation4.progress = 0f
                        owner.binding.animation4.resumeAnimation()

                        owner.binding.animation4.playAnimation()
                        owner.step = 1
                    }

                    1 -> {
                        // animation3/animation4 -> animation5

                        owner.binding.animation3.cancelAnimation()
                        owner.binding.animation3.visibility = View.GONE

                        owner.binding.animation4.cancelAnimation()
                        owner.binding.animation4.visibility = View.GONE

                        owner.binding.animation5.visibility = View.VISIBLE
                        owner.binding.animation5.progress = 0f
                        owner.binding.animation5.resumeAnimation()

                        owner.binding.animation5.playAnimation()
                        owner.step = 2
                    }

                    // Replaces animation5 with animation6, the last view in the sequence.
                    2 -> {
                        owner.binding.animation5.cancelAnimation()
                        owner.binding.animation5.visibility = View.GONE

                        owner.binding.animation6.visibility = View.VISIBLE
                        owner.binding.animation6.progress = 0f
                        owner.binding.animation6.resumeAnimation()

                        owner.binding.animation6.playAnimation()
                        owner.step = 3
                    }

                    // Once the last animation is showing, one more button click closes the dialog,
                    // the same as the text view does.
                    3 -> {
                        owner.dismiss()
                    }
                }
            }
        }
    }

}
