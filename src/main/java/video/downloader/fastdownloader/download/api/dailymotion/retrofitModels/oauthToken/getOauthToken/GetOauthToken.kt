/*
 * Holds an access token together with its token_type, scope and expires_in value.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.oauthToken.getOauthToken

import androidx.annotation.Keep

@Keep
data class GetOauthToken(
    val access_token: String,
    val expires_in: Int,
    val scope: String,
    val token_type: String
)
