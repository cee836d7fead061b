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
)
