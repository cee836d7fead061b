package app.home;

import android.widget.Toast;
import Ca.I_2;
import app.coroutine3.a_2;
import androidx.fragment.app.FragmentActivity;
import ka.c_2;
import ma.i_2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Suspend block that shows one short toast with a fixed string resource, using the activity and
 * fragment it was built with.
 */
public final class ShowTertiaryToastJob extends i_2 implements Function2 {
    public final FragmentActivity activity;
    public final BrowserFragment controller;

    public ShowTertiaryToastJob(FragmentActivity fragmentActivity, BrowserFragment browserFragment, c_2 continuation) {
        super(2, continuation);
        activity = fragmentActivity;
        controller = browserFragment;
    }

    /**
     * The scope argument is ignored. Each call builds a new instance from the same activity and
     * fragment.
     */
    @Override
    public final c_2 create(Object obj, c_2 completion) {
        return new ShowTertiaryToastJob(activity, controller, completion);
    }

    /**
     * Runs on a fresh copy, so no state carries over between invocations.
     */
    @Override
    public final Object invoke(Object cloudflareCdnScope, Object continuation) {
        return ((ShowTertiaryToastJob) create((I_2) cloudflareCdnScope, (c_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object countresultFetchProfileZero = a_2.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The text comes from the fragment's resources, and duration 0 is Toast.LENGTH_SHORT.
        String string = controller.getResources().getString(2132018010);
        Toast.makeText(activity, string, 0).show();
        return Unit.INSTANCE;
    }
}
