/*
 * Coroutine body that shows a short error toast and then closes the shared progress dialog held in
 * ProgressDialogHolder's static fields. Every step is wrapped so that nothing it throws escapes
 * invokeSuspend. invoke clones the lambda with the same activity and fragment and runs it
 * synchronously.
 */
package app.home;

import android.app.Dialog;
import android.widget.Toast;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import androidx.fragment.app.FragmentActivity;
import app.dialog.ProgressDialogHolder;
import video.downloader.fastdownloader.download.R;

public final class ShowErrorToastAndDismiss extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The toast is built with this activity, while its message text is read through the fragment's
     * resources.
     */
    public final FragmentActivity context;
    public final BrowserFragment fragment;

    public ShowErrorToastAndDismiss(FragmentActivity fragmentActivity, BrowserFragment browserFragment, Continuation continuation2) {
        super(2, continuation2);
        this.context = fragmentActivity;
        this.fragment = browserFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Both the activity and the fragment are carried into the copy that invoke runs.
        return new ShowErrorToastAndDismiss(this.context, this.fragment, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowErrorToastAndDismiss showerrortoastanddismiss = (ShowErrorToastAndDismiss) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        showerrortoastanddismiss.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Unlike the rest of the body, this check sits outside the try blocks, so a failed Result
        // still throws.
        ResultKt.throwOnFailure(obj);
        // The outer catch swallows any Exception the inner blocks do not catch, such as a
        // non-IllegalArgumentException thrown by dismiss.
        try {
            // Duration 0 is Toast.LENGTH_SHORT. If this line throws, for example when the fragment
            // is detached, the exception is ignored and the dialog code below still runs.
            try {
                Toast.makeText(this.context, this.fragment.getResources().getString(R.string.went_wrong_browser), Toast.LENGTH_SHORT).show();
            } catch (Exception e11) {
                // ignored
            }
            try {
                // The static flag is cleared before the dismiss call. It ends up false even when
                // the dialog is null or dismiss throws.
                ProgressDialogHolder.isShowing = false;
                Dialog dialog = ProgressDialogHolder.dialog;
                if (dialog != null) {
                    // Dismissed only when a dialog exists. An IllegalArgumentException from
                    // dismiss is swallowed just below, and other exceptions reach the outer catch.
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e10) {
                // ignored
            }
        } catch (Exception exception) {
            // ignored
        }
        return Unit.INSTANCE;
    }
}
