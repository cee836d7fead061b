/*
 * Binds one DrariVoData item into a hot-video card: the title, a thumbnail loaded with Glide, and
 * a debounced tap handler. The owning DrariVoAdapter supplies the Glide context and the item list.
 * Its last-position test decides which click action the thumbnail gets.
 */
package app.download.list

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.config2.AppConfig
import app.databinding.HotVideoCardBinding
import app.handlers.CommonUtils
import com.bumptech.glide.Glide
import app.compare.AppUtils
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.dataClasses.drarivo.DrariVoData

/**
 * Holder for one hot-video card. Any ViewBinding is accepted, but bindData fills content only for
 * a HotVideoCardBinding.
 */
class HotVideoViewHolder(val adapter: DrariVoAdapter,
                         val binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root!!) {

    /**
     * position is compared with the adapter's current list size, so it must be the position
     * currently being bound.
     */
    fun bindData(data: DrariVoData, position: Int){

               if (this.binding is HotVideoCardBinding) {
                   var hotVideoCardBinding: HotVideoCardBinding = this.binding

                   with(hotVideoCardBinding) {
                       titleText.text = data.name


                       // Load Glide image
                       val request = Glide.with(adapter.context)
                           .load(data.thumbnail)
                           .thumbnail(0.02f)
                           .centerCrop()
                       val options = CommonUtils.createDefaultConfig()
                       AppConfig.utils
                       // CommonUtils.applyOptions combines the default options with the request.
                       // The listener with mode 0 and the error drawable are then attached.
                       CommonUtils.applyOptions(
                           options,
                           request
                       ).listener(ScaleTypeListener(this@HotVideoViewHolder, 0))
                           .error(R.drawable.white_background)
                           .into(iconImage)


                       // Guards the size - 1 test. With an empty list, no click handler is set.
                       if (adapter.items.isNotEmpty()) {

                           val isLastItem = position == adapter.items.size - 1
                           // The last item gets ClickAction mode 0 and all other items get mode 1;
                           // with 3 items, position 2 uses mode 0. DrariVoAdapter binds its last
                           // position here only when the host is not MainActivity.
                           if (isLastItem) {

                               // Handle last item click
                               AppUtils.setOnDebouncedClickListener(iconImage,500, ClickAction(adapter, position,0))
                           } else {
                               // Handle normal item click

                               AppUtils.setOnDebouncedClickListener(iconImage,500, ClickAction(adapter, position,1))
                           }

                       }

                   }

               }

    }
}
