/*
 * Status values pair an int code with an enabled flag, both passed to Tagged.
 */
package result;

public final class Status extends Tagged {
    /**
     * Shared constants: EMPTY is code 0 and disabled, FULL is code 1 and enabled.
     */
    public static final Status EMPTY = new Status(0, false);
    public static final Status FULL = new Status(1, true);

    public Status(int code, boolean enabled) {
        super(code, enabled);
    }
}
