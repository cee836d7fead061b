/*
 * Declares one Retrofit GET call whose full URL is supplied by the caller.
 */
package video.downloader.fastdownloader.download.api.suggestion

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface RetrofitServiceForSuggestions {
    /**
     * Each request asks caches to revalidate rather than reuse a stored reply.
     */
    @Headers("Cache-Control: no-cache")
    @GET
    suspend fun getsuggestion(
        @Url url: String
    ): List<Any>

}
