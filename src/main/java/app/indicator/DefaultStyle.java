/*
 * Immutable ShapeStyle value carrying the spacing between neighbouring item centers; equality,
 * hash and text form use only that float.
 */
package app.indicator;

public final class DefaultStyle implements ShapeStyle {
    public final float spaceBetweenCenters;

    public DefaultStyle(float spaceBetweenCenters) {
        this.spaceBetweenCenters = spaceBetweenCenters;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            // Float.compare makes two NaN spacings equal and keeps 0.0 apart from -0.0.
            return (o instanceof DefaultStyle) && Float.compare(this.spaceBetweenCenters, ((DefaultStyle) o).spaceBetweenCenters) == 0;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.spaceBetweenCenters);
    }

    @Override
    public final String toString() {
        return "Default(spaceBetweenCenters=" + this.spaceBetweenCenters + ")";
    }
}
