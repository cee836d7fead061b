/*
 * Handles a click on one image of the rate dialog. The branch is chosen by clickAction, fixed at
 * construction, not by the clicked view. Each branch redraws all five images in the dialog view.
 * It then launches a follow-up in the owner's lifecycleScope on the IO dispatcher, so the
 * follow-up is cancelled if the owner's lifecycle ends. Across all branches each image has exactly
 * two drawables: one used only in its own branch, and a shared one used in every other branch.
 */
package app.handlers

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.appcompat.app.AlertDialog

/**
 * Click listener for the five rating images of the rate dialog.
 * Marks the chosen image as selected, resets the others and starts
 * the follow-up coroutine of that choice.
 *
 * clickAction identifies which image was clicked (0–4).
 */
class RateDialogClickListener(
    private val dialogView: View,
    private val owner: BaseActivity,
    private val okyDialog: AlertDialog,
    private val clickAction: Int
) : View.OnClickListener {

    /**
     * Each findViewById must find its view in dialogView, or setImageResource is called on null
     * and throws.
     */
    override fun onClick(view: View) {
        // Values 0 to 3 have their own branch; 4 and any other value, including negatives, fall to
        // the last branch.
        when (clickAction) {
            0 -> {
                val v = dialogView
                val d = owner
                val k = okyDialog
                // This image gets its branch-only drawable; the following four get their shared
                // one.
                v.findViewById<ImageView>(2131362767).setImageResource(2131231556)
                v.findViewById<ImageView>(2131362763).setImageResource(2131231549)
                v.findViewById<ImageView>(2131362766).setImageResource(2131231555)
                v.findViewById<ImageView>(2131362764).setImageResource(2131231551)
                v.findViewById<ImageView>(2131362765).setImageResource(2131231553)
                // Launched off the main thread; DialogDelayCoroutine waits 600 ms and then
                // switches to the main dispatcher itself.
                d.lifecycleScope.launch(Dispatchers.IO) {
                    DialogDelayCoroutine(k, d)()
                }
            }
            1 -> {
                val v = dialogView
                val d = owner
                val k = okyDialog
                // This image gets its branch-only drawable; the others revert to their shared
                // ones, including the image highlighted by branch 0.
                v.findViewById<ImageView>(2131362763).setImageResource(2131231548)
                v.findViewById<ImageView>(2131362767).setImageResource(2131231557)
                v.findViewById<ImageView>(2131362766).setImageResource(2131231555)
                v.findViewById<ImageView>(2131362764).setImageResource(2131231551)
                v.findViewById<ImageView>(2131362765).setImageResource(2131231553)
                d.lifecycleScope.launch(Dispatchers.IO) {
                    // Receives the same dialog and owner as every other branch.
                    delayedLoadTask(k, d)
                }
            }
            2 -> {
                val v = dialogView
                val d = owner
                val k = okyDialog
                // Same pattern: only this image takes its branch-only drawable.
                v.findViewById<ImageView>(2131362766).setImageResource(2131231554)
                v.findViewById<ImageView>(2131362767).setImageResource(2131231557)
                v.findViewById<ImageView>(2131362763).setImageResource(2131231549)
                v.findViewById<ImageView>(2131362764).setImageResource(2131231551)
                v.findViewById<ImageView>(2131362765).setImageResource(2131231553)
                d.lifecycleScope.launch(Dispatchers.IO) {
                    handleThreeStarRatingLater(k, d)
                }
            }
            3 -> {
                val v = dialogView
                val d = owner
                val k = okyDialog
                // Same pattern as the branches above, for this branch's image.
                v.findViewById<ImageView>(2131362764).setImageResource(2131231550)
                v.findViewById<ImageView>(2131362767).setImageResource(2131231557)
                v.findViewById<ImageView>(2131362763).setImageResource(2131231549)
                v.findViewById<ImageView>(2131362766).setImageResource(2131231555)
                v.findViewById<ImageView>(2131362765).setImageResource(2131231553)
                d.lifecycleScope.launch(Dispatchers.IO) {
                    DelayedTiktokCoroutine(k, d)
                }
            }
            else -> {
                val v = dialogView
                val d = owner
                val k = okyDialog
                // Same pattern: this image is highlighted and the other four are reset.
                v.findViewById<ImageView>(2131362765).setImageResource(2131231552)
                v.findViewById<ImageView>(2131362767).setImageResource(2131231557)
                v.findViewById<ImageView>(2131362763).setImageResource(2131231549)
                v.findViewById<ImageView>(2131362766).setImageResource(2131231555)
                v.findViewById<ImageView>(2131362764).setImageResource(2131231551)
                d.lifecycleScope.launch(Dispatchers.IO) {
                    delayedLaunchCoroutine(k, d)
                }
            }
        }
    }
}
