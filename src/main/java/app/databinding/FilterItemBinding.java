/*
 * Keeps a ConstraintLayout row with one ImageFilterView and one TextView, and exposes them again
 * under several getter names, so callers using different names reach the same three views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class FilterItemBinding
        implements androidx.viewbinding.ViewBinding {
    public final int classId;
    public final ConstraintLayout rootLayout;
    public final ImageFilterView imageView;
    public final TextView textView;

    // The names the media rows read these views under.
    public final TextView getTvName() { return textView; }

    /**
     * Returns the same TextView as getTvName, so text set through either getter replaces text set
     * through the other.
     */
    public final TextView getTvJockey() { return textView; }

    public final ImageFilterView getImage() { return imageView; }

    public final ConstraintLayout getChildView() { return rootLayout; }

    /**
     * Same ConstraintLayout as getChildView and getRoot.
     */
    public final ConstraintLayout getConstItem() { return rootLayout; }

    @Override
    public final View getRoot() {
        switch (this.classId) {
            case 0: {
                return this.rootLayout;
            }
        }
        return this.rootLayout;
    }

    /**
     * n becomes classId; getRoot returns the same root whatever its value.
     */
    public FilterItemBinding(ConstraintLayout constraintLayout, ImageFilterView imageView, TextView textView, int n) {
        this.classId = n;
        this.rootLayout = constraintLayout;
        this.imageView = imageView;
        this.textView = textView;
    }
}
