/*
 * Feeds a RecyclerView with videoList entries in one of two modes fixed at construction. In mode 0
 * each row is a VideoItemHolder with a Glide-loaded thumbnail built from the entry id and a click
 * on its icon. In other modes rows are DailymotionViewHolder instances built from a dual-card or a
 * standard card binding. In those modes the last row inside a MainActivity becomes the dual card.
 * onCreateViewHolder and onBindViewHolder must agree on holder types through viewType and
 * getItemViewType.
 */
package app.download.list

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.MultiActionLambda
import app.click.ClickDispatcher
import app.compare.AppUtils
import app.databinding.CardItemBinding
import app.databinding.DualCardBinding
import androidx.viewbinding.ViewBinding
import app.handlers.CommonUtils
import com.bumptech.glide.request.RequestOptions
import app.model.CardBinding
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.dataClasses.dailymotionModel.videoList

// viewType 0 lists dailymotion videos; any other value uses the video list layouts
class VideoListAdapter(
    val context: Context, val activity: Activity?, val viewType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole list; nothing here notifies the RecyclerView when it is reassigned.
     */
    var items: List<videoList> = ArrayList()

    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> items.size
            else -> items.size
        }
    }

    /**
     * The id is the row position, so ids change whenever items shift.
     */
    override fun getItemId(position: Int): Long {
        return when (viewType) {
            0 -> position.toLong()
            else -> position.toLong()
        }
    }

    /**
     * In mode 0 the position itself is the type, so each row reports a distinct type, and
     * onCreateViewHolder ignores it in that mode. Otherwise, with 5 items in a MainActivity,
     * position 4 gets 1 and positions 0 to 3 get 2. With an empty list, size minus 1 is -1, which
     * matches no position.
     */
    override fun getItemViewType(position: Int): Int {
        return when (viewType) {
            0 -> position
            else -> if (activity is MainActivity && position == items.size - 1) 1 else 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val itemHolder = holder as VideoItemHolder
                val videoList: videoList = items[position]

                val thumbIcon = itemHolder.itemView.findViewById<ImageView>(R.id.thumbIcon)
                val title = itemHolder.itemView.findViewById<TextView>(R.id.title)
                val size = itemHolder.itemView.findViewById<TextView>(R.id.fileSize)

                (itemHolder.binding.title as TextView).text = videoList.title

                val id = videoList.id

                // The thumbnail address is built from the entry id alone.
                val imageUrl = "https://www.dailymotion.com/thumbnail/video/$id?fields=thumbnail_360_url"

                // thumbnail(0.03f) first shows the image at 3 percent of its size while the full
                // image loads, and centerCrop fills the view.
                val request = Glide.with(itemHolder.adapter.context)
                    .load(imageUrl)
                    .thumbnail(0.03f)
                    .centerCrop()
                // CommonUtils applies its default config to the request before the scale-type
                // listener and the placeholder error image are attached.
                val config = CommonUtils.createDefaultConfig()
                CommonUtils.applyConfig(config, request)
                    .listener(ScaleTypeListener(itemHolder, 1))
                    .error(R.drawable.placeholder)
                    .into(itemHolder.binding.thumbnail as ImageView)

                // The icon click goes through AppUtils with a 500 ms interval and leads to
                // MultiActionLambda mode 2 for this entry.
                AppUtils.setOnDebouncedClickListener(
                    thumbIcon, 500L, MultiActionLambda(2, itemHolder.adapter, videoList)
                )

            }
            else -> {
                val videoListHolder = holder as DailymotionViewHolder
                val shorts = items[position]
                when (activity) {
                    is MainActivity -> {
                        // The last row in a MainActivity is the dual card. It gets no bindData,
                        // only a ClickDispatcher mode 1 on its right card, and only when the
                        // binding really is a DualCardBinding.
                        if (position == items.size - 1) {
                            val binding = videoListHolder.binding
                            when (binding) {
                                is DualCardBinding -> {
                                    binding.rightCard.setOnClickListener(
                                        ClickDispatcher(videoListHolder.adapter, 1)
                                    )
                                }
                            }
                        } else {
                            videoListHolder.bindData(shorts, position)
                        }
                    }
                    else -> {
                        videoListHolder.bindData(shorts, position)
                    }
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, itemViewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.dailymotion_video_list, parent, false
                )
                val cardView = view as CardView

                // id tracks the view being looked up, so the exception names the first missing
                // one; if title is absent, id is R.id.title when the throw happens.
                var id = R.id.fileSize
                val description = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.fileSize)
                if (description != null) {
                    id = R.id.title
                    val name = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.title)
                    if (name != null) {
                        id = R.id.thumbIcon
                        val thumbnail = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.thumbIcon)
                        if (thumbnail != null) {
                            return VideoItemHolder(
                                this, CardBinding(cardView, name, thumbnail, 22)
                            )
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            else -> {
                val inflater = LayoutInflater.from(parent.context)

                // itemViewType 1 comes only from getItemViewType's last-row case in a
                // MainActivity; every other value gets a CardItemBinding.
                val binding: ViewBinding = when (itemViewType) {
                    1 -> {
                        val root = inflater.inflate(R.layout.dual_card, parent, false)
                        val cardView = root as MaterialCardView
                        // The header must exist in dual_card, or creation throws with its resource
                        // name.
                        val tV = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(root, R.id.header)
                            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
                                R.id.header
                            ))
                        DualCardBinding(cardView, cardView)
                    }
                    else -> CardItemBinding.inflate(inflater, parent)
                }

                DailymotionViewHolder(this, binding)
            }
        }
    }

}
