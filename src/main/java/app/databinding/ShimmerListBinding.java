/*
 * Inflates R.layout.sheet_shimmer_list and collects its children into final fields, so callers
 * reach them without lookups. inflate finds each required child by ID in a fixed order and returns
 * a binding only when all of them are present. The first ID not found stops the search and is
 * reported by resource name in a NullPointerException. The constructor stores whatever it
 * receives, so the non-null guarantee comes only from inflate, and getRoot returns the
 * RelativeLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.skydoves.progressview.ProgressView;
import video.downloader.fastdownloader.download.R;

public final class ShimmerListBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The inflated layout's root, cast in inflate; a root of any other type throws
     * ClassCastException there.
     */
    public final RelativeLayout rootLayout;
    public final LinearLayout topRow;
    public final ImageView topIcon;
    public final TextView topLabel;
    public final LinearLayout leftRow;
    public final LinearLayout centerRow;
    public final LinearLayout rightRow;
    public final FrameLayout frameContainer;
    public final MaterialCardView leftCard;
    public final MaterialCardView rightCard;
    public final View dividerView;
    public final ImageView avatarImage;
    public final TextView nameText;
    /**
     * Only the view is held here; starting or stopping its shimmer is left to callers.
     */
    public final ShimmerFrameLayout shimmerContainer;
    public final ConstraintLayout contentLayout;
    /**
     * ProgressView comes from the skydoves progressview library, not from the framework's
     * ProgressBar.
     */
    public final ProgressView progressView;
    public final TextView statusText;
    public final RecyclerView listView;
    public final TextView footerText;

    /**
     * Performs no checks; when it is called directly rather than through inflate, null arguments
     * are stored as they are.
     */
    public ShimmerListBinding(
            RelativeLayout rootLayout,
            LinearLayout topRow,
            ImageView topIcon,
            TextView topLabel,
            LinearLayout leftRow,
            LinearLayout centerRow,
            LinearLayout rightRow,
            FrameLayout frameContainer,
            MaterialCardView leftCard,
            MaterialCardView rightCard,
            View dividerView,
            ImageView avatarImage,
            TextView nameText,
            ShimmerFrameLayout shimmerContainer,
            ConstraintLayout contentLayout,
            ProgressView progressView,
            TextView statusText,
            RecyclerView listView,
            TextView footerText
    ) {
        this.rootLayout = rootLayout;
        this.topRow = topRow;
        this.topIcon = topIcon;
        this.topLabel = topLabel;
        this.leftRow = leftRow;
        this.centerRow = centerRow;
        this.rightRow = rightRow;
        this.frameContainer = frameContainer;
        this.leftCard = leftCard;
        this.rightCard = rightCard;
        this.dividerView = dividerView;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.shimmerContainer = shimmerContainer;
        this.contentLayout = contentLayout;
        this.progressView = progressView;
        this.statusText = statusText;
        this.listView = listView;
        this.footerText = footerText;
    }

    /**
     * Returns the RelativeLayout passed in, which inflate supplies as the inflated root.
     */
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public static ShimmerListBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false inflates the layout detached, with no parent
        // layout params applied, so the caller adds the root to a container itself.
        View root = inflater.inflate(R.layout.sheet_shimmer_list, null, false);
        int id;
        // Each successful lookup falls through to the next; any break skips the constructor call
        // and jumps to the error path below.
        lookup:
        {
            // IDs are a mix of integer literals and named R.id constants. Both are compared as
            // plain ints against the inflated views, so a literal must equal the ID the layout
            // assigns or the lookup returns null.
            id = 2131361827;
            // findChildViewById searches the views below root; a view found with a different type
            // fails this cast with ClassCastException rather than the missing-view error.
            LinearLayout topRow = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (topRow == null) break lookup;
            id = 2131361828;
            ImageView topIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (topIcon == null) break lookup;
            id = 2131361829;
            TextView topLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (topLabel == null) break lookup;
            id = 2131361830;
            LinearLayout leftRow = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (leftRow == null) break lookup;
            id = 2131361831;
            LinearLayout centerRow = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (centerRow == null) break lookup;
            id = 2131362026;
            LinearLayout rightRow = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (rightRow == null) break lookup;
            id = R.id.maskView;
            FrameLayout frameContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (frameContainer == null) break lookup;
            id = 2131362711;
            MaterialCardView leftCard = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (leftCard == null) break lookup;
            id = 2131362712;
            MaterialCardView rightCard = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (rightCard == null) break lookup;
            id = R.id.dividerView;
            View dividerView = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (dividerView == null) break lookup;
            id = 2131362731;
            ImageView avatarImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (avatarImage == null) break lookup;
            id = R.id.thirdText;
            TextView nameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (nameText == null) break lookup;
            // Required in the layout but not kept in the binding
            id = 2131363390;
            LinearLayout statusRow = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (statusRow == null) break lookup;
            id = R.id.shimmerLayout;
            ShimmerFrameLayout shimmerContainer = (ShimmerFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (shimmerContainer == null) break lookup;
            id = R.id.containerLayout;
            ConstraintLayout contentLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (contentLayout == null) break lookup;
            id = 2131363908;
            ProgressView progressView = (ProgressView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (progressView == null) break lookup;
            id = 2131363938;
            TextView statusText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (statusText == null) break lookup;
            id = 2131363971;
            RecyclerView listView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (listView == null) break lookup;
            id = 2131364170;
            TextView footerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (footerText == null) break lookup;

            // Arguments must follow the constructor's parameter order; leftRow, centerRow and
            // rightRow share a type, so a swap among them compiles silently.
            return new ShimmerListBinding(
                    (RelativeLayout) root,
                    topRow,
                    topIcon,
                    topLabel,
                    leftRow,
                    centerRow,
                    rightRow,
                    frameContainer,
                    leftCard,
                    rightCard,
                    dividerView,
                    avatarImage,
                    nameText,
                    shimmerContainer,
                    contentLayout,
                    progressView,
                    statusText,
                    listView,
                    footerText
            );
        }
        // id holds the first required view that was not found
        String resourceName = root.getResources().getResourceName(id);
        // Order decides the message: if the views for both topIcon and footerText are absent, the
        // search stops at topIcon's ID and only that resource name is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
