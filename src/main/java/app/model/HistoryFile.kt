package app.model

/**
 * Equality compares all six fields; only uid is never null.
 */
data class HistoryFile(
    val uid: Int,
    val historyId: String?,
    val websiteTitle: String?,
    val Url: String?,
    val favicon: String?,
    val timeStamp: String?,
)
