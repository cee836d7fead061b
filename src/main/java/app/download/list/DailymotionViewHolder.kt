/*
 * Fills one card row of the video list with a Dailymotion video: its title and channel text, a
 * thumbnail that Glide loads from a URL built from the video id, and two click handlers. The
 * adapter gives Glide its context. It is also passed, with the item, to the thumbnail and menu
 * listeners, so taps are handled back in the adapter.
 */
package app.download.list

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.callbacks.MultiActionLambda
import app.config2.AppConfig
import app.databinding.CardItemBinding
import app.handlers.CommonUtils
import com.bumptech.glide.Glide
import app.compare.AppUtils
import app.chat.SwitchClickListener
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.dataClasses.dailymotionModel.videoList

class DailymotionViewHolder(
    val adapter: VideoListAdapter,
    val binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root!!) {

    /**
     * Does nothing unless the holder was built with a CardItemBinding. The position argument is
     * not used here.
     */
    fun bindData(data: videoList, position: Int){

             if (this.binding is CardItemBinding) {
                 var cardItemBinding: CardItemBinding = this.binding

                 with(cardItemBinding) {
                     title.text = data.title
                     subtitle.text = data.channel


                     // The thumbnail URL depends only on data.id. A copy at 2% of full size is
                     // shown first while the full image loads, and the result is center-cropped.
                     val request = Glide.with(adapter.context)
                         .load("https://www.dailymotion.com/thumbnail/video/${data.id}?fields=thumbnail_360_url")
                         .thumbnail(0.02f)
                         .centerCrop()
                     val options = CommonUtils.createDefaultConfig()
                     AppConfig.utils
                     // The placeholder comes from AppUtils, the listener gets this holder with
                     // mode 2, and a white drawable is shown if loading fails.
                     request.apply(options.placeholder(AppUtils.getPrefKeyR0()))
                         .listener(ScaleTypeListener(this@DailymotionViewHolder, 2))
                         .error(R.drawable.white_background)
                         .into(icon)

                     // Taps on the thumbnail are debounced at 500 ms and sent to the adapter as
                     // action 2 with this item.
                     AppUtils.setOnDebouncedClickListener(icon,500, MultiActionLambda(2, adapter, data))
                 }


                // The menu button uses action 11 of SwitchClickListener with the same adapter and
                // item.
                cardItemBinding.menu.setOnClickListener(SwitchClickListener(11, adapter, data))

            }

    }
}
