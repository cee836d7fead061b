/*
 * Holds the views of the country-wise trends layout. inflate builds the layout without a parent,
 * fetches eight children by id and passes them, with variant 0, to the constructor, which stores
 * them under its own field names. The three getters expose some of those fields under the names
 * their screen uses. getRoot returns the LinearLayout root whatever the variant.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

public final class ChatBarBinding implements androidx.viewbinding.ViewBinding {
    // Identifies which layout this binding was built for.
    public final int variant;
    public final LinearLayout root;
    public final AppCompatEditText input;
    public final ImageView avatar;
    public final TextView label;
    public final ImageFilterView filter;
    public final ImageView badge;
    public final RecyclerView list;
    public final TextView hint;

    /**
     * Parameters land in fields with other names: logo goes to avatar, hint to label,
     * floatingButton to filter, logo2 to badge, panel to list and panel2 to hint. So the field
     * hint holds the last argument, not the parameter named hint.
     */
    public ChatBarBinding(LinearLayout root, AppCompatEditText input, ImageView logo, TextView hint, ImageFilterView floatingButton, ImageView logo2, RecyclerView panel, TextView panel2, int variant) {
        this.variant = variant;
        this.root = root;
        this.input = input;
        this.avatar = logo;
        this.label = hint;
        this.filter = floatingButton;
        this.badge = logo2;
        this.list = panel;
        this.hint = panel2;
    }

    /** The region picker layout (activity_country_wise_trends), as the explore region screen inflates it. */
    public static ChatBarBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(video.downloader.fastdownloader.download.R.layout.activity_country_wise_trends, null, false);
        // findViewById returns null for an absent id, so a missing child leaves its field null
        // instead of failing here. Its generic result is cast to each parameter type, so a view of
        // another class throws ClassCastException. In order, labelText goes to avatar, textView_4
        // to label, flagImage to filter, ivSearch to badge, countryList to list and countryName to
        // hint.
        return new ChatBarBinding((LinearLayout) view, view.findViewById(video.downloader.fastdownloader.download.R.id.etSearch),
                view.findViewById(video.downloader.fastdownloader.download.R.id.labelText), view.findViewById(video.downloader.fastdownloader.download.R.id.textView_4),
                view.findViewById(video.downloader.fastdownloader.download.R.id.flagImage), view.findViewById(video.downloader.fastdownloader.download.R.id.ivSearch),
                view.findViewById(video.downloader.fastdownloader.download.R.id.countryList), view.findViewById(video.downloader.fastdownloader.download.R.id.countryName), 0);
    }

    /** The names the trends region picker uses: search field, header title and search icon. */
    public AppCompatEditText getEtSearch() { return input; }
    /**
     * getHeaderText returns the view bound from textView_4, and getIvSearch returns the one bound
     * from ivSearch.
     */
    public TextView getHeaderText() { return label; }
    public ImageView getIvSearch() { return badge; }

    @Override
    public final View getRoot() {
        // Both branches return root; variant does not change the result.
        switch (variant) {
            case 0:
                return root;
            default:
                return root;
        }
    }
}
