/*
 * A WebView whose touch, click and focus handling depends on which constructor built it: the
 * one-argument constructor sets mode 1, the attribute-set constructor mode 0.
 */
package app.ui.callbacks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public final class ClickableWebView extends WebView {
    // 0: swallows touches and clicks; 1: ignores focus-change crashes.
    public final int mode;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (this.mode) {
            case 0: 
                // The base handler still runs, so the page gets the touch, but false is reported
                // to the caller.
                super.onTouchEvent(ev);
                return false;
            default: 
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean performClick() {
        switch (this.mode) {
            case 0: 
                // As with touches, the click reaches the base view while false is returned.
                super.performClick();
                return false;
            default: 
                return super.performClick();
        }
    }

    public ClickableWebView(Context context) {
        super(context);
        this.mode = 1;
    }

    /**
     * Views inflated from layout XML come through this constructor, so they get mode 0.
     */
    public ClickableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mode = 0;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        switch (this.mode) {
            case 1: 
                try {
                    super.onWindowFocusChanged(hasWindowFocus);
                    break;
                }
                catch (NullPointerException ignored) {
                    break;
                }
            default: 
                super.onWindowFocusChanged(hasWindowFocus);
                break;
        }
    }
}
