/*
 * Website entry made of ids, a name, a tag and an added flag, none of which change after creation;
 * the second constructor takes name and tag first and stores a null one as an empty string.
 */
package app.model

data class WebSiteHome(
    val uId: Int,
    val webSiteId: Int,
    val webSiteName: String,
    val webSiteTag: String,
    val webSiteAdded: Boolean
) {
    constructor(webSiteName: String?, webSiteTag: String?, uId: Int, webSiteId: Int, webSiteAdded: Boolean) :
        this(uId, webSiteId, webSiteName ?: "", webSiteTag ?: "", webSiteAdded)
}
