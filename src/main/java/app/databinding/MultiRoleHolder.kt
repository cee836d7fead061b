/*
 * Wraps a single root view as a ViewBinding, with kind recording which view class the stored
 * target holds. The constructors and inflate set kind and target together, and getRoot later casts
 * target back according to kind. Inflate produces kind 0 from a dialog layout, but only after
 * confirming that a required child view is present.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.airbnb.lottie.LottieAnimationView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import androidx.viewbinding.ViewBinding
import video.downloader.fastdownloader.download.R

/** Multi-purpose holder: [kind] selects the role, [target] holds the object the role works on. */
class MultiRoleHolder : ViewBinding {

    @JvmField
    val kind: Int

    /**
     * Target is mutable, so assigning a view of a class other than the one kind expects makes
     * getRoot throw ClassCastException.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(backfillResult: RelativeLayout, tv1: TextView, tv2: TextView, tv3: TextView) {
        kind = 1
        target = backfillResult
    }

    constructor(backfillResult: MaterialCardView, tv1: AppCompatTextView, tv2: AppCompatTextView, tv3: AppCompatTextView, tv4: AppCompatTextView) {
        kind = 2
        target = backfillResult
    }

    /**
     * Kind 0 casts to CardView and 1 to RelativeLayout; any other value, such as 2 or 7, falls
     * through to MaterialCardView.
     */
    override fun getRoot(): View = when (kind) {
        0 -> target as CardView
        1 -> target as RelativeLayout
        else -> target as MaterialCardView
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MultiRoleHolder {
            val view = inflater.inflate(R.layout.dialog_vault_moving, null, false)
            val animationView: LottieAnimationView? = ViewBindings.findChildViewById(view, 2131364123)
            // Fails fast when the inflated layout lacks the child, putting the resource name in
            // the exception message.
            if (animationView == null) {
                val resourceName = view.resources.getResourceName(2131364123)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // The inflated root must be a CardView to match kind 0 in getRoot.
            return MultiRoleHolder(view as CardView, 0)
        }
    }
}
