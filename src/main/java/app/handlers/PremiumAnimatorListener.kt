/*
 * Runs two step-by-step animation sequences on the premium screen. When an animation ends, its
 * listener reveals more views, plays the next view's animation and attaches a new listener whose
 * type is the following step. The plain chain runs types 2, 1, 0 over lottieFirst to lottieFourth.
 * The Alt chain starts from any type outside 0–4 and runs 4 then 3 over the Alt views. Both chains
 * end on NoOpAnimatorListener.
 */
package app.handlers

import android.animation.Animator
import android.util.Log
import android.view.View
import video.downloader.fastdownloader.download.activities.PremiumActivity

/**
 * type names the step to perform when the watched animation ends, and only onAnimationEnd advances
 * a chain.
 */
class PremiumAnimatorListener(
    private val activity: PremiumActivity,
    private val type: Int,
): Animator.AnimatorListener {

    /**
     * Cancel does nothing for every type, as start does.
     */
    override fun onAnimationCancel(animation: Animator) = when (type){
        0 -> {}
        1 -> {}
        2 -> {}
        3 -> {}
        4 -> {}
        else -> {}
    }

    override fun onAnimationEnd(animation: Animator) = when (type){
        // This is the last plain step: all four views are shown and the fourth plays with a no-op
        // listener, so the chain stops there.
        0 -> {
            activity.binding.lottieFirst.visibility = View.VISIBLE
            activity.binding.lottieSecond.visibility = View.VISIBLE
            activity.binding.lottieThird.visibility = View.VISIBLE
            activity.binding.lottieFourth.visibility = View.VISIBLE
            activity.binding.lottieFourth.playAnimation()
            activity.binding.lottieFourth.addAnimatorListener(NoOpAnimatorListener(0))
        }
        // This is the middle plain step. Three views are shown, and the fourth stays GONE until
        // type 0 runs after the third animation ends.
        1 -> {
            activity.binding.lottieFirst.visibility = View.VISIBLE
            activity.binding.lottieSecond.visibility = View.VISIBLE
            activity.binding.lottieThird.visibility = View.VISIBLE
            activity.binding.lottieFourth.visibility = View.GONE
            activity.binding.lottieThird.playAnimation()
            activity.binding.lottieThird.addAnimatorListener(PremiumAnimatorListener(activity,0))
        }
        // This is the first plain step. Only the first two views are visible, and the end of the
        // second's animation triggers type 1.
        2 -> {
            Log.i("anaimaiam", "onAnimationEnd: ")
            activity.binding.lottieFirst.visibility = View.VISIBLE
            activity.binding.lottieSecond.visibility = View.VISIBLE
            activity.binding.lottieThird.visibility = View.GONE
            activity.binding.lottieFourth.visibility = View.GONE
            activity.binding.lottieSecond.playAnimation()
            activity.binding.lottieSecond.addAnimatorListener(PremiumAnimatorListener(activity, 1))
        }
        // This is the last Alt step, the Alt counterpart of type 0.
        3 -> {
            activity.binding.lottieFirstAlt.visibility = View.VISIBLE
            activity.binding.lottieSecondAlt.visibility = View.VISIBLE
            activity.binding.lottieThirdAlt.visibility = View.VISIBLE
            activity.binding.lottieFourthAlt.visibility = View.VISIBLE
            activity.binding.lottieFourthAlt.playAnimation()
            activity.binding.lottieFourthAlt.addAnimatorListener(NoOpAnimatorListener(1))
        }
        // This is the middle Alt step, the Alt counterpart of type 1, and it hands off to type 3.
        4 -> {
            activity.binding.lottieFirstAlt.visibility = View.VISIBLE
            activity.binding.lottieSecondAlt.visibility = View.VISIBLE
            activity.binding.lottieThirdAlt.visibility = View.VISIBLE
            activity.binding.lottieFourthAlt.visibility = View.GONE
            activity.binding.lottieThirdAlt.playAnimation()
            activity.binding.lottieThirdAlt.addAnimatorListener(PremiumAnimatorListener(activity, 3))
        }
        else -> {
            // The Alt chain starts here for any type other than 0–4, as the Alt counterpart of
            // type 2, and it hands off to type 4.
            Log.i("anaimaiam", "onAnimationEnd: ")
            activity.binding.lottieFirstAlt.visibility = View.VISIBLE
            activity.binding.lottieSecondAlt.visibility = View.VISIBLE
            activity.binding.lottieThirdAlt.visibility = View.GONE
            activity.binding.lottieFourthAlt.visibility = View.GONE
            activity.binding.lottieSecondAlt.playAnimation()
            activity.binding.lottieSecondAlt.addAnimatorListener(PremiumAnimatorListener(activity, 4))
        }
    }


    /**
     * For type 2 and the else branch a repeat only writes a log line; it never advances the chain.
     */
    override fun onAnimationRepeat(animation: Animator) {
        when (type){
            0 -> {}
            1 -> {}
            2 -> {
                Log.i("anaimaiam", "onAnimationRepeat: ")
            }
            3 -> {}
            4 -> {}
            else -> {
                Log.i("anaimaiam", "onAnimationRepeat: ")
            }
        }
    }

    override fun onAnimationStart(animation: Animator) = when (type){
        0 -> {}
        1 -> {}
        2 -> {}
        3 -> {}
        4 -> {}
        else -> {}
    }
}
