package app.media2;

import Ca.I_2;
import ka.c_2;
import app.coroutine3.a_2;
import ma.i_2;
import app.media4.MediaFile;
import app.media4.MediaLibrary;

import java.io.File;
import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that drops one file from the media lists and subtracts its size from the matching
 * stamp.
 */
public final class FileRemover extends i_2 implements Function2 {
    public final MediaFile file;

    public FileRemover(MediaFile file, c_2 completion) {
        super(2, completion);
        this.file = file;
    }

    @Override
    public final c_2 create(Object value, c_2 completion) {
        return new FileRemover(file, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FileRemover) create((I_2) scope, (c_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ArrayList audioFiles = MediaLibrary.audioFiles;
        MediaFile file = this.file;
        // Audio is checked first; any file not found there goes to the video branch.
        if (audioFiles.contains(file)) {
            audioFiles.remove(file);
            // Size is read from disk at removal; File.length() gives 0 for a missing file, leaving
            // the stamp unchanged.
            MediaLibrary.audioScanStamp -= new File(file.file.getAbsolutePath()).length();
        } else {
            MediaLibrary.videoFiles.remove(file);
            MediaLibrary.videoScanStamp -= new File(file.file.getAbsolutePath()).length();
        }
        return Unit.INSTANCE;
    }
}
