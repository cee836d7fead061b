/*
 * An l_2 action carrying an AdView and an f_2; onRun passes both to AdView.r when kind is 0 and to
 * AdView.x otherwise.
 */
package adview;

import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.internal.l_2;
import io.bidmachine.rendering.internal.view.f_2;

public final class RenderAction implements l_2 {
	public final int kind;
	public final AdView view;
	public final f_2 params;

	public RenderAction(AdView view, f_2 params, int kind) {
		this.kind = kind;
		this.view = view;
		this.params = params;
	}

	@Override
	public final void onRun() {
		switch (kind) {
			case 0:
				AdView.r(view, params);
				return;
			default:
				AdView.x(view, params);
				return;
		}
	}
}
