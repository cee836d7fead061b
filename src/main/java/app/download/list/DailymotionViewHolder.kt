package app.download.list

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.config2.AppConfig
import app.databinding.CardItemBinding
import app.handlers.CommonUtils
import com.bumptech.glide.Glide
import app.compare.AppUtils
import listeners.UnclickableClickListener
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.dataClasses.dailymotionModel.videoList

/**
 * Holder for one Dailymotion video card. Only a CardItemBinding gets its content bound.
 */
class DailymotionViewHolder(
    val adapter: DailymotionContext,
    val binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root!!) {

    fun bindData(data: videoList, position: Int){

             if (this.binding is CardItemBinding) {
                 var cardItemBinding: CardItemBinding = this.binding

                 with(cardItemBinding) {
                     title.text = data.title
                     subtitle.text = data.channel


                     // The thumbnail URL is built from the video id and asks for the
                     // thumbnail_360_url field, so each card loads its own image.
                     val request = Glide.with(adapter.context)
                         .load("https://www.dailymotion.com/thumbnail/video/${data.id}?fields=thumbnail_360_url")
                         .P(0.02f)
                         .b()
                     val options = CommonUtils.createDefaultConfig()
                     AppConfig.utils
                     request.a(options.n(AppUtils.getPrefKeyR0()))
                         .L(ScaleTypeListener(this@DailymotionViewHolder, 2))
                         .g(R.drawable.white_background)
                         .into(videoThumbnail)

                     // Thumbnail taps go through a 500 ms debounce before the job is created.
                     AppUtils.setOnDebouncedClickListener(videoThumbnail,500, LoadDrariVoJob(adapter, data, position))
                 }


                // The menu listener is set inside the type check, so it also applies only to a
                // CardItemBinding.
                cardItemBinding.menu.setOnClickListener(UnclickableClickListener(11, adapter, data))

            }

    }
}
