/*
 * Coroutine body that shows the progress dialog of a BookmarkActivity. BookmarkEmptyStateTask
 * dismisses the same dialog obtained from getProgress(). create pairs the captured activity with a
 * new continuation, and invoke runs it through to Unit in one step.
 */
package app.handlers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import video.downloader.fastdownloader.download.activities.BookmarkActivity;

public final class ShowBookmarkDialogTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BookmarkActivity $this_setupButtonClicks;

    public ShowBookmarkDialogTask(BookmarkActivity bookmarkActivity, Continuation continuation2) {
        super(2, continuation2);
        this.$this_setupButtonClicks = bookmarkActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ShowBookmarkDialogTask(this.$this_setupButtonClicks, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowBookmarkDialogTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so the dialog is not shown in that case.
        ResultKt.throwOnFailure(obj);
        // Showing relies on getProgress() returning the same dialog instance that is dismissed
        // elsewhere; a different instance would leave this one open.
        this.$this_setupButtonClicks.getProgress().show();
        return Unit.INSTANCE;
    }
}
