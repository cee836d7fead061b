/*
 * Holds one saved bookmark: a numeric uid plus nullable id, title, url and favicon strings.
 */
package app.model

data class Bookmark(
    val uid: Int,
    val bookmarkId: String?,
    val websiteTitle: String?,
    val url: String?,
    val favicon: String?
) {

    /**
     * Builds the text by hand, so its labels stay fixed if properties are renamed; null fields
     * print as null.
     */
    override fun toString(): String {
        return "Bookmarks(" +
                "uid=$uid, " +
                "bookmarkId=$bookmarkId, " +
                "websiteTitle=$websiteTitle, " +
                "Url=$url, " +
                "favicon=$favicon)"
    }
}
