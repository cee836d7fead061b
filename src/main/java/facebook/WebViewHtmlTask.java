/*
 * Coroutine body that asks a WebView to hand its page markup to a page-side JavaScript object;
 * create and invoke wrap the captured view in a fresh instance and run it without suspending.
 */
package facebook;

import android.webkit.WebView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.continuation.Continuation;
import app.coroutine.CoroutineScope;
import app.coroutine3.CoroutineSingletons;
import app.suspend.SuspendLambda;

public final class WebViewHtmlTask extends SuspendLambda implements Function2 {
    public final WebView $webView;

    public WebViewHtmlTask(WebView webView, Continuation continuation) {
        super(2, continuation);
        this.$webView = webView;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new WebViewHtmlTask(this.$webView, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((WebViewHtmlTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // innerHTML of the html element leaves out the html tag itself; the call reaches nothing
        // unless window.mJava exists in the page, and WebView calls belong on the view's own
        // thread.
        this.$webView.loadUrl("javascript:window.mJava.getHTML(document.getElementsByTagName('html')[0].innerHTML);");
        return Unit.INSTANCE;
    }
}
