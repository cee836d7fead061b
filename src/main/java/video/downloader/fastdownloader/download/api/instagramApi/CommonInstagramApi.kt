/*
 * Returns a Retrofit proxy for RetrofitServiceForInstagramApi, built from the shared client with
 * the GraphQL query address as its base.
 */
package video.downloader.fastdownloader.download.api.instagramApi

import androidx.annotation.Keep

@Keep
object CommonInstagramApi {
    private val BASE_URL = "https://www.instagram.com/graphql/query/"

    fun extractInstagramUrl(): RetrofitServiceForInstagramApi {
        return RetrofitClientInstagramApi.getClient(BASE_URL)
            .create(RetrofitServiceForInstagramApi::class.java)
    }

}
