package app.ads2

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import video.downloader.fastdownloader.download.activities.HotVideoPlayer

/*
 * The app's role of this R8-merged holder: the hot video player's page listener (kind 26), which
 * lets pull-to-refresh work on the first page only. The holder's other roles (FCM message keys,
 * FileDownloader service proxy, ad SDK listeners, menu and datastore internals, and a for-you page
 * of another version) stay in TypedDelegateSdkCases.kt, out of the build.
 */
class TypedDelegate : ViewPager.OnPageChangeListener {

    /**
     * Methods that branch on kind only handle the values they name; every other method assumes the
     * target type it casts to.
     */
    @JvmField
    val kind: Int

    /**
     * Each method casts this to the type it needs. The wrong type throws ClassCastException at the
     * call.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind   = kind
        this.target = target
    }

    override fun onPageSelected(position: Int) {
        when (kind) {
            else -> {
                ((target as HotVideoPlayer).binding.swipeRefreshLayout as SwipeRefreshLayout).isEnabled = position == 0
                return
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
