/*
 * Unchecked pager indicator exception with a mask-driven constructor.
 */
package app.indicator.core;

public final class PagerIndicatorException extends RuntimeException {
    public PagerIndicatorException(String message, IllegalArgumentException illegalArgumentException, int mask) {
        // Mask 1 drops the message, 2 drops the cause, 3 drops both.
        super((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : illegalArgumentException);
    }

    public PagerIndicatorException(String message, Throwable cause) {
        super(message, cause);
    }
}
