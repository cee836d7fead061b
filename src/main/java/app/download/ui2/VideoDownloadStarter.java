package app.download.ui2;

import android.app.Dialog;

import Ca.I_2;
import app.dialog.ProgressDialogHolder;
import ka.c_2;
import app.coroutine3.a_2;
import ma.i_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData;

public final class VideoDownloadStarter extends i_2 implements Function2 {
    public final DownloadingVideosFragment fragment;
    public final VideoApiData $videoData;
    public final String $url;
    public final String $fileName;
    public final String $fileType;

    public VideoDownloadStarter(DownloadingVideosFragment downloadsFragment, VideoApiData videoApiData, String url, String fileName, String fileType, c_2 continuation) {
        super(2, continuation);
        this.fragment = downloadsFragment;
        this.$videoData = videoApiData;
        this.$url = url;
        this.$fileName = fileName;
        this.$fileType = fileType;
    }

    @Override
    public final c_2 create(Object value, c_2 continuation) {
        return new VideoDownloadStarter(this.fragment, this.$videoData, this.$url, this.$fileName, this.$fileType, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((VideoDownloadStarter) create((I_2) scope, (c_2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        ResultKt.a(result);
        // The progress dialog is closed before the quality dialog opens. Any exception from
        // dismissing is swallowed so the quality dialog still appears. The flag is cleared first,
        // so it reads false even if the dismiss throws. A null dialog is skipped.
        try {
            ProgressDialogHolder.isShowing = false;
            Dialog dialog = ProgressDialogHolder.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        // This runs only after the progress dialog has been dealt with, so both dialogs are never
        // left on screen together.
        this.fragment.showVideoQualityDialog(this.$videoData, this.$url, this.$fileName, this.$fileType);
        return Unit.INSTANCE;
    }
}
