/*
 * Coroutine body that deletes a tab's record through the tabs activity's database, keyed by the
 * tab's fragment id. invoke builds a new instance through create and runs invokeSuspend with Unit.
 * The delete is called directly in the body, on whatever dispatcher the caller launched it with,
 * since the body does not switch threads.
 */
package app.handlers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.model.TabsFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import video.downloader.fastdownloader.download.activities.TabsActivity;

public final class TabsLoadTabCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final TabsActivity mTabsActivity;
    /**
     * The tab captured at construction; only its fragment id is used, read when the body runs.
     */
    public final TabsFile tab;

    public TabsLoadTabCoroutine(TabsActivity tabsActivity, TabsFile tabsFile, Continuation continuation2) {
        super(2, continuation2);
        this.mTabsActivity = tabsActivity;
        this.tab = tabsFile;
    }

    @NotNull
    @Override
    public final Continuation create(@Nullable Object obj, @NotNull Continuation<?> continuation2) {
        // Rebuilds the lambda with the same activity and tab for each continuation.
        return new TabsLoadTabCoroutine(this.mTabsActivity, this.tab, continuation2);
    }

    @Nullable
    @Override
    public final Object invoke(@NotNull CoroutineScope coroutineScope, @NotNull Continuation<? super Unit> continuation2) {
        return ((TabsLoadTabCoroutine) create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown, and then no delete is attempted.
        ResultKt.throwOnFailure(obj);
        // getDb and tabDao are looked up on every run, and the key is the captured tab's
        // getFragmentId value.
        this.mTabsActivity.getDb().tabDao().deleteByKey(this.tab.getFragmentId());
        return Unit.INSTANCE;
    }
}
