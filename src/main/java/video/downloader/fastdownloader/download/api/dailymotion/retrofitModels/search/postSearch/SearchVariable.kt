/*
 * Paging, query text, result-type flags and video sort order for one search request.
 */
package video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.postSearch

import androidx.annotation.Keep

@Keep
data class SearchVariable(
    val limit : Int,
    val page : Int,
    val query : String,
    val shouldIncludeChannels : Boolean,
    val shouldIncludeHashtags : Boolean,
    val shouldIncludeLives : Boolean,
    val shouldIncludePlaylists : Boolean,
    val shouldIncludeTopResults : Boolean,
    val shouldIncludeVideos : Boolean,
    val sortByVideos : String
)
