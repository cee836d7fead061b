/*
 * Callbacks for a newly selected page position and for a changed float offset.
 */
package app.ui;

public interface PageChangeListener {
    void onPageSelected(int position);

    void onOffsetChanged(float offset);
}
