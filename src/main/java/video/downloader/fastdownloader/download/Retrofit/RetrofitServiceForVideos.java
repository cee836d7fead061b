/*
 * Retrofit GET call whose whole address is supplied per call; the Continuation parameter lets it
 * suspend until VideoData arrives.
 */
package video.downloader.fastdownloader.download.Retrofit;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Url;

import video.downloader.fastdownloader.download.Retrofit.VideoModel.VideoData;

public interface RetrofitServiceForVideos {

    @GET
    Object getvideos(@Url String endUrl, Continuation<? super VideoData> continuation);
}
