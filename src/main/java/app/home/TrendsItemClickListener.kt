/*
 * Click listener that opens the trend at selectedIndex in trendsModel by passing its title, volume
 * and started values to the fragment's loadUrl.
 */
package app.home

import android.view.View
import video.downloader.fastdownloader.download.api.trends.model.GetTrendsModel

class TrendsItemClickListener(
    private val browserFragment: BrowserFragment,
    private val trendsModel: GetTrendsModel,
    private val selectedIndex: Int,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Both branches make the same call; actionType only decides whether the item is looked up
        // once or three times.
        if (this.actionType == 0) {
            this.browserFragment.loadUrl(
                this.trendsModel[this.selectedIndex].title,
                this.trendsModel[this.selectedIndex].volume,
                this.trendsModel[this.selectedIndex].started
            )
        } else {
            val itemModel = this.trendsModel[this.selectedIndex]
            this.browserFragment.loadUrl(itemModel.title, itemModel.volume, itemModel.started)
        }
    }
}
