package app.explore

import video.downloader.fastdownloader.download.api.ApiClient
import retrofit2.Response
import video.downloader.fastdownloader.download.api.ApiConstants
import video.downloader.fastdownloader.download.api.TrendsServiceHolder
import video.downloader.fastdownloader.download.api.trends.ApiServiceTrends
import video.downloader.fastdownloader.download.api.trends.model.GetTrendsItem

internal typealias ServiceProviderLambda = () -> ApiServiceTrends

internal val apiClientProvider = { ApiClient }

/**
 * Reads the holder's current value on every call, not once at creation.
 */
internal val trendsServiceProvider: ServiceProviderLambda = { TrendsServiceHolder.service.value }

/** A trend as the explore tab lists it. */
typealias TrendsApiResponseItem = GetTrendsItem

/** The trends of [region] over the last [timeWindow] hours, the largest search volume first. */
@Suppress("UNCHECKED_CAST")
suspend fun ApiServiceTrends.fetchTrends(region: String, timeWindow: String): Response<ArrayList<GetTrendsItem>?> =
    getTrends(ApiConstants.trendsAuthorization, "volume", region, timeWindow) as Response<ArrayList<GetTrendsItem>?>
