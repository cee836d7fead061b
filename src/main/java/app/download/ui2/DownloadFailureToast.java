/*
 * Coroutine body that closes the shared progress dialog and then tells the user with a short toast
 * that something went wrong. create binds a new instance to each continuation, invoke starts it
 * with Unit, and invokeSuspend finishes in one step with no suspension point.
 */
package app.download.ui2;

import android.app.Dialog;
import android.widget.Toast;

import kotlinx.coroutines.CoroutineScope;
import app.dialog.ProgressDialogHolder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.R;

public final class DownloadFailureToast extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DownloadingVideosFragment fragment;

    public DownloadFailureToast(DownloadingVideosFragment downloadsFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = downloadsFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DownloadFailureToast(this.fragment, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((DownloadFailureToast) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        try {
            // The flag is cleared before dismissing, so it reads false even if dismiss throws, and
            // any exception from dismiss is swallowed so the toast below still appears.
            ProgressDialogHolder.isShowing = false;
            Dialog dialog = ProgressDialogHolder.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        // requireContext throws if the fragment is no longer attached, so this must run while the
        // fragment is alive.
        Toast.makeText(this.fragment.requireContext(), this.fragment.getResources().getString(R.string.something_wrong_try_again_later), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
