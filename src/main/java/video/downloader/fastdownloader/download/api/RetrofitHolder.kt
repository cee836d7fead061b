package video.downloader.fastdownloader.download.api

import retrofit2.Retrofit

/**
 * The Retrofit that the extractors share: the first caller builds it on its own base URL and
 * later callers reuse it as it is.
 */
object RetrofitHolder {
    @JvmField var retrofit: Retrofit? = null
}
