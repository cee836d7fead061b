/*
 * Detects touch gestures for two screens, chosen by the mode given at construction, and treats
 * target as a different type in each mode. In MODE_HOME_TOP_SETTINGS, a horizontal fling restyles
 * a two-tab header through the target's activity binding. It applies one of two mirrored resource
 * sets depending on the swipe direction. In MODE_HOME_SUMMARY, scrolling drags the first child of
 * the target layout sideways, unless a scrollable view under the finger should take the gesture.
 * For any other mode, fling and scroll fall through to the default listener. A target of the wrong
 * type for its mode throws a ClassCastException at the first cast.
 */
package widgets

import android.content.res.ColorStateList
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.handlers.HomeThemeBase
import kotlin.math.abs
import kotlin.math.sign
import app.ui.GestureTouchListener

class SwipeGestureListener(
    @JvmField val target         : Any,
    @JvmField val mode           : Int
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown    (e: MotionEvent            ): Boolean {

        // Both branches return true, so the down event is reported as consumed in every mode.
        return when(mode) {

            MODE_HOME_SUMMARY -> {

                true
            } else -> true
        }
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {

        return when(mode) {

            MODE_HOME_TOP_SETTINGS -> {

                // With no starting event there is no displacement to measure, so the fling is not
                // handled.
                if (e1 == null) return false

                val dx   = e2.x - e1.x
                val dy   = e2.y - e1.y
                val swipe = abs(dx) > abs(dy) && abs(dx) > 100 && abs(velocityX) > 100//A horizontal swipe switches between the two tabs

                if(swipe) {

                    // target must be both a GestureTouchListener and a HomeThemeBase; either cast
                    // fails otherwise.
                    val context = target as GestureTouchListener

                    // A rightward swipe applies the first resource set. The leftward branch swaps
                    // the tint, text colour and indicator resources between the two tab buttons
                    // and uses its own image and strings.
                    if (dx > 0) {

                        with(context as HomeThemeBase) {

                            with (activity) {
                                binding.firstTabButton.setBackgroundTintList(ColorStateList.valueOf(H.j.a(resources, 2131099690, null)))
                                binding.firstTabButton.setTextColor(H.j.a(resources, 2131100651, null))

                                binding.secondTabButton.setBackgroundTintList(ColorStateList.valueOf(H.j.a(resources, 2131099748, null)))
                                binding.secondTabButton.setTextColor(H.j.a(resources, 2131099721, null))

                                binding.tabImage.setImageResource                  (2131231658)

                                binding.tabTitle.setText(getString(2132017209))
                                binding.tabDescription.setText(getString(2132017502))

                                binding.firstTabIndicator.setImageResource(2131231418)
                                binding.secondTabIndicator.setImageResource(2131231419)

                                // The toggle's text and tint also depend on advanceFlag.element,
                                // and the pairing is inverted between branches. For example, a
                                // rightward swipe with the flag true gives the same toggle look as
                                // a leftward swipe with the flag false.
                                if (advanceFlag.element) {

                                    binding.toggleButton.setText(getString(2132017295))
                                    binding.toggleButton.setBackgroundTintList(ColorStateList.valueOf(H.j.a(resources, 2131099858, null)))
                                } else {

                                    binding.toggleButton.setText(getString(2132017308))
                                    binding.toggleButton.setBackgroundTintList(ColorStateList.valueOf(H.j.a(resources, 2131099690, null)))
                                }
                            }
                        }

                    } else {
                        with(context as HomeThemeBase) {

                            with(activity) {
                                binding.secondTabButton.setBackgroundTintList(ColorStateList.valueOf(H.j.a(resources, 2131099690, null)))
                                binding.secondTabButton.setTextColor(H.j.a(resources, 2131100651, null))

                                binding.firstTabButton.setBackgroundTintList(ColorStateList.valueOf(H.j.a(resources, 2131099748, null)))
                                binding.firstTabButton.setTextColor(H.j.a(resources, 2131099721, null))

                                binding.tabImage.setImageResource                  (2131231659)

                                binding.tabTitle.setText(getString(2132017319))
                                binding.tabDescription.setText(getString(2132017639))

                                binding.secondTabIndicator.setImageResource(2131231418)
                                binding.firstTabIndicator.setImageResource(2131231419)

                                if (advanceFlag.element) {

                                    binding.toggleButton.setText(getString(2132017308))
                                    binding.toggleButton.setBackgroundTintList(ColorStateList.valueOf(H.j.a(resources, 2131099690, null)))
                                } else {

                                    binding.toggleButton.setText(getString(2132017295))
                                    binding.toggleButton.setBackgroundTintList(ColorStateList.valueOf(H.j.a(resources, 2131099858, null)))
                                }
                            }
                        }
                    }

                    // true only when the fling met the swipe thresholds and the header was
                    // restyled.
                    true
                } else false
            } else -> super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {

        return when(mode) {

            MODE_HOME_SUMMARY -> {

                // target must be a ViewGroup that implements ActionCallback; only its child at
                // index 0 is moved.
                val layout = (target as ActionCallback) as ViewGroup
                val parent = if(layout.childCount > 0) layout.getChildAt(0) else null

                if (parent != null && e1 != null) {

                    // GestureDetector gives distanceX as the previous x minus the current x. A
                    // finger moving left gives a positive value and direction 1, which canScrollAt
                    // passes to canScrollHorizontally.
                    val direction     = distanceX.sign.toInt()
                    // Horizontal only when the x movement is over twice the y movement, e.g.
                    // distanceX 10 and distanceY 4 gives 10 > 8.
                    val horizontal    = abs(distanceX) > abs(distanceY) * 2
                    // The drag is given up only when the child is at rest and something under the
                    // touch point can still scroll in that direction. Once the child is offset,
                    // the drag continues even over scrollable content.
                    val shouldNotScroll = horizontal && parent.translationX == 0F && canScrollAt(parent, e1.x, e1.y, direction)

                    if(!shouldNotScroll) {

                        // The new offset is the old offset minus distanceX, e.g. 0 - 12 = -12. It
                        // is passed to M2.d_2.h together with -width and +width.
                        parent.translationX = M2.d_2.h(parent.translationX - distanceX, -parent.width.toFloat(), parent.width.toFloat())
                        // The scroll counts as consumed while the child stays away from its
                        // resting position.
                        parent.translationX != 0F
                    } else false
                } else false
            } else -> super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    companion object {

        const val MODE_HOME_TOP_SETTINGS          = 1
        const val MODE_HOME_SUMMARY               = 0



        //Check if the view, or a child under the given point, can scroll horizontally.
        @JvmStatic
        fun canScrollAt(view: View, x: Float, y: Float, direction: Int): Boolean {

            // Only a ViewGroup is searched for children; any other view goes straight to its own
            // check at the end.
            if (view is ViewGroup) {

                // Children are tested from the last index down, so those drawn on top are checked
                // first.
                for (i in view.childCount - 1 downTo 0) {

                    val child = view.getChildAt(i)

                    // The point is shifted by the parent's scroll offset before the hit test
                    // against the child's bounds. Right and bottom edges are excluded.
                    if (x + view.scrollX >= child.left && x + view.scrollX < child.right && y + view.scrollY >= child.top && y + view.scrollY < child.bottom) {

                        // Converts the point to the child's coordinates, e.g. x 50, scrollX 0,
                        // child.left 30 gives 20.
                        val absoluteX = x + view.scrollX - child.left
                        val absoluteY = y + view.scrollY - child.top

                        if (canScrollAt(child, absoluteX, absoluteY, direction)) {

                            return true
                        }
                    }
                }
            }

            // Reached when no child under the point can scroll; the view itself then decides.
            return view.canScrollHorizontally(direction)
        }
    }
}
