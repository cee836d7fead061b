/*
 * Holds the root ConstraintLayout of an inflated layout together with an integer classId, and
 * keeps none of the other views its constructors receive. getRoot returns that same root for every
 * classId.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonBarBinding
        implements androidx.viewbinding.ViewBinding
{
    public final int classId;
    public final ConstraintLayout rootLayout;

    @Override
    public final View getRoot() {
        switch (this.classId) {
            case 0: {
                return this.rootLayout;
            }
            case 1: {
                return this.rootLayout;
            }
        }
        return this.rootLayout;
    }

    /**
     * Here the caller supplies classId, while the other constructor fixes it at 1.
     */
    public ButtonBarBinding(ConstraintLayout rootLayout, View vSeparator, int classId) {
        this.classId = classId;
        this.rootLayout = rootLayout;
    }

    public ButtonBarBinding(ConstraintLayout rootLayout, AppCompatButton btnAddButton, ImageView ivAddButton) {
        this.classId = 1;
        this.rootLayout = rootLayout;
    }
}
