/*
 * An empty class used as the type of VideoInfo.http_headers, so it holds no header values.
 */
package video.downloader.fastdownloader.download.api.allVideoApi.model

import androidx.annotation.Keep

@Keep
class HttpHeaders
