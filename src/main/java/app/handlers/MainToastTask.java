/*
 * Coroutine body that shows a short toast over the captured MainActivity, with its text taken from
 * the link_not_supported string resource. create copies the activity into each new run.
 */
package app.handlers;

import android.widget.Toast;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import video.downloader.fastdownloader.download.activities.MainActivity;
import video.downloader.fastdownloader.download.R;

public final class MainToastTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public MainToastTask(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override 
    public final Continuation create(Object obj, Continuation continuation) {
        return new MainToastTask(this.activity, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((MainToastTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MainActivity baseActivity = this.activity;
        // The string is resolved through the activity's resources before makeText builds the
        // toast. LENGTH_SHORT picks the shorter display duration. show needs a thread with a
        // Looper, normally the main thread.
        Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.link_not_supported), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
