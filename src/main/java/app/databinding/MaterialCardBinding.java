/*
 * Wraps a MaterialCardView with a variant tag set by whichever constructor ran. inflate builds
 * popup_downloads_menu without a parent and uses the three-argument constructor, so its bindings
 * are variant 1 with pausereusme and removeall set. The nine-argument constructor keeps only the
 * card and leaves both text fields null.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

public final class MaterialCardBinding implements androidx.viewbinding.ViewBinding {
    // Identifies which of the two layouts this binding was built for.
    public final int variant;
    public final MaterialCardView card;

    public MaterialCardBinding(MaterialCardView card, AppCompatTextView label, AppCompatTextView caption, AppCompatTextView label1, AppCompatTextView label2, AppCompatTextView label3, AppCompatTextView label4, AppCompatTextView label5, AppCompatTextView label6) {
        this.variant = 0;
        this.card = card;
    }

    // Variant 1 is the in-progress list's menu (popup_downloads_menu): pause/resume all and remove all.
    public AppCompatTextView pausereusme;
    public AppCompatTextView removeall;

    public MaterialCardBinding(MaterialCardView card, AppCompatTextView label, AppCompatTextView caption) {
        this.variant = 1;
        this.card = card;
        this.pausereusme = label;
        this.removeall = caption;
    }

    public static MaterialCardBinding inflate(android.view.LayoutInflater inflater) {
        View v = inflater.inflate(video.downloader.fastdownloader.download.R.layout.popup_downloads_menu, null, false);
        // A cast of null to AppCompatTextView succeeds, so an absent id leaves its field null. A
        // root that is not a MaterialCardView throws ClassCastException.
        return new MaterialCardBinding((MaterialCardView) v, (AppCompatTextView) v.findViewById(video.downloader.fastdownloader.download.R.id.pausereusme),
                (AppCompatTextView) v.findViewById(video.downloader.fastdownloader.download.R.id.removeall));
    }

    @Override
    public final View getRoot() {
        // Both branches return card, so variant only tells which text fields were filled.
        switch (this.variant) {
            case 0:
                return card;
            default:
                return card;
        }
    }
}
