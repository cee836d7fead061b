/*
 * Runnable that hands the stored view and Error to AdView.v when kind is 0, and to AdView.w for
 * any other kind.
 */
package adview;

import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.model.Error;

public final class ErrorAction implements Runnable {
	public final int kind;
	public final AdView view;
	public final Error error;

	public ErrorAction(AdView view, Error error, int kind) {
		this.kind = kind;
		this.view = view;
		this.error = error;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				AdView.v(view, error);
				return;
			default:
				AdView.w(view, error);
				return;
		}
	}
}
