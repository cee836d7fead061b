/*
 * Coroutine body that shows the same short download_started_browser toast as TiktokHelpToastA over
 * the captured TiktokHelpActivity. invoke runs one copy built by create, without suspending.
 */
package app.handlers;

import android.widget.Toast;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.activities.TiktokHelpActivity;
import video.downloader.fastdownloader.download.R;

public final class TiktokHelpToastB extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final TiktokHelpActivity activity;

    public TiktokHelpToastB(TiktokHelpActivity tiktokHelpActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = tiktokHelpActivity;
    }

    @Override 
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new TiktokHelpToastB(this.activity, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((TiktokHelpToastB) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The activity serves only as the Context for the resource lookup and the toast.
        androidx.appcompat.app.AppCompatActivity baseActivity = this.activity;
        // getString resolves the localized text first. The toast then shows for the LENGTH_SHORT
        // duration, and this call must run on a thread with a Looper.
        Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.download_started_browser), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
