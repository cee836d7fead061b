/*
 * Coroutine body that puts a BookmarkActivity into its loading-layout state. It shows the loading
 * layout, hides the list, the ad container and the clear button, and then dismisses the activity's
 * progress dialog. create pairs the captured activity with a new continuation, and invoke runs
 * that copy at once. invokeSuspend does all of its work in one pass, with no suspension point.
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
import android.view.View;

public final class BookmarkEmptyStateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BookmarkActivity this$0;

    public BookmarkEmptyStateTask(BookmarkActivity bookmarkActivity, Continuation continuation2) {
        super(2, continuation2);
        this.this$0 = bookmarkActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new BookmarkEmptyStateTask(this.this$0, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BookmarkEmptyStateTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, the exception is rethrown here and none of
        // the views below change.
        ResultKt.throwOnFailure(obj);
        // Only the loading layout is made visible; the other three views are set to GONE, so they
        // also take up no layout space.
        this.this$0.getBinding().getLoadingLayout().setVisibility(View.VISIBLE);
        this.this$0.getBinding().getRecyclerView().setVisibility(View.GONE);
        this.this$0.getBinding().getAdContainer().setVisibility(View.GONE);
        this.this$0.getBinding().getClearButton().setVisibility(View.GONE);
        // Closes the same progress dialog that ShowBookmarkDialogTask opens through
        // getProgress().show().
        this.this$0.getProgress().dismiss();
        return Unit.INSTANCE;
    }
}
