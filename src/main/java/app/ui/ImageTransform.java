/*
 * Mutable holder for x and y scale, rotation and a scale type.
 */
package app.ui;

import android.widget.ImageView;

public final class ImageTransform {
    public float scaleX;
    public float scaleY;
    public float rotation;
    public ImageView.ScaleType scaleType;
}
