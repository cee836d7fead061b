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

public final class VimeoMismatchHandler extends i_2 implements Function2 {
    public final DownloadingVideosFragment fragment;

    public VimeoMismatchHandler(DownloadingVideosFragment downloadsFragment, c_2 continuation) {
        super(2, continuation);
        this.fragment = downloadsFragment;
    }

    @Override
    public final c_2 create(Object value, c_2 continuation) {
        return new VimeoMismatchHandler(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((VimeoMismatchHandler) create((I_2) scope, (c_2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        ResultKt.a(result);
        // This logs before any UI work, so the mismatch is recorded even if later steps throw.
        Log.i("data", "vimeoExtraction: not match ");
        // The flag is reset and any dialog is dismissed. Exceptions are swallowed so the toast
        // below is always attempted.
        try {
            ProgressDialogHolder.isShowing = false;
            Dialog dialog = ProgressDialogHolder.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        // Duration 0 is LENGTH_SHORT. requireContext throws when the fragment is detached.
        Toast.makeText(this.fragment.requireContext(), this.fragment.getResources().getString(R.string.something_wrong_try_again_later), 0).show();
        return Unit.INSTANCE;
    }
}
