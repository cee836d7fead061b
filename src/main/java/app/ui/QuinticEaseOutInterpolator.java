/*
 * Quintic ease-out curve f(t) = (t - 1)^5 + 1, computed for every mode value. It rises fast and
 * then settles, so f(0) = 0, f(0.5) = 1 - 0.03125 = 0.96875 and f(1) = 1.
 */
package app.ui;

import android.view.animation.Interpolator;

public final class QuinticEaseOutInterpolator implements Interpolator {
    public final int mode;

    @Override
    public final float getInterpolation(float input) {
        switch (this.mode) {
            case 0: {
                float shifted = input - 1.0F;
                return shifted * shifted * shifted * shifted * shifted + 1.0F;
            }
            case 1: {
                float shifted = input - 1.0F;
                return shifted * shifted * shifted * shifted * shifted + 1.0F;
            }
            default: {
                float shifted = input - 1.0F;
                return shifted * shifted * shifted * shifted * shifted + 1.0F;
            }
        }
    }

    public QuinticEaseOutInterpolator(int mode) {
        this.mode = mode;
    }
}
