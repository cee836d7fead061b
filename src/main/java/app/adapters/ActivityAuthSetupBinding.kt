/*
 * Gives typed, named access to the views of two layouts that share one constructor: a root plus
 * thirteen untyped slots, which kind 1 reads as the movies screen and kind 2 as the vault PIN
 * screen. The getters never check kind and cast their slot on every call. Reading a getter meant
 * for the other layout therefore throws ClassCastException wherever the slot's class differs. Many
 * getters are aliases that return the same view under several names.
 */
package app.adapters

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout

/** View binding (R8-merged) of layouts with a root and thirteen views; kind tells which layout. */
class ActivityAuthSetupBinding(
    val root: View,
    val first: View, val second: View, val third: View, val fourth: View, val fifth: Any,
    val sixth: View, val seventh: View, val eighth: View, val ninth: View, val tenth: View,
    val eleventh: View, val twelfth: View, val thirteenth: View,
    val kind: Int
) {
    /** The movies screen (kind 1): its tabs (latest, full, hit, new launched, back), list and ad. */
    val slideUpMovie: TextView get() = first as TextView
    val movieInterestingLabel: TextView get() = second as TextView
    val movieLeastVisitedLabel: TextView get() = third as TextView
    val movieLeastTrendingLabel: TextView get() = fourth as TextView
    /**
     * The fifth slot is a RecyclerView on the movies screen but a nested binding object on the PIN
     * screen, which is why it is declared Any.
     */
    val movieTrendingRv: RecyclerView get() = fifth as RecyclerView
    val admobNativeContainerMovies: FrameLayout get() = sixth as FrameLayout
    val backArrow: AppCompatImageButton get() = seventh as AppCompatImageButton
    val movieLeastRecentLabel: TextView get() = eighth as TextView
    val nativeContainerMovies: ConstraintLayout get() = ninth as ConstraintLayout
    val errorLayout: LinearLayout get() = tenth as LinearLayout
    val swipeRefresh: SwipeRefreshLayout get() = eleventh as SwipeRefreshLayout
    /**
     * The movies screen has no getter for the thirteenth slot.
     */
    val movieTrendingAnim: ShimmerFrameLayout get() = twelfth as ShimmerFrameLayout

    /**
     * Each alias below returns exactly the view of the getter it reads. For example, full and
     * MoviesInteresting are one and the same TextView as movieInterestingLabel.
     */
    val MovieLatest: TextView get() = slideUpMovie
    val full: TextView get() = movieInterestingLabel
    val MoviesInteresting: TextView get() = movieInterestingLabel
    val hit: TextView get() = movieLeastVisitedLabel
    val MoviesHit: TextView get() = movieLeastVisitedLabel
    val newLaunched: TextView get() = movieLeastTrendingLabel
    val MoviesNewLaunched: TextView get() = movieLeastTrendingLabel
    val recycler: RecyclerView get() = movieTrendingRv
    val recyclerView: RecyclerView get() = movieTrendingRv
    val moviesRecycler: RecyclerView get() = movieTrendingRv
    val refresh: SwipeRefreshLayout get() = swipeRefresh
    val swipeRefreshLayout: SwipeRefreshLayout get() = swipeRefresh
    val shimmerLayout: ShimmerFrameLayout get() = movieTrendingAnim
    val emptyLayout: LinearLayout get() = errorLayout
    /**
     * scrollTop is the same button as backArrow, not a separate view.
     */
    val scrollTop: AppCompatImageButton get() = backArrow

    /** The vault's PIN screen (kind 2): setup card and Next, the PIN entry with its keypad, dots, hint and error. */
    val nextButton: TextView get() = first as TextView
    val backButton: TextView get() = second as TextView
    val setupLayout: LinearLayout get() = third as LinearLayout
    val loginLayout: ConstraintLayout get() = fourth as ConstraintLayout
    /**
     * keypad is the only getter whose result is a binding rather than a View.
     */
    val keypad: app.databinding.ShapedCardBinding get() = fifth as app.databinding.ShapedCardBinding
    /**
     * The PIN screen has no getter for the sixth slot.
     */
    val securityQuestionButton: TextView get() = seventh as TextView
    /**
     * Slots eighth to eleventh map to pin4, pin1, pin3 and pin2 in that order, so slot order does
     * not follow the digit number.
     */
    val pin4: TextView get() = eighth as TextView
    val pin1: TextView get() = ninth as TextView
    val pin3: TextView get() = tenth as TextView
    val pin2: TextView get() = eleventh as TextView
    val hintText: TextView get() = twelfth as TextView
    val errorText: TextView get() = thirteenth as TextView
}
