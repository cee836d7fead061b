/*
 * Receives controller callbacks through the c_2 interface and forwards each one to a static AdView
 * method on the view it was built for. The view is held only through a WeakReference, so every
 * callback first dereferences it and does nothing once the view has been garbage collected; the
 * listener never keeps the view alive. Privacy-sheet requests take a longer path:
 * a(PrivacySheetParams) wraps the params in a ContextAction of kind 0, whose execute calls
 * showPrivacySheet, which reaches AdView.a(view, params).
 */
package adview;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.internal.controller.a_2;
import io.bidmachine.rendering.internal.controller.c_2;
import io.bidmachine.rendering.internal.controller.d_2;
import io.bidmachine.rendering.internal.view.f_2;
import io.bidmachine.rendering.model.Error;
import io.bidmachine.rendering.model.PrivacySheetParams;
import io.bidmachine.util.Utils;

import java.lang.ref.WeakReference;

public final class ControllerListener implements c_2 {
	/**
	 * Raw WeakReference to the AdView, so each read is cast back to AdView.
	 */
	private final WeakReference view;

	private ControllerListener(@NonNull AdView view) {
		this.view = new WeakReference<>(view);
	}

	public static void showPrivacySheet(AdView view, PrivacySheetParams params) {
		showPrivacySheetOn(params, view);
	}

	@Override
	public void b() {
		AdView view = (AdView) this.view.get();
		if (view != null) {
			AdView.a(view);
		}
	}

	@Override
	public void c(a_2 state) {
		AdView view = (AdView) this.view.get();
		if (view != null) {
			AdView.h(view);
		}
	}

	@Override
	public void d() {
		AdView view = (AdView) this.view.get();
		if (view != null) {
			AdView.j(view);
		}
	}

	@Override
	public void e() {
		AdView view = (AdView) this.view.get();
		if (view != null) {
			// The timeout error call always comes first, followed by the same AdView.a(view) call
			// that b() makes.
			AdView.a(view, new Error("Ad loading timeout after display"));
			AdView.a(view);
		}
	}

	@Override
	public void onAdClicked() {
		AdView view = (AdView) this.view.get();
		if (view != null) {
			AdView.b(view);
		}
	}

	// Lets other classes reach the private constructor.
	public ControllerListener(AdView view, AccessTag tag) {
		this(view);
	}

	/**
	 * showPrivacySheet only swaps its two arguments and delegates here.
	 */
	private static void showPrivacySheetOn(PrivacySheetParams params, AdView view) {
		AdView.a(view, params);
	}

	@Override
	public void b(a_2 state) {
		AdView view = (AdView) this.view.get();
		if (view != null) {
			AdView.g(view);
		}
	}

	@Override
	public void c() {
		AdView view = (AdView) this.view.get();
		if (view != null) {
			AdView.d(view);
		}
	}

	@Override
	public void a(a_2 state) {
		AdView view = (AdView) this.view.get();
		if (view != null) {
			AdView.i(view);
		}
	}

	@Override
	public void b(f_2 layout) {
		AdView view = (AdView) this.view.get();
		if (view != null) {
			AdView.a(view, layout);
		}
	}

	@Override
	public void a(a_2 state, Error error) {
		AdView view = (AdView) this.view.get();
		if (view != null) {
			AdView.b(view, error);
		}
	}

	@Override
	public void a(PrivacySheetParams params) {
		// Passes the view as read right now, which may be null, to Utils.ifNotNull together with a
		// kind-0 ContextAction.
		Utils.ifNotNull((AdView) view.get(), new ContextAction(params, 0));
	}

	@Override
	public void a(d_2 status) {
		AdView view = (AdView) this.view.get();
		if (view != null) {
			AdView.a(view, status);
		}
	}

	@Override
	public void a(d_2 status, Error error) {
		AdView view = (AdView) this.view.get();
		if (view != null) {
			AdView.c(view, error);
		}
	}

	@Override
	public void a(f_2 layout) {
		AdView view = (AdView) this.view.get();
		if (view != null) {
			AdView.b(view, layout);
		}
	}

	@Override
	public void a() {
		AdView view = (AdView) this.view.get();
		if (view != null) {
			AdView.c(view);
		}
	}
}
