/*
 * Immutable history entry whose data-class equality compares all six fields.
 */
package app.model

data class HistoryFile(
    val uid: Int,
    val historyId: String?,
    val websiteTitle: String?,
    val Url: String?,
    val favicon: String?,
    val timeStamp: String?,
) {
    /**
     * Takes the same fields with uid last and forwards them to the primary constructor.
     */
    constructor(historyId: String?, websiteTitle: String?, Url: String?, favicon: String?, timeStamp: String?, uid: Int) :
        this(uid, historyId, websiteTitle, Url, favicon, timeStamp)
}
