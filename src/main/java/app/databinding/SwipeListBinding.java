/*
 * Holds a ConstraintLayout screen with a SwipeRefreshLayout, a RecyclerView, a ShimmerFrameLayout,
 * an image, a text, a retry Button and a constraintlayout Group. All three constructors assign the
 * same ten views. The caller sets classId by passing an int, or gets 3 or 2 from the two overloads
 * that differ only in argument order. getRoot returns rootLayout for every classId.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class SwipeListBinding
        implements androidx.viewbinding.ViewBinding {
    /**
     * Set by the choice of constructor and read only by getRoot, where every branch gives
     * rootLayout.
     */
    public final int classId;
    public final ConstraintLayout rootLayout;
    public final FrameLayout frameContainer;
    public final Button retryButton;
    public final ImageView emptyImage;
    public final TextView emptyText;
    /**
     * A constraintlayout Group sets the visibility of the views it references in the layout; the
     * binding only stores it.
     */
    public final Group groupView;
    public final ConstraintLayout contentLayout;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView listView;
    public final ShimmerFrameLayout shimmerContainer;

    @Override
    public final View getRoot() {
        switch (this.classId) {
            case 0: {
                return this.rootLayout;
            }
            case 1: {
                return this.rootLayout;
            }
            case 2: {
                return this.rootLayout;
            }
        }
        return this.rootLayout;
    }

    /**
     * The only constructor that takes classId directly; its parameters place listView before
     * contentLayout.
     */
    public SwipeListBinding(ConstraintLayout rootLayout, FrameLayout frameContainer, Button retryButton, ImageView emptyImage, TextView emptyText, Group groupView, RecyclerView listView, ConstraintLayout contentLayout, SwipeRefreshLayout refreshLayout, ShimmerFrameLayout shimmerContainer, int n) {
        this.classId = n;
        this.rootLayout = rootLayout;
        this.frameContainer = frameContainer;
        this.retryButton = retryButton;
        this.emptyImage = emptyImage;
        this.emptyText = emptyText;
        this.groupView = groupView;
        this.listView = listView;
        this.contentLayout = contentLayout;
        this.refreshLayout = refreshLayout;
        this.shimmerContainer = shimmerContainer;
    }

    /**
     * Overloads are chosen by parameter types. Ending the arguments with SwipeRefreshLayout,
     * ShimmerFrameLayout, RecyclerView selects this one and classId 3; ending with RecyclerView,
     * ShimmerFrameLayout selects the next one and classId 2.
     */
    public SwipeListBinding(ConstraintLayout rootLayout, FrameLayout frameContainer, Button retryButton, ImageView emptyImage, TextView emptyText, Group groupView, ConstraintLayout contentLayout, SwipeRefreshLayout refreshLayout, ShimmerFrameLayout shimmerContainer, RecyclerView listView) {
        this.classId = 3;
        this.rootLayout = rootLayout;
        this.frameContainer = frameContainer;
        this.retryButton = retryButton;
        this.emptyImage = emptyImage;
        this.emptyText = emptyText;
        this.groupView = groupView;
        this.contentLayout = contentLayout;
        this.refreshLayout = refreshLayout;
        this.shimmerContainer = shimmerContainer;
        this.listView = listView;
    }

    /**
     * Same ten views as the overload above; only the argument order and classId 2 differ.
     */
    public SwipeListBinding(ConstraintLayout rootLayout, FrameLayout frameContainer, Button retryButton, ImageView emptyImage, TextView emptyText, Group groupView, ConstraintLayout contentLayout, SwipeRefreshLayout refreshLayout, RecyclerView listView, ShimmerFrameLayout shimmerContainer) {
        this.classId = 2;
        this.rootLayout = rootLayout;
        this.frameContainer = frameContainer;
        this.retryButton = retryButton;
        this.emptyImage = emptyImage;
        this.emptyText = emptyText;
        this.groupView = groupView;
        this.contentLayout = contentLayout;
        this.refreshLayout = refreshLayout;
        this.listView = listView;
        this.shimmerContainer = shimmerContainer;
    }
}
