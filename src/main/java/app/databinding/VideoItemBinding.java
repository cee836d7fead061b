/*
 * Holds the views of a video download layout in one set of fields. variant is passed in by the
 * caller rather than fixed by the constructor. inflate builds activity_platform_download without a
 * parent, fetches twelve children and tags the result as variant 2. getRoot returns root for every
 * variant.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import video.downloader.fastdownloader.download.R;

public final class VideoItemBinding implements androidx.viewbinding.ViewBinding {
    // Identifies which layout this binding was built for.
    public final int variant;
    public final ConstraintLayout root;
    public final MaterialCardView card;
    public final TextView title;
    public final AppCompatEditText editor;
    public final FrameLayout overlay;
    public final TextView subtitle;
    public final ImageView image;
    public final ImageView thumbnail;
    public final ShimmerFrameLayout shimmer;
    public final ConstraintLayout container;
    public final TextView duration;
    public final TextView size;
    public final TextView date;

    /**
     * The caller supplies variant, so the tag is whatever is passed; inflate passes 2. Fields are
     * stored one to one, and nulls are kept.
     */
    public VideoItemBinding(ConstraintLayout root, MaterialCardView card, TextView title, AppCompatEditText editor, FrameLayout overlay, TextView subtitle, ImageView image, ImageView thumbnail, ShimmerFrameLayout shimmer, ConstraintLayout container, TextView duration, TextView size, TextView date, int variant) {
        this.variant = variant;
        this.root = root;
        this.card = card;
        this.title = title;
        this.editor = editor;
        this.overlay = overlay;
        this.subtitle = subtitle;
        this.image = image;
        this.thumbnail = thumbnail;
        this.shimmer = shimmer;
        this.container = container;
        this.duration = duration;
        this.size = size;
        this.date = date;
    }

    @Override
    public final View getRoot() {
        // All four branches return root, so variant never changes which view is the root.
        switch (variant) {
            case 0:
                return root;
            case 1:
                return root;
            case 2:
                return root;
            default:
                return root;
        }
    }

    /** The platform screens' layout (Instagram, TikTok, Twitter), as TiktokActivity binds it: variant 2. */
    public static VideoItemBinding inflate(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.activity_platform_download, null, false);
        // Three children are looked up by raw numeric ids rather than R.id names, and they fill
        // overlay, image and container. These ids, like the named ones, must exist in
        // activity_platform_download, or findViewById returns null for that field. A view of
        // another class than its parameter throws ClassCastException. labelText fills subtitle,
        // and titleView fills title.
        return new VideoItemBinding((ConstraintLayout) v, v.findViewById(R.id.materialCard), v.findViewById(R.id.titleView),
                v.findViewById(R.id.editor), v.findViewById(2131362258), v.findViewById(R.id.labelText), v.findViewById(2131363295),
                v.findViewById(R.id.thumbnailView), v.findViewById(R.id.shimmerLayout), v.findViewById(2131363748), v.findViewById(R.id.durationView),
                v.findViewById(R.id.sizeView), v.findViewById(R.id.dateView), 2);
    }
}
