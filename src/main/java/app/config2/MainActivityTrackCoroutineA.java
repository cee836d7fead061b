package app.config2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.activities.MainActivity;

/**
 * Suspend block that switches the main screen to the shots tab. It never suspends.
 */
public final class MainActivityTrackCoroutineA extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {

    // Constructor for creating the coroutine instance
    public MainActivityTrackCoroutineA(int someInt, kotlin.coroutines.Continuation continuation) {
        super(someInt, continuation);
    }

    // Method to create a new coroutine
    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Arity is always 2, matching the two-argument invoke, whatever value the constructor was
        // given.
        return new MainActivityTrackCoroutineA(2, continuation);
    }

    // Method to invoke the coroutine
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MainActivityTrackCoroutineA) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // The main execution of the coroutine logic
    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before any tab change.
        ResultKt.throwOnFailure(obj);

        // Switch the main screen to the shots tab
        boolean isInitialized = MainActivity.isInitialized;
        // Assumes MainActivity.getInstance() returns a live MainActivity.
        MainActivity.getInstance().selectShotsTab();

        return Unit.INSTANCE;
    }
}
