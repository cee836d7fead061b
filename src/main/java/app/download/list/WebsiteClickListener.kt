/*
 * Forwards a click on a website slot to the adapter's fragment, which opens that item.
 */
package app.download.list

import android.view.View
import app.websites.WebsiteItem

class WebsiteClickListener(
    val adapter: WebsitesPagerAdapter,
    val model: WebsiteItem,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val a = adapter
        val m = model
        // Every index, even one outside 0 to 7, makes the same openWebsite call.
        when (index) {
            0 -> a.fragment.openWebsite(m)
            1 -> a.fragment.openWebsite(m)
            2 -> a.fragment.openWebsite(m)
            3 -> a.fragment.openWebsite(m)
            4 -> a.fragment.openWebsite(m)
            5 -> a.fragment.openWebsite(m)
            6 -> a.fragment.openWebsite(m)
            else -> a.fragment.openWebsite(m)
        }
    }
}
