/*
 * Coroutine body that closes the shared progress dialog and then opens the fragment's video
 * quality dialog with the captured video data, URL, file name and file type. create copies all
 * five captured values into a fresh instance for each continuation, and invoke runs the body once
 * with Unit without suspending.
 */
package app.download.ui2;

import android.app.Dialog;

import kotlinx.coroutines.CoroutineScope;
import app.dialog.ProgressDialogHolder;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData;

public final class VideoDownloadStarter extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DownloadingVideosFragment fragment;
    public final VideoApiData $videoData;
    public final String $url;
    public final String $fileName;
    public final String $fileType;

    /**
     * The four download values are stored as given and passed on unchanged to
     * showVideoQualityDialog.
     */
    public VideoDownloadStarter(DownloadingVideosFragment downloadsFragment, VideoApiData videoApiData, String url, String fileName, String fileType, Continuation continuation) {
        super(2, continuation);
        this.fragment = downloadsFragment;
        this.$videoData = videoApiData;
        this.$url = url;
        this.$fileName = fileName;
        this.$fileType = fileType;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new VideoDownloadStarter(this.fragment, this.$videoData, this.$url, this.$fileName, this.$fileType, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((VideoDownloadStarter) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        try {
            // The flag is cleared before dismissing so it stays false even if dismiss throws, and
            // that exception is swallowed so the quality dialog still opens.
            ProgressDialogHolder.isShowing = false;
            Dialog dialog = ProgressDialogHolder.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        // Runs after the dismiss, so the progress dialog is already closing when the quality
        // dialog appears.
        this.fragment.showVideoQualityDialog(this.$videoData, this.$url, this.$fileName, this.$fileType);
        return Unit.INSTANCE;
    }
}
