/*
 * A CountDownTimer that ends an extraction when it runs out of time, with one branch per extractor
 * selected by task. On each tick it only logs, for tasks 6 and 7. On finish, each branch sets a
 * flag on its extractor's state. It then sends an error VideoApiData with a timeout message to
 * that extractor's listener, but only if a completion flag shows the work has not finished. Any
 * task value outside 0 to 7 falls through to the Dailymotion branch.
 */
package facebook

import android.os.CountDownTimer
import android.util.Log
import imdb.ImdbScrapeState
import imdb.AparatScrapeState
import app.dialog.ProgressDialogHolder
import imdb.TedScrapeState
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData

// task selects which extractor gets the timeout result
class RequestTimeoutTimer(timeoutMillis: Long, tickMillis: Long, val task: Int) : CountDownTimer(timeoutMillis, tickMillis) {
    /**
     * No branch acts on a tick. Cancelling the timer is the only way to stop onFinish from
     * running.
     */
    override fun onTick(millisUntilFinished: Long) {
        when(task){
            6->{
                Log.i("TiktokExtractor", "onTick: "+MediaScraper.isStopped+" "+millisUntilFinished/1000)
            }
            7->{
                Log.i("dataFb", "onTick: "+TwitterExtractor.isStopped+" ")
            }
        }
    }

    /**
     * onFinish runs once, on the thread that started the timer, when timeoutMillis has passed
     * without a cancel.
     */
    override fun onFinish() {
        when(task){
            7->{
                Log.i("dataFb", "onFinish: "+TwitterExtractor.isStopped+"  "+TwitterExtractor.isFound)

                TwitterExtractor.isStopped=true
                if (!TwitterExtractor.isFound)
                    TwitterExtractor.videoFoundListener.onVideoFetched(
                        VideoApiData("error", "twitter", "twitter", ",", "", "", "", java.util.ArrayList()),
                        "Request timeout" ,false
                    )
            }
            6->{
                Log.i("TiktokExtractor", "onFinish: "+MediaScraper.isStopped+"  "+MediaScraper.timedOut)
                MediaScraper.isStopped=true
                if (!MediaScraper.timedOut)
                    MediaScraper.videoFoundListener.onVideoReady(
                        VideoApiData("error", "", "tiktok", "", "", "", "", java.util.ArrayList()),
                        "Request timeout" ,false
                    )
            }
            5->{
                TedScrapeState.isReady=true
                if (!TedScrapeState.isLoading)
                    TedScrapeState.videoFoundListener.onVideoReady(
                        VideoApiData("error", "TED", "TED", ",", "", "", "", java.util.ArrayList()),
                        "Request timeout" ,false
                    )
            }
            4->{
                // Setting timerExpired first stops InstagramExtractor from reporting, paging
                // further or starting requests afterwards. The error fires only if no found result
                // had finalized the extraction.
                InstagramExtractor.timerExpired = true
                if (!InstagramExtractor.finalized) {
                    if (InstagramExtractor.showProgress) {
                        // Exceptions from dismissing are swallowed, so the listener below still
                        // receives the timeout.
                        try { ProgressDialogHolder.isShowing = false; ProgressDialogHolder.dialog?.dismiss() } catch (_: Exception) {}
                    }
                    // This uses foundListener, a lateinit property. If it was never assigned,
                    // accessing it throws.
                    InstagramExtractor.foundListener.onVideoParsed(VideoApiData("error", "instagram", "instagram", "", "", "", "", arrayListOf()), "instagram_video_not_found", false)
                }
            }
            3->{
                ImdbScrapeState.timedOut=true
                if (!ImdbScrapeState.finished)
                    ImdbScrapeState.videoFoundListener.onVideoDataLoaded(
                        VideoApiData("error", "TED", "TED", ",", "", "", "", java.util.ArrayList()),
                        "Request timeout" ,false
                    )
            }
            2->{
                FbExtractor.active=true
                if (!FbExtractor.finished)
                    FbExtractor.videoFoundListener.onVideoReady(
                        VideoApiData("error", "facebook", "facebook", "", "", "", "", java.util.ArrayList()),
                        "Request timeout" ,false
                    )
            }
            1->{

                // The error callback runs only while isStopped is false. The dialog is dismissed
                // only when isActive is true.
                DownloadUrlPoller.isRetryDisabled=true
                if (!DownloadUrlPoller.isStopped)
                {
                    try {
                        if (DownloadUrlPoller.isActive) {
                            try {
                                ProgressDialogHolder.isShowing = false
                                ProgressDialogHolder.dialog?.dismiss()
                            } catch (_: IllegalArgumentException) {
                            }
                        }
                    }catch (e:Exception){}

                    DownloadUrlPoller.foundListener.onDownloadUrlError()
                }
            }

            0->{
                AparatScrapeState.timedOut=true
                if (!AparatScrapeState.finished)
                    AparatScrapeState.videoFoundListener.onVideoDataReady(
                        VideoApiData("error", "TED", "TED", ",", "", "", "", java.util.ArrayList()),
                        "Request timeout" ,false
                    )
            }
            else -> {
                // Any other task value lands here. The dialog is dismissed and the Dailymotion
                // listener is notified, unless isLoading is true.
                DailymotionExtractor.hasManifest=true
                if (!DailymotionExtractor.isLoading)
                {
                    try {
                        ProgressDialogHolder.isShowing = false
                        ProgressDialogHolder.dialog?.dismiss()
                    }catch (e:Exception){}
                    DailymotionExtractor.videoFoundListener.onVideoLoaded(VideoApiData("error", "dailymotion", "dailymotion", ",", "", "", "", java.util.ArrayList()), "Request timeout" ,false)
                }
            }
        }
    }

}
