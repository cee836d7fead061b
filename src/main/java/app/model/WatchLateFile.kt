package app.model

/**
 * Every field is read-only, and all but uid may be null.
 */
data class WatchLateFile(
    val uid: Int,
    val videoid: String?,
    val videourl: String?,
    val title: String?,
    val channel: String?,
    val owner: String?,
    val category: String?,
    val timestamp: String?
) {
    /** The order in which the list screens and the player build a row: video id first. */
    constructor(videoId: String?, uid: Int, videoUrl: String?, title: String?, channel: String?, owner: String?, category: String?, timestamp: String?) :
        this(uid, videoId, videoUrl, title, channel, owner, category, timestamp)

    val videoId: String? get() = videoid
}

/** The watch-later row under the name the list screens use. */
typealias WatchLaterFile = WatchLateFile
