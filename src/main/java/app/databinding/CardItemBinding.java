/*
 * Holds the views of the item_card_row layout. inflate builds the row detached from its parent,
 * looks up five required children by id inside it and hands them, with the CardView root, to the
 * constructor. getRoot then returns that root. The lookups run in a fixed order and stop at the
 * first missing child, so only a complete layout yields a binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import video.downloader.fastdownloader.download.R;

public final class CardItemBinding implements androidx.viewbinding.ViewBinding {
    public final CardView root;
    public final TextView title;
    public final TextView subtitle;
    public final CheckBox checkBox;
    public final ImageView icon;
    public final ImageView menu;

    public CardItemBinding(CardView root, TextView title, TextView subtitle, CheckBox checkBox, ImageView icon, ImageView menu) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.checkBox = checkBox;
        this.icon = icon;
        this.menu = menu;
    }

    /**
     * Passing false keeps the inflated row unattached; parent only supplies layout params and may
     * be null. The result is never null: it returns a full binding or throws.
     */
    public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.item_card_row, parent, false);

        // Each lookup yields null when the child view is absent; the last tried id is reported.
        int titleId = 2131362117;
        TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, titleId);
        if (title != null) {
            titleId = 2131362118;
            TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, titleId);
            if (subtitle != null) {
                titleId = 2131362947;
                CheckBox checkBox = (CheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, titleId);
                if (checkBox != null) {
                    // The root cast runs only after the first three children are found, so a
                    // missing child is reported before a wrong root type would throw
                    // ClassCastException.
                    CardView root = (CardView) rootView;
                    titleId = 2131364485;
                    ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, titleId);
                    if (icon != null) {
                        titleId = 2131364525;
                        ImageView menu = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, titleId);
                        if (menu != null) {
                            return new CardItemBinding(root, title, subtitle, checkBox, icon, menu);
                        }
                    }
                }
            }
        }

        // titleId still holds the id of the lookup that failed. For example, if title is found but
        // subtitle is not, it holds the second id, and that id's resource name ends the message.
        String missingId = rootView.getResources().getResourceName(titleId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
