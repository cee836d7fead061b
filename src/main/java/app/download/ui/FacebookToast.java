/*
 * Shows a short toast with the download_started_browser string, using the captured
 * FacebookActivity both to look up the string and as the toast context. invoke casts its two
 * arguments, builds a copy through create and runs invokeSuspend with Unit, which finishes without
 * suspending.
 */
package app.download.ui;

import android.widget.Toast;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import video.downloader.fastdownloader.download.activities.webActivities.FacebookActivity;
import video.downloader.fastdownloader.download.R;

public final class FacebookToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FacebookActivity activity;

    public FacebookToast(FacebookActivity activity, Continuation continuation) {
        // Arity 2 ties this body to the Function2 form of a scope plus a continuation.
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new FacebookToast(this.activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // If either argument has another type, the cast throws ClassCastException before any
        // toast.
        return ((FacebookToast) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown, so no toast appears in that case.
        ResultKt.throwOnFailure(result);
        FacebookActivity facebookActivity = this.activity;
        String string = facebookActivity.getResources().getString(R.string.download_started_browser);
        // Toast.makeText throws on a thread without a Looper, so the caller's dispatcher must run
        // this on a thread that has one.
        Toast.makeText(facebookActivity, string, Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
