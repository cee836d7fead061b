/*
 * Immutable ShapeStyle pairing an item spacing with a maximum visible-item count; both fields
 * drive equality, hash and text.
 */
package app.indicator;

import app.helpers.CommonUtils;

public final class StretchStyle implements ShapeStyle {
    public final float itemSpacing;
    public final int maxVisibleItems;

    public StretchStyle(float itemSpacing, int maxVisibleItems) {
        this.itemSpacing = itemSpacing;
        this.maxVisibleItems = maxVisibleItems;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof StretchStyle)) {
                return false;
            }
            StretchStyle stretchStyle = (StretchStyle) o;
            // Spacing goes through Float.compare, so NaN equals NaN; the count is a plain int
            // comparison.
            if (Float.compare(this.itemSpacing, stretchStyle.itemSpacing) != 0 || this.maxVisibleItems != stretchStyle.maxVisibleItems) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is the spacing's hash times 31 plus the count itself.
        return Integer.hashCode(this.maxVisibleItems) + (Float.hashCode(this.itemSpacing) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Stretch(itemSpacing=");
        sb.append(this.itemSpacing);
        sb.append(", maxVisibleItems=");
        // The count and the closing ')' go to CommonUtils.appendIntChar, whose returned string
        // becomes the result.
        return CommonUtils.appendIntChar(sb, this.maxVisibleItems, ')');
    }
}
