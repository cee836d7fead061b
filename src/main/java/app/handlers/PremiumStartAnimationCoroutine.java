/*
 * Coroutine body that restarts a second set of four Lottie views on the premium screen, the fields
 * ending in Alt. invoke makes a new instance through create and runs invokeSuspend with Unit. The
 * four views are set to progress 0, only the first is shown, and it starts playing with a
 * PremiumAnimatorListener built with the activity and 5 attached. It is the same sequence as
 * PremiumIntroAnimationCoroutine, but with the Alt views and 5 instead of 2.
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

public final class PremiumStartAnimationCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Activity whose binding provides the four Alt views, also handed to the listener.
     */
    public final PremiumActivity activity;

    public PremiumStartAnimationCoroutine(PremiumActivity premiumActivity, Continuation continuation2) {
        super(2, continuation2);
        this.activity = premiumActivity;
    }

    @NotNull
    @Override
    public final Continuation create(@Nullable Object obj, @NotNull Continuation<?> continuation2) {
        // A fresh instance per continuation, holding the same activity.
        return new PremiumStartAnimationCoroutine(this.activity, continuation2);
    }

    @Nullable
    @Override
    public final Object invoke(@NotNull CoroutineScope coroutineScope, @NotNull Continuation<? super Unit> continuation2) {
        return ((PremiumStartAnimationCoroutine) create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure from the resume result. Otherwise every view is rewound before
        // visibility changes, so the first view starts at the beginning and the other three stay
        // hidden until something else shows them. The listener is added only to the first view,
        // after playback has begun.
        ResultKt.throwOnFailure(obj);
        ((LottieAnimationView) this.activity.getBinding().lottieFirstAlt).setProgress(0.0f);
        ((LottieAnimationView) this.activity.getBinding().lottieSecondAlt).setProgress(0.0f);
        ((LottieAnimationView) this.activity.getBinding().lottieThirdAlt).setProgress(0.0f);
        ((LottieAnimationView) this.activity.getBinding().lottieFourthAlt).setProgress(0.0f);
        ((LottieAnimationView) this.activity.getBinding().lottieFirstAlt).setVisibility(View.VISIBLE);
        ((LottieAnimationView) this.activity.getBinding().lottieSecondAlt).setVisibility(View.GONE);
        ((LottieAnimationView) this.activity.getBinding().lottieThirdAlt).setVisibility(View.GONE);
        ((LottieAnimationView) this.activity.getBinding().lottieFourthAlt).setVisibility(View.GONE);
        ((LottieAnimationView) this.activity.getBinding().lottieFirstAlt).playAnimation();
        ((LottieAnimationView) this.activity.getBinding().lottieFirstAlt).addAnimatorListener(new PremiumAnimatorListener(this.activity, 5));
        // Returns right after playback starts and does not wait for the animation to finish.
        return Unit.INSTANCE;
    }
}
