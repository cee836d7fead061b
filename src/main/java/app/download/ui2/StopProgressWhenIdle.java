package app.download.ui2;

import java.util.Collection;

import Ca.I_2;
import com.google.firebase.messaging.o_2;
import ka.c_2;
import app.coroutine3.a_2;
import ma.i_2;
import model.DownloadDao;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.Database.DownloadDatebase;

public final class StopProgressWhenIdle extends i_2 implements Function2 {
    public final ProgressFragment fragment;

    public StopProgressWhenIdle(ProgressFragment progressFragment, c_2 continuation) {
        super(2, continuation);
        this.fragment = progressFragment;
    }

    @Override
    public final c_2 create(Object value, c_2 continuation) {
        return new StopProgressWhenIdle(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((StopProgressWhenIdle) create((I_2) scope, (c_2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSuspended = a_2.COROUTINE_SUSPENDED;
        ResultKt.a(result);
        DownloadDatebase downloadDatebase = this.fragment.database;
        DownloadDao downloadDao;
        Collection collection;
        // A missing database or DAO yields null. Null is treated like an empty list, so polling
        // stops rather than running with nothing to read.
        if (downloadDatebase != null && (downloadDao = downloadDatebase.downloadDao()) != null) {
            collection = ((o_2) downloadDao).e();
        } else {
            collection = null;
        }
        // Stops polling once there is nothing left in progress.
        if (collection == null || collection.isEmpty()) {
            // This only cancels pending posts of the poll runnable. A run already executing will
            // still finish.
            ProgressFragment.handler.removeCallbacks(ProgressFragment.pollRunnable);
        }
        return Unit.INSTANCE;
    }
}
