/*
 * Plain holder for a value, an enabled flag, an index and start and end offsets.
 */
package app.ui;

public final class ViewState {
    public Object value;
    public boolean enabled;
    public int index;
    public float startOffset;
    public float endOffset;
}
