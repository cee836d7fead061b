/*
 * Builds a table from each ImageView.ScaleType ordinal to a case number from 1 to 7. For example,
 * CENTER_CROP.ordinal() maps to 2 and FIT_XY to 7, while MATRIX keeps the default 0.
 */
package app.ui;

import android.widget.ImageView;

public abstract class ImageViewScaleTypeMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ImageView.ScaleType.values().length];
        // Each store is guarded, so a constant missing from the runtime enum leaves its slot at 0
        // instead of failing class initialization.
        try {
            mapping[ImageView.ScaleType.CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ImageView.ScaleType.CENTER_CROP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ImageView.ScaleType.FIT_CENTER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ImageView.ScaleType.FIT_START.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ImageView.ScaleType.FIT_END.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ImageView.ScaleType.FIT_XY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
