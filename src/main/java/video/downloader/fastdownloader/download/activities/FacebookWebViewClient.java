/*
 * On each resource load, records the WebView's current page address in the play activity's static
 * currentUrl; page completion is ignored.
 */
package video.downloader.fastdownloader.download.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class FacebookWebViewClient extends WebViewClient {

    @Override
    public void onLoadResource(WebView webView, String url) {
        // String.valueOf yields "null" when the WebView has no address yet.
        Facebook_Video_Play_Activity.currentUrl = String.valueOf(webView.getUrl());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }
}
