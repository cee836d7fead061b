package app.handlers

import app.model.DialogCardBinding
import kotlin.jvm.internal.Intrinsics
import video.downloader.fastdownloader.download.activities.MoreWebsitesActivity

// Another version's more-websites outline: nothing calls it, and this version's MoreWebsitesActivity has no
// openWebsite (its rows toggle home sites). Stays out of the build.
fun CommonUtils.openWebsiteAndCheck(dao: DialogCardBinding, parameterName: String, activity: MoreWebsitesActivity, url: String, id: Int): Boolean {
    // Runs before openWebsite, so a null dao throws before any website is opened.
    Intrinsics.checkNotNullParameter(dao, parameterName)
    activity.openWebsite(url)
    // Queried only after the website has been opened.
    return dao.isSiteEnabled(id)
}
