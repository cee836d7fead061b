/*
 * Callback for both Executable interfaces that applies the stored PrivacySheetParams to a given
 * target through one of five static calls chosen by kind. Kind 0 expects an AdView target and
 * routes to ControllerListener.showPrivacySheet, while every other kind expects a Context.
 */
package adview;

import android.content.Context;

import io.bidmachine.ads.networks.adaptiverendering.b_2;
import io.bidmachine.ads.networks.adaptiverendering.d_2;
import io.bidmachine.ads.networks.mraid.e_2;
import io.bidmachine.ads.networks.mraid.i_2;
import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.model.PrivacySheetParams;
import io.bidmachine.util.Executable;

public final class ContextAction implements Executable, io.bidmachine.Executable {
	public final int kind;
	public final PrivacySheetParams params;

	public ContextAction(PrivacySheetParams params, int kind) {
		this.kind = kind;
		this.params = params;
	}

	@Override
	public final void execute(Object target) {
		// The target is cast inside each branch, so a non-AdView target for kind 0, or a
		// non-Context target for any other kind, throws ClassCastException.
		switch (kind) {
			case 0:
				PrivacySheetParams params = this.params;
				ControllerListener.showPrivacySheet((AdView) target, params);
				return;
			case 1:
				b_2.a(this.params, (Context) target);
				return;
			case 2:
				d_2.a(this.params, (Context) target);
				return;
			case 3:
				e_2.b(this.params, (Context) target);
				return;
			default:
				i_2.b(this.params, (Context) target);
				return;
		}
	}
}
