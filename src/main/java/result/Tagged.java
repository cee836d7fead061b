/*
 * Abstract base carrying an int code and an enabled flag, both fixed at construction.
 */
package result;

public abstract class Tagged {
    public final int code;
    public final boolean enabled;

    public Tagged(int code, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }
}
