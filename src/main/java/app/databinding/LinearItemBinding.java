/*
 * Keeps only the LinearLayout root of a row. The constructor used sets classId: 0 for the
 * single-TextView form and 1 for the image-plus-four-TextViews form. getRoot returns the root
 * either way.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class LinearItemBinding
        implements androidx.viewbinding.ViewBinding {
    public final int classId;
    public final LinearLayout rootLayout;

    /**
     * Every classId returns the same root.
     */
    @Override
    public final View getRoot() {
        switch (this.classId) {
            case 0: {
                return this.rootLayout;
            }
        }
        return this.rootLayout;
    }

    public LinearItemBinding(LinearLayout linearLayout, TextView textView) {
        this.classId = 0;
        this.rootLayout = linearLayout;
    }

    public LinearItemBinding(LinearLayout linearLayout, ImageView imageView, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText) {
        this.classId = 1;
        this.rootLayout = linearLayout;
    }
}
