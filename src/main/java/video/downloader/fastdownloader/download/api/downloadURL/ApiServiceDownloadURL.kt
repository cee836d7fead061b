package video.downloader.fastdownloader.download.api.downloadURL

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url
import video.downloader.fastdownloader.download.api.downloadURL.retrofitModels.downloadVideo.getDownloadURL.actualDownloadURl.ActualDownloadURL
import video.downloader.fastdownloader.download.api.downloadURL.retrofitModels.downloadVideo.postDownloadURL.PostDownloadURL

/**
 * savethevideo's task API: a POST starts a task for a link, a GET of tasks/<id> reads its state
 * and, once completed, its formats.
 */
interface ApiServiceDownloadURL {

    @POST
    suspend fun requestDownloadURL(@Url url: String, @Body body: PostDownloadURL): ActualDownloadURL

    @POST
    suspend fun requestDownloadURLAgain(@Url url: String, @Body body: PostDownloadURL): ActualDownloadURL

    @GET
    suspend fun actualDownloadURL(@Url url: String): ActualDownloadURL
}
