/*
 * Turns a trimmed video id into a watch-page link and a generated file name, then passes both,
 * with the folder name, to the controller's requestFacebookLink. The coroutine body never
 * suspends. The constructor maps title to folderName and mimeType to fileTag.
 */
package app.home;

import kotlinx.coroutines.CoroutineScope;
import app.handlers.CommonUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class FacebookDownloadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String folderName;
    public final String fileTag;
    public final BrowserFragment controller;
    public final String videoUrl;

    public FacebookDownloadJob(BrowserFragment browserFragment, String sourceUrl, String title, String mimeType, Continuation continuation) {
        super(2, continuation);
        videoUrl = sourceUrl;
        controller = browserFragment;
        folderName = title;
        fileTag = mimeType;
    }

    /**
     * The constructor takes (sourceUrl, title, mimeType) in that order. All three are Strings, so swapping
     * them would compile but mismatch silently.
     */
    @Override
    public final Continuation create(Object obj, Continuation completion) {
        String title = folderName;
        String mimeType = fileTag;
        String sourceUrl = videoUrl;
        return new FacebookDownloadJob(controller, sourceUrl, title, mimeType, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates and immediately runs a new instance, with Unit as the resumed value.
        return ((FacebookDownloadJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result before anything is built.
        ResultKt.throwOnFailure(obj);
        // Leading and trailing whitespace is stripped from videoUrl first, so " 123 " and "123"
        // give the same link. The fixed prefix and the trimmed value are passed to
        // CommonUtils.concat.
        String concat = CommonUtils.concat("https://www.facebook.com/watch/?v=", StringsKt.trim((CharSequence) videoUrl).toString());
        StringBuilder sb = new StringBuilder();
        sb.append("FB-VID-");
        sb.append(fileTag);
        // No separator goes between the tag and the time: tag "mp4" with a clock of 42 gives
        // "FB-VID-mp442".
        sb.append(System.currentTimeMillis());
        // folderName is the second argument and the built name is the third.
        controller.requestFacebookLink(concat, folderName, sb.toString());
        return Unit.INSTANCE;
    }
}
