/*
 * Coroutine body that logs a fixed "not match" message, closes the shared progress dialog and
 * shows a short error toast over the given fragment. create rebinds the captured fragment to each
 * new continuation, and invoke runs the body once with Unit without suspending.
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

public final class VimeoMismatchHandler extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DownloadingVideosFragment fragment;

    public VimeoMismatchHandler(DownloadingVideosFragment downloadsFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = downloadsFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new VimeoMismatchHandler(this.fragment, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((VimeoMismatchHandler) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Log.i("data", "vimeoExtraction: not match ");
        try {
            // The flag is reset first so it stays false if dismiss throws, and the caught
            // exception lets the toast below still run.
            ProgressDialogHolder.isShowing = false;
            Dialog dialog = ProgressDialogHolder.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        // requireContext throws if the fragment has been detached, so this must run while it is
        // attached.
        Toast.makeText(this.fragment.requireContext(), this.fragment.getResources().getString(R.string.something_wrong_try_again_later), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
