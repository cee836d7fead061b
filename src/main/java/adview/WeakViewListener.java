/*
 * Implements v_2.a_2 by forwarding a() to AdView.e and b() to AdView.f. The view is held only
 * weakly, so both callbacks do nothing after it has been collected.
 */
package adview;

import androidx.annotation.NonNull;

import io.bidmachine.rendering.ad.view.AdView;
import io.bidmachine.rendering.internal.v_2;

import java.lang.ref.WeakReference;

public final class WeakViewListener implements v_2.a_2 {
	private final WeakReference view;

	private WeakViewListener(@NonNull AdView view) {
		this.view = new WeakReference<>(view);
	}

	@Override
	public void a() {
		AdView view = (AdView) this.view.get();
		if (view != null) {
			AdView.e(view);
		}
	}

	@Override
	public void b() {
		AdView view = (AdView) this.view.get();
		if (view != null) {
			AdView.f(view);
		}
	}

	// Lets other classes reach the private constructor.
	public WeakViewListener(AdView view, AccessTag tag) {
		this(view);
	}
}
