/*
 * Forwards adapter data-set notifications to a target chosen by the kind code given at
 * construction: 0 a VerticalViewPager, 1 a ListPopup, 2 a ScrollHolder, any other value a
 * TabLayout. The target is cast on every call, so a kind that does not match the target's type
 * throws ClassCastException.
 */
package app.ui;

import android.database.DataSetObserver;

import com.google.android.material.tabs.TabLayout;

import app.scroll.ScrollHolder;

import app.widget.ListPopup;

import video.downloader.fastdownloader.download.customviews.VerticalViewPager;

public final class DataSetObserverAdapter extends DataSetObserver {
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged() {
        switch (this.kind) {
            case 0:
                ((VerticalViewPager) this.target).dataSetChanged();
                return;
            case 1: {
                ListPopup popup = (ListPopup) this.target;
                // A change re-shows the popup only when it is already visible, so data changes
                // never open a hidden popup.
                if (popup.popup.isShowing()) {
                    popup.show();
                }
                return;
            }
            case 2:
                ((ScrollHolder) this.target).onDataSetChanged();
                return;
            default:
                ((TabLayout) this.target).i();
                return;
        }
    }

    @Override
    public final void onInvalidated() {
        switch (this.kind) {
            case 0:
                ((VerticalViewPager) this.target).dataSetChanged();
                return;
            case 1:
                ((ListPopup) this.target).dismiss();
                return;
            case 2:
                ((ScrollHolder) this.target).onDataSetChanged();
                return;
            default:
                ((TabLayout) this.target).i();
                return;
        }
    }

    public DataSetObserverAdapter(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }
}
