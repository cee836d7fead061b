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

/**
 * Suspend block that builds a watch-page link from videoUrl plus a time-stamped file name, then
 * passes both to the fragment's requestFacebookLink.
 */
public final class FacebookDownloadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String folderName;
    public final String fileTag;
    public final BrowserFragment controller;
    public final String videoUrl;

    public FacebookDownloadJob(BrowserFragment browserFragment, String str, String str2, String str3, Continuation continuation) {
        super(2, continuation);
        videoUrl = str;
        controller = browserFragment;
        folderName = str2;
        fileTag = str3;
    }

    /**
     * The constructor takes (url, folder, tag) in that order. All three are Strings, so swapping
     * them would compile but mismatch silently.
     */
    @Override
    public final Continuation create(Object obj, Continuation completion) {
        String str = folderName;
        String str2 = fileTag;
        String str3 = videoUrl;
        return new FacebookDownloadJob(controller, str3, str, str2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FacebookDownloadJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String concat = CommonUtils.concat("https://www.facebook.com/watch/?v=", StringsKt.trim((CharSequence) videoUrl).toString());
        // The name has no separator between tag and time. Tag "abc" at 123456 ms gives
        // "FB-VID-abc123456".
        StringBuilder sb = new StringBuilder();
        sb.append("FB-VID-");
        sb.append(fileTag);
        sb.append(System.currentTimeMillis());
        // The link, folder and name are passed straight on. Nothing here waits for or checks the
        // request.
        controller.requestFacebookLink(concat, folderName, sb.toString());
        return Unit.INSTANCE;
    }
}
