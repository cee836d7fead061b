/*
 * Applies each ValueAnimator frame to one target, choosing the update by the kind code given at
 * construction. The target is cast to the type that kind expects, so a mismatched pair fails with
 * ClassCastException on the first frame. Kinds 0 to 7 are matched and any other value goes to the
 * AlphaHolder case. Kind 6 reads the value as an Int, kind 7 reads animatedFraction, and the rest
 * read a Float.
 */
package app.ui.callbacks

import android.animation.ValueAnimator
import com.applovin.exoplayer2.ui.b_2
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.skydoves.progressview.ProgressView
import effects.AlphaHolder
import progress.LabelConstraint
import progress.LayoutParamsBlock
import video.downloader.fastdownloader.download.player.utils.RippleView
import views.RevealHolder
import views.ScrollHolder
import widget.ProgressHolder

public class AnimationUpdater(public val target: Any, public val kind: Int) : ValueAnimator.AnimatorUpdateListener {


    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {

            0 -> {
                val bar = target as DefaultTimeBar

                bar.G = (animation.animatedValue as Float)
                bar.invalidate(bar.b)
            }

            1 -> {
                 val progressView = target as ProgressView

                 val animValue = animation.animatedValue as Float
                 val startPosition = progressView.b(progressView.i)
                 val currentX: Float
                 // The label moves from b(i) by b(k) scaled by the animated value, capped at b(k);
                 // with 20 and 100, 0.5 gives 70, while 0.9 would give 110 and is capped to 100.
                 if (startPosition + (progressView.b(progressView.k) * animValue) <= progressView.b(progressView.k)) {
                     currentX = progressView.b(progressView.i) + (progressView.b(progressView.k) * animValue)
                 } else {
                     currentX = progressView.b(progressView.k)
                 }
                 // The label follows the progress only under ALIGN_PROGRESS, and the d() check
                 // decides whether the position goes to y or x.
                 if (progressView.labelConstraints == LabelConstraint.ALIGN_PROGRESS) {
                     if (progressView.d()) {
                         progressView.labelView.y = currentX
                     } else {
                         progressView.labelView.x = currentX
                     }
                 }
                 val highlightView = progressView.highlightView
                 val block = LayoutParamsBlock(progressView, animValue)
                 // Layout params are edited only when present and are assigned back so the view
                 // picks up the block's change.
                 if (highlightView.layoutParams != null) {
                     val layoutParams = highlightView.layoutParams
                     block.invoke(layoutParams)
                     highlightView.layoutParams = layoutParams
                 }
            }

            2 -> {
                val holder = target as ProgressHolder

                val progress = animation.animatedValue as Float

                // Maps progress 0..1 to a paint alpha 0..255 with truncation, so 0.5 becomes 127,
                // and keeps the raw fraction alongside.
                holder.shade.alpha = (255f * progress).toInt()
                holder.shadeFraction = progress
            }

            3 -> {
                 val `this` =
                     target as b_2

                 b_2.a(`this`, animation)
            }

            4 -> {
                 val `this` =
                     target as io.bidmachine.media3.ui.DefaultTimeBar

                 io.bidmachine.media3.ui.DefaultTimeBar.b(`this`, animation)
            }

            5 -> {
                 val `this` =
                     target as RippleView
                 val float = animation.animatedValue as Float

                 // Linear interpolation between the two radii: from 10 to 50 at 0.25 gives 20.
                 `this`.radius = (`this`.endRadius - `this`.startRadius) * float + `this`.startRadius

                  `this`.invalidate()
            }

            6 -> {
                val `this` = target as ScrollHolder

                `this`.scrollTo((animation.animatedValue as Int), 0)
            }

            7 -> {
                 val `this` = target as RevealHolder

                 // Inverts the fraction so the fade runs from 1 down to 0; at 0.3 it is 0.7.
                 `this`.fadeFraction = (1.0f - animation.animatedFraction)
                  `this`.postInvalidateOnAnimation()
            }

            else -> {
                val `this` = target as AlphaHolder

                // Any kind not matched above lands here and uses the animated Float directly as
                // the content view's alpha.
                `this`.contentView.setAlpha(
                    (animation.animatedValue as Float)
                )
            }
        }
    }
}
