/*
 * ViewGroup.LayoutParams with extra per-child weight, decor flag, pending-measure flag and index,
 * which default to zero or false.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedLayoutParams extends ViewGroup.LayoutParams {
    public float weight;
    public boolean isDecor;
    public boolean needsMeasure;
    public int index;

    public ExtendedLayoutParams(int width, int height) {
        super(width, height);
    }

    public ExtendedLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }
}
