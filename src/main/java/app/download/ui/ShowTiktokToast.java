/*
 * Coroutine body that shows the download_started_browser string as a Toast.LENGTH_SHORT toast,
 * using the stored TiktokActivity as context. Each invoke runs a new instance made by create with
 * the same activity reference. invokeSuspend returns Unit and never yields COROUTINE_SUSPENDED.
 */
package app.download.ui;

import android.widget.Toast;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.activities.webActivities.TiktokActivity;
import video.downloader.fastdownloader.download.R;

public final class ShowTiktokToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public ShowTiktokToast(TiktokActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ShowTiktokToast(this.activity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowTiktokToast) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in the result, so no toast is shown then.
        ResultKt.throwOnFailure($result);
        // Looks up the text through the activity's resources and shows it at once. Toast.makeText
        // requires a Looper on the calling thread, so this must run on a thread such as the main
        // one.
        Toast.makeText(this.activity, (CharSequence) this.activity.getResources().getString(R.string.download_started_browser), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }

    public final TiktokActivity activity;
}
