package app.config2;

import Ca.I_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.activities.MainActivity;

/**
 * Suspend block that switches the main screen to the shots tab. It never suspends.
 */
public final class MainActivityTrackCoroutineC extends ma.i_2 implements Function2 {

    // Constructor to initialize the coroutine and pass a continuation
    public MainActivityTrackCoroutineC(int someInt, ka.c_2 continuation) {
        super(someInt, continuation);
    }

    // Method to create the coroutine instance
    @Override
    public final ka.c_2 create(Object obj, ka.c_2 continuation) {
        // Arity is always 2, matching the two-argument invoke, whatever value the constructor was
        // given.
        return new MainActivityTrackCoroutineC(2, continuation);
    }

    // Method to invoke the coroutine
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MainActivityTrackCoroutineC) create((I_2) obj, (ka.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Suspended function to handle the main activity logic
    @Override
    public final Object invokeSuspend(Object obj) {
        la.a_2 coroutineSingletons = la.a_2.COROUTINE_SUSPENDED;
        // A failed result is rethrown before any tab change.
        ResultKt.throwOnFailure(obj);

        // MainActivity instance and navigation logic
        boolean isInitialized = MainActivity.isInitialized;
        // Assumes MainActivity.getInstance() returns a live MainActivity.
        MainActivity.getInstance().selectShotsTab();

        return Unit.INSTANCE;
    }
}
