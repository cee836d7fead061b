/*
 * Looks up every view of the trending layout once, when the binding is constructed, and keeps them
 * in read-only properties. The many getters further down are aliases that hand back those same
 * view objects under other names. Unlike the other bindings, this class does not implement
 * ViewBinding, so callers use the root property directly. Build it through inflate, or pass an
 * already inflated LinearLayout whose hierarchy contains every id below.
 */
package app.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import video.downloader.fastdownloader.download.R

/** View binding of the trending screen (layout activity_trending): category tabs over the video list. */
class TrendingBinding(val root: LinearLayout) {
    /**
     * Properties initialize top to bottom during construction. Each lookup is assigned to a
     * non-null type, so an id missing from the layout makes construction fail with a
     * NullPointerException rather than leaving a null field.
     */
    val VideoAllTag: TextView = root.findViewById(R.id.VideoAllTag)
    val VideoSportsTag: TextView = root.findViewById(R.id.VideoSportsTag)
    val VideomusicTag: TextView = root.findViewById(R.id.VideomusicTag)
    val VideoautoTag: TextView = root.findViewById(R.id.VideoautoTag)
    val VideoNewsTag: TextView = root.findViewById(R.id.VideoNewsTag)
    val VideoFoodTag: TextView = root.findViewById(R.id.VideoFoodTag)
    val VideobollyTag: TextView = root.findViewById(R.id.VideobollyTag)
    val VideotvTag: TextView = root.findViewById(R.id.VideotvTag)
    val VideostockTag: TextView = root.findViewById(R.id.VideostockTag)
    val VideotechTag: TextView = root.findViewById(R.id.VideotechTag)
    val VideocomedyTag: TextView = root.findViewById(R.id.VideocomedyTag)
    val VideofashionTag: TextView = root.findViewById(R.id.VideofashionTag)
    val VideodanceTag: TextView = root.findViewById(R.id.VideodanceTag)
    val VideogamingTag: TextView = root.findViewById(R.id.VideogamingTag)
    val VideohotTag: TextView = root.findViewById(R.id.VideohotTag)
    val VideoTrailerTag: TextView = root.findViewById(R.id.VideoTrailerTag)
    val VideoMoviesTag: TextView = root.findViewById(R.id.VideoMoviesTag)
    val VideoSceneTag: TextView = root.findViewById(R.id.VideoSceneTag)
    val VideoArtWorkTag: TextView = root.findViewById(R.id.VideoArtWorkTag)
    val VideoTechReviewsTag: TextView = root.findViewById(R.id.VideoTechReviewsTag)
    val VideoASMRTag: TextView = root.findViewById(R.id.VideoASMRTag)
    val VideoUnboxingTag: TextView = root.findViewById(R.id.VideoUnboxingTag)
    val VideoInfotainmentTag: TextView = root.findViewById(R.id.VideoInfotainmentTag)
    val VideoTravelTag: TextView = root.findViewById(R.id.VideoTravelTag)
    /**
     * The trending list: recyclerViewTrending, trendingRecyclerView, contentView and
     * moviesRecyclerView all return this one RecyclerView.
     */
    val recyclerViewTrending: RecyclerView = root.findViewById(R.id.recyclerViewTrending)
    val swipeRefreshTrending: SwipeRefreshLayout = root.findViewById(R.id.swipeRefreshTrending)
    val shimmerTrending: ShimmerFrameLayout = root.findViewById(R.id.shimmerTrending)
    val buttonTrending: Button = root.findViewById(R.id.buttonTrending)
    val imageButtonTrending: ImageButton = root.findViewById(R.id.imageButtonTrending)
    val textViewTrending: TextView = root.findViewById(R.id.textViewTrending)
    val horizontalScroll: HorizontalScrollView = root.findViewById(R.id.horizontalScroll)
    val nativeContainerTrending: ConstraintLayout = root.findViewById(R.id.nativeContainerTrending)
    val admobNativeContainerTrending: FrameLayout = root.findViewById(R.id.admobNativeContainerTrending)
    /**
     * Getter aliases run on every access and hold no state. Configuring a view through one name
     * therefore replaces what was set through another; a refresh listener set via swipeRefresh
     * replaces one set via swipeRefreshTrending or swipeRefreshLayout.
     */
    val trendingLayout: LinearLayout get() = root
    val trendingRecyclerView: RecyclerView get() = recyclerViewTrending
    val scrollToTopButton: ImageButton get() = imageButtonTrending
    /**
     * Declared after the aliases that read it, which works because loadingView and progressLayout
     * only read it when accessed, after construction has finished.
     */
    val progressTrending: ProgressBar = root.findViewById(R.id.progressTrending)
    val swipeRefresh: SwipeRefreshLayout get() = swipeRefreshTrending
    val swipeRefreshLayout: SwipeRefreshLayout get() = swipeRefreshTrending
    val contentView: RecyclerView get() = recyclerViewTrending
    val moviesRecyclerView: RecyclerView get() = recyclerViewTrending
    val placeholderView: ShimmerFrameLayout get() = shimmerTrending
    val shimmerLayout: ShimmerFrameLayout get() = shimmerTrending
    val errorLayout: Button get() = buttonTrending
    val loadingView: ProgressBar get() = progressTrending
    val progressLayout: ProgressBar get() = progressTrending

    companion object {
        /**
         * Inflates with a null parent, so the layout root's own layout_ attributes are not applied
         * until a parent adds it. The cast throws ClassCastException if the layout root is not a
         * LinearLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TrendingBinding =
            TrendingBinding(inflater.inflate(R.layout.activity_trending, null, false) as LinearLayout)
    }
}
