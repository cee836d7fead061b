/*
 * Immutable rounded-rectangle style made of width, height and corner radius, with value equality
 * over all three floats and a copy helper that replaces the width and, depending on a mask, the
 * height.
 */
package app.indicator;

import app.shapes.FileTypeUtils;

public final class RoundedRectStyle extends FileTypeUtils {
    public final float cornerRadius;
    public final float itemHeight;
    public final float itemWidth;

    public RoundedRectStyle(float itemWidth, float itemHeight, float cornerRadius) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.cornerRadius = cornerRadius;
    }

    // Copies the style with a new width; bit 2 of the mask keeps the current height.
    public static RoundedRectStyle copy(RoundedRectStyle style, float itemWidth, float itemHeight, int mask) {
        // Example: source height 8, copy(s, 10f, 5f, 2) gives width 10 and height 8; with mask 0
        // it gives height 5.
        if ((mask & 2) != 0) {
            itemHeight = style.itemHeight;
        }
        // The corner radius is never taken from the arguments, only from the source style.
        float cornerRadius = style.cornerRadius;
        style.getClass();
        return new RoundedRectStyle(itemWidth, itemHeight, cornerRadius);
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof RoundedRectStyle)) {
                return false;
            }
            RoundedRectStyle roundedRectStyle = (RoundedRectStyle) o;
            if (Float.compare(this.itemWidth, roundedRectStyle.itemWidth) != 0 || Float.compare(this.itemHeight, roundedRectStyle.itemHeight) != 0 || Float.compare(this.cornerRadius, roundedRectStyle.cornerRadius) != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is (width*31 + height)*31 + corner, so swapping width and height usually changes
        // it.
        return Float.hashCode(this.cornerRadius) + ((Float.hashCode(this.itemHeight) + (Float.hashCode(this.itemWidth) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "RoundedRect(itemWidth=" + this.itemWidth + ", itemHeight=" + this.itemHeight + ", cornerRadius=" + this.cornerRadius + ")";
    }
}
