/*
 * Tab record; only title, url and favicon can be changed after it is created.
 */
package app.model

data class TabsFile(
    val uid: Int,
    val fragmentId: String?,
    val tabindex: String?,
    var title: String?,
    var url: String?,
    var favicon: String?,
    val isIncognito: Boolean,
)
