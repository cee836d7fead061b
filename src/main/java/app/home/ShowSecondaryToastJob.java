/*
 * Shows a short toast with the went_wrong_browser string, in a coroutine body with no suspension
 * points. Unlike DismissDialogAndSecondaryToastJob, it leaves the shared progress dialog alone.
 * The text comes from the controller's resources and the context is the activity.
 */
package app.home;

import android.widget.Toast;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.fragment.app.FragmentActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import video.downloader.fastdownloader.download.R;

public final class ShowSecondaryToastJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FragmentActivity activity;
    public final BrowserFragment controller;

    public ShowSecondaryToastJob(FragmentActivity fragmentActivity, BrowserFragment browserFragment, Continuation continuation) {
        super(2, continuation);
        activity = fragmentActivity;
        controller = browserFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Makes a fresh instance for the given completion, with the same activity and controller.
        // The first argument is ignored.
        return new ShowSecondaryToastJob(activity, controller, completion);
    }

    @Override
    public final Object invoke(Object cloudflareCdnScope, Object continuation) {
        // Casts both arguments, creates a new instance and runs it at once, with Unit as the
        // resumed value.
        return ((ShowSecondaryToastJob) create((CoroutineScope) cloudflareCdnScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object countresultFetchProfileZero = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the value passed in is a failure result, so the toast is shown only on a
        // normal start.
        ResultKt.throwOnFailure(result);
        String string = controller.getResources().getString(R.string.went_wrong_browser);
        Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
