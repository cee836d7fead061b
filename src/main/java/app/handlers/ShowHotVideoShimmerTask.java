/*
 * Coroutine body that puts a HotVideoPlayer screen into its shimmer loading state. It makes the
 * shimmer layout visible, starts its animation, and hides the content layout.
 * StartHotVideoShimmerTask performs the first two steps but leaves the content layout unchanged.
 * create copies the captured player into each new instance, and invoke runs it straight to Unit.
 */
package app.handlers;

import android.widget.LinearLayout;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.facebook.shimmer.ShimmerFrameLayout;

import video.downloader.fastdownloader.download.activities.HotVideoPlayer;
import android.view.View;

public final class ShowHotVideoShimmerTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Player whose binding supplies both the shimmer layout and the content layout changed below.
     */
    public final HotVideoPlayer $this_showShimmerLoading;

    public ShowHotVideoShimmerTask(HotVideoPlayer hotVideoPlayer, Continuation continuation2) {
        super(2, continuation2);
        this.$this_showShimmerLoading = hotVideoPlayer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ShowHotVideoShimmerTask(this.$this_showShimmerLoading, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowHotVideoShimmerTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here. Otherwise three view changes follow in order:
        // show the shimmer, start it, then set the content layout to GONE so it takes no space.
        ResultKt.throwOnFailure(obj);
        ((ShimmerFrameLayout) this.$this_showShimmerLoading.getBinding().getShimmerLayout()).setVisibility(View.VISIBLE);
        ((ShimmerFrameLayout) this.$this_showShimmerLoading.getBinding().getShimmerLayout()).startShimmer();
        ((LinearLayout) this.$this_showShimmerLoading.getBinding().getContentLayout()).setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
