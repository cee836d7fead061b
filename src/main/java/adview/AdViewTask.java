/*
 * Runnable that, when run, calls one of seven static AdView methods on the stored view, picking
 * which one by kind.
 */
package adview;

import io.bidmachine.rendering.ad.view.AdView;

public final class AdViewTask implements Runnable {
	public final int kind;
	public final AdView view;

	public AdViewTask(AdView view, int kind) {
		this.kind = kind;
		this.view = view;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				AdView.l(view);
				return;
			case 1:
				AdView.u(view);
				return;
			case 2:
				AdView.q(view);
				return;
			case 3:
				AdView.m(view);
				return;
			case 4:
				AdView.t(view);
				return;
			case 5:
				AdView.s(view);
				return;
			// Any kind other than 0 through 5, including a negative one, falls through to
			// AdView.o.
			default:
				AdView.o(view);
				return;
		}
	}
}
