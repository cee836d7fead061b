package app.download.ui2;

import android.app.Dialog;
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

public final class ShowToastOnFailure extends i_2 implements Function2 {
    public final DownloadingVideosFragment fragment;

    public ShowToastOnFailure(DownloadingVideosFragment downloadsFragment, c_2 continuation) {
        super(2, continuation);
        this.fragment = downloadsFragment;
    }

    @Override
    public final c_2 create(Object value, c_2 continuation) {
        return new ShowToastOnFailure(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ShowToastOnFailure) create((I_2) scope, (c_2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        ResultKt.a(result);
        // The flag is reset, then the dialog is dismissed if present. Dismiss errors are swallowed
        // so the failure message below still shows.
        try {
            ProgressDialogHolder.isShowing = false;
            Dialog dialog = ProgressDialogHolder.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        // Duration 0 is LENGTH_SHORT. requireContext throws when the fragment is detached, so this
        // must run while it is attached.
        Toast.makeText(this.fragment.requireContext(), this.fragment.getResources().getString(R.string.something_wrong_try_again_later), 0).show();
        return Unit.INSTANCE;
    }
}
