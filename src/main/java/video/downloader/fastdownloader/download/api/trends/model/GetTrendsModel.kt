/*
 * Lets a trends reply decode straight into a list of trend entries.
 */
package video.downloader.fastdownloader.download.api.trends.model

import androidx.annotation.Keep

@Keep
class GetTrendsModel : ArrayList<GetTrendsItem>()
