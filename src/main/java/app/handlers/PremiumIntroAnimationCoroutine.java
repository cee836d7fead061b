/*
 * Coroutine body that restarts a sequence of four Lottie animation views on the premium screen
 * from the first one. invoke builds a fresh instance through create and runs invokeSuspend with
 * Unit. The body rewinds all four views to progress 0, leaves only the first visible, starts it
 * playing and attaches a PremiumAnimatorListener built with the activity and 2. Nothing suspends,
 * and Unit is returned once playback has been started.
 */
package app.handlers;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import video.downloader.fastdownloader.download.activities.PremiumActivity;
import android.view.View;

public final class PremiumIntroAnimationCoroutine extends SuspendLambda 
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    
    /**
     * Supplies the binding whose four Lottie views are reset, and is passed to the listener.
     */
    public final PremiumActivity activity;

    public PremiumIntroAnimationCoroutine(PremiumActivity activity, 
                                        Continuation continuation2) {
        super(2, continuation2);
        this.activity = activity;
    }

    @NotNull
    @Override
    public final Continuation create(@Nullable Object obj, @NotNull Continuation<?> continuation2) {
        // Each launch gets its own instance tied to its continuation.
        return new PremiumIntroAnimationCoroutine(activity, continuation2);
    }

    @Nullable
    @Override
    public final Object invoke(@NotNull CoroutineScope coroutineScope, @NotNull Continuation<? super Unit> continuation2) {
        return ((PremiumIntroAnimationCoroutine) create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here. Otherwise all four views are rewound and only
        // the first is made visible, so a rerun starts from the first view whatever state the
        // previous run left. The listener is attached to that first view after playAnimation is
        // called.
        ResultKt.throwOnFailure(obj);
        ((LottieAnimationView) activity.getBinding().lottieFirst).setProgress(0.0f);
        ((LottieAnimationView) activity.getBinding().lottieSecond).setProgress(0.0f);
        ((LottieAnimationView) activity.getBinding().lottieThird).setProgress(0.0f);
        ((LottieAnimationView) activity.getBinding().lottieFourth).setProgress(0.0f);
        ((LottieAnimationView) activity.getBinding().lottieFirst).setVisibility(View.VISIBLE);
        ((LottieAnimationView) activity.getBinding().lottieSecond).setVisibility(View.GONE);
        ((LottieAnimationView) activity.getBinding().lottieThird).setVisibility(View.GONE);
        ((LottieAnimationView) activity.getBinding().lottieFourth).setVisibility(View.GONE);
        ((LottieAnimationView) activity.getBinding().lottieFirst).playAnimation();
        ((LottieAnimationView) activity.getBinding().lottieFirst).addAnimatorListener(new PremiumAnimatorListener(activity, 2));
        // Returns without waiting for the animation to end, because playAnimation only starts
        // playback.
        return Unit.INSTANCE;
    }
}
