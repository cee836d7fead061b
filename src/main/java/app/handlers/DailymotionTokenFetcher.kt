/*
 * Requests an OAuth token from the Dailymotion service with client-credentials parameters and
 * stores it in a shared constant as one authorization string. It then runs the start-time
 * initializer on the main thread. If the request or the assignment throws, it logs the error and
 * runs the resume-time initializer on the main thread instead.
 */
package app.handlers

import video.downloader.fastdownloader.download.api.ApiClient
import video.downloader.fastdownloader.download.api.ApiConstants
import logging.Logger
import app.explore.initTokenOnResume
import app.explore.initTokenOnStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import video.downloader.fastdownloader.download.activities.App

class DailymotionTokenFetcher(
    private val app: App
) {
    suspend fun fetch() {
        try {
            val token = ApiClient.dailymotionService()
                .getOauthToken(
                    "YOUR_DAILYMOTION_CLIENT_ID",
                    "YOUR_DAILYMOTION_CLIENT_SECRET",
                    "client_credentials",
                    "username",
                    "password"
                )
            // Token type, a space, then the access token, so type "T" and token "X" give "T X".
            ApiConstants.accessToken = token.token_type + " " + token.access_token
            withContext(Dispatchers.Main) { initTokenOnStart(app) }
        } catch (e: Throwable) {
            Logger.log(e, StringBuilder("exception: "), "ExploreVideosFragment")
            withContext(Dispatchers.Main) { initTokenOnResume(app) }
        }
    }
}
