/*
 * Coroutine body that shows and starts the shimmer animation on a HotVideoPlayer screen. Unlike
 * ShowHotVideoShimmerTask, it does not hide the content layout, so that layout keeps whatever
 * visibility it had before. create copies the captured player into a new instance for each
 * continuation, and invoke runs it to Unit without suspending.
 */
package app.handlers;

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

public final class StartHotVideoShimmerTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HotVideoPlayer $this_startReloadAnimation;

    public StartHotVideoShimmerTask(HotVideoPlayer hotVideoPlayer, Continuation continuation2) {
        super(2, continuation2);
        this.$this_startReloadAnimation = hotVideoPlayer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new StartHotVideoShimmerTask(this.$this_startReloadAnimation, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StartHotVideoShimmerTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here. Otherwise the layout is made visible before
        // startShimmer is called, so the animation begins on a view that is already shown.
        ResultKt.throwOnFailure(obj);
        ((ShimmerFrameLayout) this.$this_startReloadAnimation.getBinding().getShimmerLayout()).setVisibility(View.VISIBLE);
        ((ShimmerFrameLayout) this.$this_startReloadAnimation.getBinding().getShimmerLayout()).startShimmer();
        return Unit.INSTANCE;
    }
}
