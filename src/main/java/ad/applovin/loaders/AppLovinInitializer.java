/*
 * Runs as the body of a Kotlin suspend lambda that starts the AppLovin SDK once: it reads the SDK
 * key from string resources, builds an initialization configuration naming "max" as mediation
 * provider, and asks the SDK instance for the given context to initialize. Coroutine machinery
 * calls create to bind the scope and then invokeSuspend, which never suspends and returns Unit
 * unless the incoming result is already a failure.
 */
package ad.applovin.loaders;

import callbacks.NativeAdCallbackFactory;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import video.downloader.fastdownloader.download.R;

/**
 * coroutine body that initializes the applovin sdk with max mediation; failures are caught and ignored
 */
public final class AppLovinInitializer extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final Context context;

    /**
     * The arity 2 given to SuspendLambda matches the two arguments invoke receives: a scope and a
     * continuation.
     */
    public AppLovinInitializer(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    /**
     * Each call builds a fresh instance that shares only the context, so the lambda can be
     * launched repeatedly without runs sharing the scope field.
     */
    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        AppLovinInitializer initializer = new AppLovinInitializer(context, continuation);
        initializer.scope = scope;
        return initializer;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((AppLovinInitializer) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the coroutine was resumed with a failure, before any SDK work starts.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Context context = this.context;
        Object outcome;
        // Any Throwable from the resource lookup, the builder or initialize lands in the catch, so
        // the coroutine completes normally instead of failing its scope.
        try {
            Result.Companion companion = Result.Companion;
            AppLovinSdkInitializationConfiguration.Builder builder = AppLovinSdkInitializationConfiguration.builder(context.getResources()
                    .getString(R.string.applovin_sdk_key), context);
            builder.setMediationProvider("max");
            AppLovinSdk.getInstance(context).initialize(builder.build(), new NativeAdCallbackFactory(29));
            outcome = Unit.INSTANCE;
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            outcome = e;
        }
        return Unit.INSTANCE;
    }
}
