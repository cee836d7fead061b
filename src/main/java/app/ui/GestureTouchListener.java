/*
 * Abstract touch listener that feeds every MotionEvent to a GestureDetector built around a
 * SwipeGestureListener given this instance and mode 1. An event counts as consumed exactly when
 * the detector reports it handled.
 */
package app.ui;

import widgets.SwipeGestureListener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }

    public GestureTouchListener(Context context) {
        this.gestureDetector = new GestureDetector(context, new SwipeGestureListener(this, 1));
    }
}
