package app.explore

import video.downloader.fastdownloader.download.api.ApiClient
import video.downloader.fastdownloader.download.api.TrendsServiceHolder
import video.downloader.fastdownloader.download.api.trends.ApiServiceTrends

internal typealias ServiceProviderLambda = () -> ApiServiceTrends

internal val apiClientProvider = { ApiClient }

/**
 * Reads the holder's current value on every call, not once at creation.
 */
internal val trendsServiceProvider: ServiceProviderLambda = { TrendsServiceHolder.service.value }
