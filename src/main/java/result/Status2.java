package result;

/**
 * Codes 0 and 1 are taken here; Value always uses 2.
 */
public final class Status2 extends Tagged {
    public static final Status2 EMPTY = new Status2(0, false);
    public static final Status2 FULL = new Status2(1, true);

    public Status2(int code, boolean enabled) {
        super(code, enabled);
    }
}
