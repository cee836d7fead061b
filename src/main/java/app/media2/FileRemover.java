/*
 * Coroutine body that drops one MediaFile from MediaLibrary and lowers the matching scan stamp by
 * that file's size on disk. Audio membership decides the branch: a file found in the audio list is
 * removed there, and any other file goes down the video branch. It finishes in a single
 * invokeSuspend call.
 */
package app.media2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.media4.MediaFile;
import app.media4.MediaLibrary;

import java.io.File;
import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FileRemover extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MediaFile file;

    public FileRemover(MediaFile file, Continuation completion) {
        super(2, completion);
        this.file = file;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new FileRemover(file, completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((FileRemover) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ArrayList audioFiles = MediaLibrary.INSTANCE.getAudioFiles();
        MediaFile file = this.file;
        if (audioFiles.contains(file)) {
            audioFiles.remove(file);
            // The stamp drops by File.length() of the file's absolute path. For example, a
            // 1,500-byte file turns an audio stamp of 10,000 into 8,500, and a missing file has
            // length 0, which leaves the stamp unchanged.
            MediaLibrary.INSTANCE.setAudioScanStamp(MediaLibrary.INSTANCE.getAudioScanStamp() - new File(file.getFile().getAbsolutePath()).length());
        } else {
            MediaLibrary.INSTANCE.getVideoFiles().remove(file);
            MediaLibrary.INSTANCE.setVideoScanStamp(MediaLibrary.INSTANCE.getVideoScanStamp() - new File(file.getFile().getAbsolutePath()).length());
        }
        return Unit.INSTANCE;
    }
}
