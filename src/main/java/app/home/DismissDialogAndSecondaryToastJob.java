/*
 * Closes the shared progress dialog, then shows a short toast with the went_wrong_browser string,
 * in a coroutine body that never suspends. The dialog and its visibility flag are static fields of
 * ProgressDialogHolder, so this clears state that other code reads.
 */
package app.home;

import android.app.Dialog;
import android.widget.Toast;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.fragment.app.FragmentActivity;
import app.dialog.ProgressDialogHolder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import video.downloader.fastdownloader.download.R;

public final class DismissDialogAndSecondaryToastJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FragmentActivity activity;
    public final BrowserFragment controller;

    public DismissDialogAndSecondaryToastJob(FragmentActivity fragmentActivity, BrowserFragment browserFragment, Continuation continuation) {
        super(2, continuation);
        activity = fragmentActivity;
        controller = browserFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Makes a fresh instance for the given completion, with the same activity and controller.
        // The first argument is ignored.
        return new DismissDialogAndSecondaryToastJob(activity, controller, completion);
    }

    @Override
    public final Object invoke(Object cloudflareCdnScope, Object continuation) {
        // Creates and immediately runs a new instance, with Unit as the resumed value.
        return ((DismissDialogAndSecondaryToastJob) create((CoroutineScope) cloudflareCdnScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object countresultFetchProfileZero = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result before the dialog is touched.
        ResultKt.throwOnFailure(result);
        // Any exception from closing the dialog is swallowed, so the toast below still appears.
        try {
            // The flag is cleared before dismiss, so it reads false even if dismiss throws.
            ProgressDialogHolder.isShowing = false;
            Dialog dialog = ProgressDialogHolder.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception unused) {
        }
        String string = controller.getResources().getString(R.string.went_wrong_browser);
        // The text comes from the controller's resources, but the toast uses the activity as its
        // context.
        Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
