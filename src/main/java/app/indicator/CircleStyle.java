/*
 * Immutable value holding one circle radius; equality, hashing and the text form depend on that
 * float alone.
 */
package app.indicator;

import app.shapes.FileTypeUtils;

public final class CircleStyle extends FileTypeUtils {
    public final float radius;

    public CircleStyle(float radius) {
        this.radius = radius;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            // Float.compare, unlike ==, treats NaN as equal to itself and 0.0 as unequal to -0.0.
            return (o instanceof CircleStyle) && Float.compare(this.radius, ((CircleStyle) o).radius) == 0;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.radius);
    }

    @Override
    public final String toString() {
        return "Circle(radius=" + this.radius + ")";
    }
}
