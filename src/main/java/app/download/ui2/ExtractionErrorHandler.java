package app.download.ui2;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import Ca.I_2;
import app.dialog.ProgressDialogHolder;
import ka.c_2;
import app.coroutine3.a_2;
import ma.i_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.R;

public final class ExtractionErrorHandler extends i_2 implements Function2 {
    public final Exception $e;
    public final DownloadingVideosFragment fragment;

    public ExtractionErrorHandler(Exception exception, DownloadingVideosFragment downloadsFragment, c_2 continuation) {
        super(2, continuation);
        this.$e = exception;
        this.fragment = downloadsFragment;
    }

    @Override
    public final c_2 create(Object value, c_2 continuation) {
        return new ExtractionErrorHandler(this.$e, this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ExtractionErrorHandler) create((I_2) scope, (c_2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        ResultKt.a(result);
        // The exception is logged first, so it is recorded even if dismissing the dialog or
        // showing the toast fails.
        Log.i("data", "onEror: " + this.$e);
        // Dialog cleanup errors are ignored on purpose so the user still sees the failure toast.
        // The flag is cleared before dismissing.
        try {
            ProgressDialogHolder.isShowing = false;
            Dialog dialog = ProgressDialogHolder.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        // Duration 0 is LENGTH_SHORT. requireContext throws if the fragment has been detached.
        Toast.makeText(this.fragment.requireContext(), this.fragment.getResources().getString(R.string.something_wrong_try_again_later), 0).show();
        return Unit.INSTANCE;
    }
}
