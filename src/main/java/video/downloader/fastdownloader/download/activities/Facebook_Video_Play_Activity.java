/*
 * Shows a video page in a WebView and lets the user download its video. onCreate loads the address
 * from the "pathvideo" extra, while a background coroutine connects to that same address to read
 * its content-length header into static state. The download button, once storage permission is
 * granted, accepts only a length that is not empty, "0" or "-1". startDownload then builds a
 * request from that length, the page address recorded by FacebookWebViewClient and a fixed base
 * address. The WebView is paused, resumed and destroyed along with the activity.
 */
package video.downloader.fastdownloader.download.activities;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.mediastudio.allvideodownloader.downloadvideoshd.bestdownloader.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.handlers.BaseActivity;
import video.downloader.fastdownloader.download.downloader.DownloadingDownloader;
import video.downloader.fastdownloader.download.model.DownloadRequestDownloader;

public final class Facebook_Video_Play_Activity extends BaseActivity {
    /**
     * Static and written from the IO coroutine, so a tap made before that coroutine finishes still
     * sees the empty string and is refused.
     */
    public static String contentLength = "";
    /**
     * Overwritten by FacebookWebViewClient on every resource load, so startDownload sends
     * whichever page was showing last.
     */
    public static String currentUrl = "";
    public static String baseUrl = "";
    public String videoUrl = "";
    public String fileName = "";

    /**
     * Each call registers one more listener on the same animation view, and each listener hides
     * the view when the animation ends.
     */
    public final void showDownloadProgress() {
        ((ImageView) findViewById(R.id.download_facebook_video)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.download_facebook_video)).clearAnimation();
        ((LottieAnimationView) findViewById(R.id.download_animation_facebook)).setVisibility(View.VISIBLE);
        ((LottieAnimationView) findViewById(R.id.download_animation_facebook)).addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                ((LottieAnimationView) findViewById(R.id.download_animation_facebook)).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationStart(Animator animation) {}
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook__video__play_);
        // If the extra is missing, String.valueOf turns it into the text "null", which is then
        // loaded and connected to.
        videoUrl = String.valueOf(getIntent().getStringExtra("pathvideo"));
        ((WebView) findViewById(R.id.webview_facebook_video)).getSettings().setJavaScriptEnabled(true);
        ((WebView) findViewById(R.id.webview_facebook_video)).getSettings().setPluginState(WebSettings.PluginState.ON);
        ((WebView) findViewById(R.id.webview_facebook_video)).getSettings().setUseWideViewPort(true);
        ((WebView) findViewById(R.id.webview_facebook_video)).getSettings().setLoadWithOverviewMode(true);
        ((WebView) findViewById(R.id.webview_facebook_video)).getSettings().setMediaPlaybackRequiresUserGesture(true);
        ((WebView) findViewById(R.id.webview_facebook_video)).getSettings().setAppCacheEnabled(true);
        ((WebView) findViewById(R.id.webview_facebook_video)).getSettings().setSaveFormData(true);
        ((WebView) findViewById(R.id.webview_facebook_video)).getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        ((WebView) findViewById(R.id.webview_facebook_video)).setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ((WebView) findViewById(R.id.webview_facebook_video)).getSettings().setDomStorageEnabled(true);
        ((WebView) findViewById(R.id.webview_facebook_video)).setWebViewClient(new FacebookWebViewClient());
        ((WebView) findViewById(R.id.webview_facebook_video)).loadUrl(videoUrl);
        // Reads the video's content length on the IO dispatcher
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> {
                    // Stays null when new URL rejects the address, and the length then falls back
                    // to empty.
                    URLConnection connection = null;
                    try {
                        connection = new URL(videoUrl).openConnection();
                        connection.connect();
                    } catch (IOException e) {
                        Log.i("info", String.valueOf(e));
                    }
                    // Assigned whether or not the connection succeeded.
                    baseUrl = "https://m.facebook.com/";
                    // The header name is matched without regard to case, so "Content-Length" in
                    // the response is also found.
                    String length = connection != null ? connection.getHeaderField("content-length") : null;
                    if (connection instanceof HttpURLConnection) {
                        ((HttpURLConnection) connection).disconnect();
                    }
                    // A missing header becomes "", which the click handler treats as not
                    // downloadable.
                    contentLength = length != null ? length : "";
                    return Unit.INSTANCE;
                });
        // Assigned after the coroutine has launched, but only startDownload reads it, on a later
        // tap.
        fileName = "Facebook";

        ((ImageView) findViewById(R.id.download_facebook_video))
                .startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        ((ImageView) findViewById(R.id.download_facebook_video)).setOnClickListener(v -> {
            // Below this API level the tap does nothing at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // The download does not start here; once permission is granted, the user has
                    // to tap again.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2342);
                } else {
                    // For example, a header of "0" or "-1" shows the toast, while "1048576" starts
                    // the download.
                    if (!contentLength.equals("") && !contentLength.equals("0") && !contentLength.equals("-1")) {
                        startDownload();
                    } else {
                        Toast.makeText(this, "Cant download this file", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        ((Toolbar) findViewById(R.id.facebook_video_activity_toolbar)).setNavigationOnClickListener(v -> finish());
    }

    public final void startDownload() {
        // The random number from 1 to 1000, both ends included, is appended with no separator, so
        // a millisecond count of 5000 and a draw of 42 give "Facebook 500042 FAVD".
        String name = fileName + " " + Calendar.getInstance().getTimeInMillis()
                + RangesKt.random(new IntRange(1, 1000), Random.Default) + " FAVD";
        // Passes the header length as text, a fixed "mp4", the source address, the page address
        // and baseUrl in two places, with three false flags and an empty string.
        DownloadRequestDownloader downloadRequestDownloader = new DownloadRequestDownloader(
                contentLength,
                "mp4",
                videoUrl,
                name,
                currentUrl,
                baseUrl,
                false,
                false,
                false,
                "",
                baseUrl
        );
        new DownloadingDownloader()
                .download(getApplicationContext(), downloadRequestDownloader);
    }

    @Override
    public AssetManager getAssets() {
        // Returns the asset manager taken from this activity's own resources.
        return getResources().getAssets();
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly rather than stepping back through the WebView's page
        // history.
        finish();
    }

    @Override
    public void onDestroy() {
        // The WebView is paused and then destroyed, which releases it once the activity is gone.
        super.onDestroy();
        ((WebView) findViewById(R.id.webview_facebook_video)).onPause();
        ((WebView) findViewById(R.id.webview_facebook_video)).destroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        // Pauses page work that can be paused, such as animations, while the activity is in the
        // background; onResume undoes this.
        super.onPause();
        ((WebView) findViewById(R.id.webview_facebook_video)).onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((WebView) findViewById(R.id.webview_facebook_video)).onResume();
    }
}
