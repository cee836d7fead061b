package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class RelativeItemBinding
        implements androidx.viewbinding.ViewBinding {
    public final int classId;
    public final RelativeLayout rootLayout;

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
     * view and textView are not stored. classId is n as given, and getRoot ignores it.
     */
    public RelativeItemBinding(RelativeLayout relativeLayout, View view, TextView textView, int n) {
        this.classId = n;
        this.rootLayout = relativeLayout;
    }
}
