/*
 * Waits for a container's first global layout, converts its measured height to dp, and either
 * hides the container or asks NativeAdManager to load a native ad into it. The listener removes
 * itself on the first callback, so the check runs once. Every constructor argument is passed on to
 * host.loadAd, except that onClick and onResult are rewrapped in new action objects keyed by an id
 * derived from variant.
 */
package ads;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    // Selects which action variant is handed on to the ad manager.
    public final int variant;
    public final ViewGroup layout;
    public final NativeAdManager host;
    public final FrameLayout frame;
    public final int style;
    public final String primaryText;
    public final String secondaryText;
    /**
     * Stored under the function types but always built from AdClickAction and AdResultAction,
     * which is why the casts in onGlobalLayout hold.
     */
    public final Function0 onClick;
    public final Function1 onResult;


    public LayoutListener(ViewGroup layout, NativeAdManager host, FrameLayout frame, int style,
                          String primaryText, String secondaryText, AdClickAction onClick, AdResultAction onResult,
                          int variant) {
        this.variant       = variant;
        this.layout        = layout;
        this.host          = host;
        this.frame         = frame;
        this.style         = style;
        this.primaryText   = primaryText;
        this.secondaryText = secondaryText;
        this.onClick       = onClick;
        this.onResult      = onResult;
    }

    @Override
    public void onGlobalLayout() {
        ViewGroup layout = this.layout;

        // Pixels divided by density gives dp, truncated: 147 px at density 3.0 is 49 dp, which
        // passes; 146 px gives 48 and hides the container.
        int heightDp = (int) (layout.getMeasuredHeight()
                / host.getContext().getResources().getDisplayMetrics().density);
        // Removed before branching so later layout passes neither reload the ad nor hide the
        // container again.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Too little room for a native ad: hide the container.
        if (heightDp < 49) {
            layout.setVisibility(View.GONE);
        } else {
            int actionId;
            // Variant 0 maps to action id 0; any other value maps to 2.
            switch (variant) {
                case 0:
                    actionId = 0;
                    break;
                default:
                    actionId = 2;
                    break;
            }

            host.loadAd(
                    this.layout,
                    frame,
                    style,
                    primaryText,
                    secondaryText,
                    new AdClickAction(actionId, (AdClickAction) onClick),
                    new AdResultAction(actionId, (AdResultAction) onResult)
            );
        }
    }
}
