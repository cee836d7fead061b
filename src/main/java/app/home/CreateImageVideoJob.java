/*
 * Wraps one image URL as a single-item download result and hands it to the controller's quality
 * sheet, in a coroutine body that never suspends. create copies the URL and controller into a
 * fresh instance, invoke runs that instance at once, and invokeSuspend builds the data and returns
 * Unit.
 */
package app.home;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData;
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls;

public final class CreateImageVideoJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String imageUrl;
    public final BrowserFragment controller;

    public CreateImageVideoJob(BrowserFragment browserFragment, String url, Continuation continuation) {
        super(2, continuation);
        imageUrl = url;
        controller = browserFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        String url = imageUrl;
        // Makes a new instance for each completion, keeping the same URL and controller. The scope
        // argument is ignored.
        return new CreateImageVideoJob(controller, url, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casts both arguments, builds a fresh instance and runs it straight away with Unit as the
        // resumed value.
        return ((CreateImageVideoJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the incoming value is a failure result, before any data is built.
        ResultKt.throwOnFailure(obj);
        StringBuilder sb = new StringBuilder();
        sb.append("Image_");
        sb.append(System.currentTimeMillis());
        // The title is the fixed prefix plus the current epoch millis; for example, a clock of 42
        // gives "Image_42".
        String sb2 = sb.toString();
        String url = imageUrl;
        // imageUrl fills both the fifth argument and the only VideoUrls entry, whose other three
        // fields are all "jpg".
        VideoApiData videoApiData = new VideoApiData("success", "", "others", sb2, url, "", "", CollectionsKt.mutableListOf(new VideoUrls("jpg", "jpg", "jpg", url)), true, false);
        String link = imageUrl;
        // The same link is passed twice, with false as the last flag.
        controller.showQualitySheet(videoApiData, link, link, false);
        return Unit.INSTANCE;
    }
}
