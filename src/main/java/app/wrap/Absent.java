/*
 * Immutable wrapper around one value; EMPTY wraps null.
 */
package app.wrap;

import app.pool.ViewPoolHolder;

public final class Absent {
    public static final Absent EMPTY = new Absent(null);
    public final Object value;

    public Absent(final ViewPoolHolder value) {
        this.value = value;
    }

}
