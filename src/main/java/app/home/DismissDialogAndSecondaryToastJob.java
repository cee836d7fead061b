package app.home;

import android.app.Dialog;
import android.widget.Toast;
import Ca.I_2;
import app.coroutine3.a_2;
import androidx.fragment.app.FragmentActivity;
import app.dialog.ProgressDialogHolder;
import ka.c_2;
import ma.i_2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Suspend block that closes the shared progress dialog and then shows a short toast with a
 * different string.
 */
public final class DismissDialogAndSecondaryToastJob extends i_2 implements Function2 {
    public final FragmentActivity activity;
    public final BrowserFragment controller;

    public DismissDialogAndSecondaryToastJob(FragmentActivity fragmentActivity, BrowserFragment browserFragment, c_2 continuation) {
        super(2, continuation);
        activity = fragmentActivity;
        controller = browserFragment;
    }

    /**
     * The scope argument is ignored, and a new instance reuses the activity and fragment.
     */
    @Override
    public final c_2 create(Object obj, c_2 completion) {
        return new DismissDialogAndSecondaryToastJob(activity, controller, completion);
    }

    @Override
    public final Object invoke(Object cloudflareCdnScope, Object continuation) {
        return ((DismissDialogAndSecondaryToastJob) create((I_2) cloudflareCdnScope, (c_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object countresultFetchProfileZero = a_2.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Any exception while closing is swallowed, so the toast below is always reached.
        try {
            // The flag is cleared before dismiss, so it reads false even if dismiss throws. A null
            // dialog only clears the flag.
            ProgressDialogHolder.isShowing = false;
            Dialog dialog = ProgressDialogHolder.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception unused) {
        }
        // Duration 0 is Toast.LENGTH_SHORT.
        String string = controller.getResources().getString(2132018201);
        Toast.makeText(activity, string, 0).show();
        return Unit.INSTANCE;
    }
}
