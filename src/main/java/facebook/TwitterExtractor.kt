/*
 * Starts one of three Twitter video lookups and keeps their shared state in a singleton. The page
 * lookup arms a timeout timer and resets the flags and media fields. It then pulls the numeric
 * status id from the link and queues a script download whose response goes to ViewDispatcher with
 * that id. The other two build or reuse one Retrofit instance held in RetrofitHolder. They launch
 * a coroutine on the IO dispatcher that passes the status id to TwitterUrlFetcher or
 * fetchTweetFromBackupTwo. Only the page lookup resets isStopped, isFound, mediaId and mediaUrl.
 */
package facebook

import android.util.Log
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.render.ViewDispatcher
import video.downloader.fastdownloader.download.api.twitterApi.backup.RetrofitServiceForTwitterBackup
import video.downloader.fastdownloader.download.api.twitterApi.backuptwo.RetrofitServiceForTwitterBackupTwo

object TwitterExtractor {
    var isStopped: Boolean = false
    var mediaId = ""
    var mediaUrl = ""
    var fileName = ""

    var searchTimer: android.os.CountDownTimer? = null
    var isFound: kotlin.Boolean = false
    var twitterRetrofitCache: facebook.OnVideoFetched? = null
    /**
     * Reading this before twitterRetrofitCache is assigned throws NullPointerException.
     */
    val videoFoundListener: facebook.OnVideoFetched get() = twitterRetrofitCache!!

    fun fetchFromTwitterPage(
        context: android.content.Context,
        videoUrl: String
    ) {
        Log.i("twitterapi", " Twitter Method 1 start $videoUrl")

        searchTimer = facebook.RequestTimeoutTimer(13000L, 1000L, 7).apply { start() }
        isStopped = false
        isFound = false

        mediaId = ""
        mediaUrl = ""

        fileName = "twitter_Video"

        val urlPattern = Pattern.compile(
            "^https?:\\/\\/twitter\\.com\\/(?:#!\\/)?(\\w+)\\/status(?:es)?\\/(\\d+)(?:\\/.*)?",
            Pattern.CASE_INSENSITIVE
        )
        val matcher = urlPattern.matcher(
            videoUrl
                .replace("mobile.", "", false)
                .replace("www.", "", false)
        )

        // Group 2 holds the digits after status/, so a user/status/123 path gives "123". With no
        // match the Int fallback is passed instead, so the value is typed Any.
        val arrayList = if (matcher.find()) matcher.group(2) else 2654531

        // Loads the Twitter web client script and hands the response to ViewDispatcher.
        val request = com.androidnetworking.AndroidNetworking.get(SiteHosts.twitterScript + "responsive-web/client-web-legacy/main.30e3424a.js")
        request.retries = 4
        request.build().enqueue(ViewDispatcher(context, videoUrl, arrayList))

    }

    fun fetchFromSyndication(
        context: android.content.Context,
        videoUrl: String,
        videoID: String
    ) {
        Log.i("twitterapi", " Twitter Method 2 start")

        // The service is kept in a Ref.ObjectRef holder and cast to Ref.ObjectRef<Any?> to match
        // TwitterUrlFetcher's parameter.
        val twitterRetrofitApi = Ref.ObjectRef<RetrofitServiceForTwitterBackup>()

        // The instance is built only when RetrofitHolder holds none. Whichever of
        // fetchFromSyndication and fetchFromGraphql runs first therefore fixes the base URL that
        // both then use.
        if (video.downloader.fastdownloader.download.api.RetrofitHolder.retrofit == null) {
            val builder = okhttp3.OkHttpClient.Builder()
            builder.connectTimeout(40L, TimeUnit.SECONDS)
            builder.readTimeout(40L, TimeUnit.SECONDS)
            builder.writeTimeout(40L, TimeUnit.SECONDS).build().let { okHttpClient ->
                video.downloader.fastdownloader.download.api.RetrofitHolder.retrofit =
                    retrofit2.Retrofit.Builder()
                        .baseUrl(SiteHosts.twitterSyndication)
                        .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                        .client(okHttpClient)
                        .build()
            }
        }
        twitterRetrofitApi.element =
            video.downloader.fastdownloader.download.api.RetrofitHolder.retrofit!!
                .create(RetrofitServiceForTwitterBackup::class.java)

        // Each call makes a fresh scope on the IO dispatcher, so the request leaves the caller's
        // thread and is not cancelled with the context.
        CoroutineScope(Dispatchers.IO).launch {
            facebook.TwitterUrlFetcher(videoID, twitterRetrofitApi as Ref.ObjectRef<Any?>, context, videoUrl)()
        }

    }


    fun fetchFromGraphql(
        context: android.content.Context,
        videoUrl: String,
        videoID: String
    ) {
        Log.i("twitterapi", " Twitter Method 3 start")
        // The token starts empty and goes to fetchTweetFromBackupTwo as a mutable holder rather
        // than as a value.
        val authToken = Ref.ObjectRef<String>()
        authToken.element = ""
        val twitterRetrofitApiBackUpTwo = Ref.ObjectRef<RetrofitServiceForTwitterBackupTwo>()
        if (video.downloader.fastdownloader.download.api.RetrofitHolder.retrofit == null) {
            val builder = okhttp3.OkHttpClient.Builder()
            builder.connectTimeout(40L, TimeUnit.SECONDS)
            builder.readTimeout(40L, TimeUnit.SECONDS)
            builder.writeTimeout(40L, TimeUnit.SECONDS).build().let { okHttpClient ->
                video.downloader.fastdownloader.download.api.RetrofitHolder.retrofit =
                    retrofit2.Retrofit.Builder()
                        .baseUrl(SiteHosts.twitterApi + "graphql/")
                        .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                        .client(okHttpClient)
                        .build()
            }
        }
        twitterRetrofitApiBackUpTwo.element =
            video.downloader.fastdownloader.download.api.RetrofitHolder.retrofit!!
                .create(RetrofitServiceForTwitterBackupTwo::class.java)

        CoroutineScope(Dispatchers.IO).launch {
            facebook.fetchTweetFromBackupTwo(twitterRetrofitApiBackUpTwo as Ref.ObjectRef<RetrofitServiceForTwitterBackupTwo?>, videoID, authToken as Ref.ObjectRef<String?>)
        }

    }
}
