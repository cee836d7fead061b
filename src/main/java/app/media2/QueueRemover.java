package app.media2;

import Ca.I_2;
import ka.c_2;
import app.coroutine3.a_2;
import ma.i_2;
import app.media4.MediaLibrary;

import java.io.File;
import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Like FileRemover, but always targets MediaListFragment.emptyItem, read when the body runs rather
 * than when created.
 */
public final class QueueRemover extends i_2 implements Function2 {
    @Override
    public final c_2 create(Object value, c_2 completion) {
        // Arity 2 is passed directly because this class stores no state to copy.
        return new QueueRemover(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((QueueRemover) create((I_2) scope, (c_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ArrayList audioFiles = MediaLibrary.audioFiles;
        if (audioFiles.contains(MediaListFragment.emptyItem)) {
            audioFiles.remove(MediaListFragment.emptyItem);
            // File.length() is 0 if the file no longer exists, so the stamp stays unchanged.
            MediaLibrary.audioScanStamp -= new File(MediaListFragment.emptyItem.file.getAbsolutePath()).length();
        } else {
            MediaLibrary.videoFiles.remove(MediaListFragment.emptyItem);
            MediaLibrary.videoScanStamp -= new File(MediaListFragment.emptyItem.file.getAbsolutePath()).length();
        }
        return Unit.INSTANCE;
    }

    public QueueRemover(int arity, c_2 completion) {
        super(arity, completion);
    }
}
