/*
 * Coroutine body for an extraction failure that logs the captured exception, closes the shared
 * progress dialog and shows a short error toast. create copies the exception and fragment into a
 * new instance for each continuation, and invoke runs the body once with Unit without suspending.
 */
package app.download.ui2;

import android.app.Dialog;
import android.util.Log;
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

public final class ExtractionErrorHandler extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Exception $e;
    public final DownloadingVideosFragment fragment;

    public ExtractionErrorHandler(Exception exception, DownloadingVideosFragment downloadsFragment, Continuation continuation) {
        super(2, continuation);
        this.$e = exception;
        this.fragment = downloadsFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ExtractionErrorHandler(this.$e, this.fragment, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((ExtractionErrorHandler) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The exception is joined into the message through its toString, so only its class and
        // message reach the log, not its stack trace.
        Log.i("data", "onEror: " + this.$e);
        try {
            // Clearing the flag first keeps it false even if dismiss throws, and the swallowed
            // exception lets the toast below still run.
            ProgressDialogHolder.isShowing = false;
            Dialog dialog = ProgressDialogHolder.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        // Needs the fragment to be attached, since requireContext throws otherwise.
        Toast.makeText(this.fragment.requireContext(), this.fragment.getResources().getString(R.string.something_wrong_try_again_later), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
