/*
 * Coroutine body that removes the fragment companion's current empty item from MediaLibrary and
 * lowers the matching scan stamp by that item's file size. Audio membership picks the branch;
 * anything not in the audio list is removed from the video list and charged against the video
 * stamp.
 */
package app.media2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.media4.MediaLibrary;

import java.io.File;
import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Like FileRemover, but always targets MediaListFragment.Companion.getEmptyItem(), read when the body runs rather
 * than when created.
 */
public final class QueueRemover extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Always passes arity 2, matching the two parameters of Function2; the value argument is
        // ignored.
        return new QueueRemover(2, completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((QueueRemover) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ArrayList audioFiles = MediaLibrary.INSTANCE.getAudioFiles();
        // getEmptyItem() is called anew for the check, the removal and the size lookup, so each
        // step uses whatever it returns at that moment.
        if (audioFiles.contains(MediaListFragment.Companion.getEmptyItem())) {
            audioFiles.remove(MediaListFragment.Companion.getEmptyItem());
            MediaLibrary.INSTANCE.setAudioScanStamp(MediaLibrary.INSTANCE.getAudioScanStamp() - new File(MediaListFragment.Companion.getEmptyItem().getFile().getAbsolutePath()).length());
        } else {
            MediaLibrary.INSTANCE.getVideoFiles().remove(MediaListFragment.Companion.getEmptyItem());
            MediaLibrary.INSTANCE.setVideoScanStamp(MediaLibrary.INSTANCE.getVideoScanStamp() - new File(MediaListFragment.Companion.getEmptyItem().getFile().getAbsolutePath()).length());
        }
        return Unit.INSTANCE;
    }

    /**
     * Public constructor taking the arity; create calls it with 2.
     */
    public QueueRemover(int arity, Continuation completion) {
        super(arity, completion);
    }
}
