/*
 * An l_2 action that casts the stored FrameLayout according to kind: kind 0 treats it as an AdView
 * and calls AdView.k, and any other kind treats it as an f_2 and calls f_2.e.
 */
package adview;

import android.widget.FrameLayout;

import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.internal.l_2;
import io.bidmachine.rendering.internal.view.f_2;

public final class LayoutAction implements l_2 {
	public final int kind;
	public final FrameLayout layout;

	public LayoutAction(FrameLayout layout, int kind) {
		this.kind = kind;
		this.layout = layout;
	}

	@Override
	public final void onRun() {
		switch (kind) {
			case 0:
				AdView.k((AdView) layout);
				return;
			default:
				f_2.e((f_2) layout);
				return;
		}
	}
}
