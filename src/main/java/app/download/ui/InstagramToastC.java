/*
 * Displays the download_started_browser string as a short toast in one coroutine step. The string
 * comes from the resources of one InstagramActivity reference and is shown on a second, which may
 * be the same object. create hands both references to a fresh instance bound to the completion,
 * and invokeSuspend runs without suspending.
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
import video.downloader.fastdownloader.download.activities.webActivities.InstagramActivity;
import video.downloader.fastdownloader.download.R;

public final class InstagramToastC extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Context passed to Toast.makeText.
     */
    public final InstagramActivity $activity;
    /**
     * Activity used only to reach its Resources for the string lookup.
     */
    public final InstagramActivity $res;

    public InstagramToastC(InstagramActivity activity, InstagramActivity resourceActivity, Continuation continuation) {
        super(2, continuation);
        this.$activity = activity;
        this.$res = resourceActivity;
    }

    /**
     * The value is unused; the copy gets both activity references as they are.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new InstagramToastC(this.$activity, this.$res, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((InstagramToastC) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here before any toast is built.
        ResultKt.throwOnFailure(result);
        String string = this.$res.getResources().getString(R.string.download_started_browser);
        // Toast.makeText throws on a thread that has no Looper, so it must run on a thread that
        // has one.
        Toast.makeText(this.$activity, string, Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
