package app.handlers

import downloadurlapi.DownloadUrlApiHolder
import video.downloader.fastdownloader.download.api.ApiClient

/**
 * Provider selected by [id]: 0 gives the "data" key, 1 the API client,
 * 2 the download API service, 3 and 4 give Unit.
 */
class ProviderLambda(val id: Int) : () -> Any {

    override fun invoke(): Any {
        // Any id above 3 falls through to Unit, the same as 3.
        return when (id) {
            0 -> "data"
            1 -> ApiClient.createDrariVoService()
            2 -> DownloadUrlApiHolder.service.value
            3 -> Unit
            else -> Unit
        }
    }

    /**
     * Names differ from results: DATA_PROVIDER yields the API client, and API_PROVIDER yields the
     * service.
     */
    companion object {
        val KEY_PROVIDER = ProviderLambda(0)
        val DATA_PROVIDER = ProviderLambda(1)
        val API_PROVIDER = ProviderLambda(2)
        val UNIT_PROVIDER = ProviderLambda(3)
        val NOOP_PROVIDER = ProviderLambda(4)
    }
}
