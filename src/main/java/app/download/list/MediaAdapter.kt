/*
 * Feeds one RecyclerView with one of three row kinds, fixed by the constructor used. The
 * no-argument constructor gives type 0, video URL cards kept in an AsyncListDiffer. The
 * ExploreCategoryActivity constructor gives type 2, explore video rows also kept in a differ. The
 * ViewFragment constructor gives type 1, status rows read from the shared
 * StatusSaverActivity.statusList. Every callback branches on type, so type, source and differ must
 * agree. Status media is loaded on attach rather than on bind: videos get a new looping ExoPlayer
 * stored in differ, images go through Glide, and detaching pauses and releases the row's player.
 */
package app.download.list

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.card.MaterialCardView
import app.adapters2.StatusViewHolder
import app.adapters2.ThumbnailTarget
import databinding.TrendingShortsBinding
import app.compare.AppUtils
import app.country.ui.ClickDispatcher
import app.country.ui.TypedDiffCallback
import app.handlers.ActionClickListener
import app.handlers.CommonUtils
import app.list.ImageScaleListener
import status.StatusItem
import app.model.BindingHolder
import app.model.DialogCardBinding
import app.status.StatusUtils
import viewholders.ConstraintItemViewHolder
import java.util.ArrayList
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.activities.exploreVideos.ExploreCategoryActivity
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls
import video.downloader.fastdownloader.download.statussaver.activity.StatusSaverActivity
import video.downloader.fastdownloader.download.statussaver.fragment.ViewFragment

/**
 * getItemViewType is not overridden, so viewType in onCreateViewHolder is unused, and every row of
 * one adapter instance gets the layout chosen by type.
 */
class MediaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * For type 0 this is an empty ArrayList that onBindViewHolder treats as the set of selected
     * items. For type 2 it is the activity, and for type 1 the fragment whose context builds each
     * player.
     */
    val source: Any
    // List differ for types 0 and 2; for type 1 it holds the current status player.
    var differ: Any? = null
    /**
     * 0, 1 or 2; set once by the constructor and read by every override to choose casts and
     * layouts.
     */
    val type: Int

    constructor() : super() {
        type = 0
        source = arrayListOf<VideoUrls>()
        // onBindViewHolder casts items from this differ to VideoUrls, so only that type may be
        // submitted.
        differ = AsyncListDiffer(this, TypedDiffCallback(2))
    }

    constructor(exploreCategoryActivity: ExploreCategoryActivity) : super() {
        type = 2
        source = exploreCategoryActivity
        // onBindViewHolder casts items from this differ to Edge.
        differ = AsyncListDiffer(this, TypedDiffCallback(13))
    }

    /**
     * No differ is created here. It stays null until the first video row attaches, and
     * getItemCount reads the shared status list instead.
     */
    constructor(fragment: ViewFragment) : super() {
        this.type = 1
        this.source = fragment
    }

    override fun getItemCount(): Int {
        return when (type) {
            0 -> (differ as AsyncListDiffer<*>).currentList.size
            // The static list is read directly, so the row count follows it only after the adapter
            // is notified of changes.
            1 -> StatusSaverActivity.statusList.size
            else -> (differ as AsyncListDiffer<*>).currentList.size
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (type) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_video_url, parent, false
                )
                // missingId is moved forward before each lookup, and lookups stop at the first
                // null. The exception below therefore names the first view that could not be
                // found.
                var missingId = 2131362024
                if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362024) as MaterialCardView? != null) {
                    missingId = 2131362606
                    val layout = androidx.viewbinding.ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362606)
                    if (layout != null) {
                        missingId = R.id.checkedIcon
                        val checkedIcon = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.checkedIcon)
                        if (checkedIcon != null) {
                            missingId = R.id.icon
                            val playIcon = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.icon)
                            if (playIcon != null) {
                                missingId = 2131363336
                                val thumbnail = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, 2131363336)
                                if (thumbnail != null) {
                                    missingId = R.id.uncheckedIcon
                                    val uncheckedIcon = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.uncheckedIcon)
                                    if (uncheckedIcon != null) {
                                        // The inflated root must itself be a MaterialCardView;
                                        // otherwise this cast throws ClassCastException rather
                                        // than the NullPointerException below.
                                        val card = view as MaterialCardView
                                        val binding = TrendingShortsBinding(
                                            card, layout, checkedIcon, playIcon, thumbnail, uncheckedIcon, 10
                                        )
                                        return MaterialItemHolder(this, binding)
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.status_saver_item, parent, false
                )
                var missingId = R.id.preview
                val preview = androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.preview)
                if (preview != null) {
                    missingId = R.id.playerView
                    val playerView = androidx.viewbinding.ViewBindings.findChildViewById<PlayerView>(view, R.id.playerView)
                    if (playerView != null) {
                        // The root is used as a ConstraintLayout. The holder's binding is assigned
                        // after construction, so it is unset until the next line runs.
                        val layout = view as ConstraintLayout
                        val binding = DialogCardBinding(layout, preview, playerView, 19)
                        val holder = StatusViewHolder(layout)
                        holder.binding = binding
                        return holder
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            else -> {
                // Unlike the other two branches, no missing-view check is made here; findViewById
                // results go straight into BindingHolder.
                ConstraintItemViewHolder(
                    this,
                    LayoutInflater.from(parent.context).inflate(R.layout.item_explore_video, parent, false).let {
                        BindingHolder(it, it.findViewById(R.id.videoImage), it.findViewById(R.id.videoTitle),
                            it.findViewById(R.id.videoTime), it.findViewById(R.id.videoSize), 0) }
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                val h = (holder as MaterialItemHolder)
                val item = (differ as AsyncListDiffer<*>).currentList[position] as VideoUrls
                // The adapter's source list acts as the selection. An item present in it shows the
                // checked icon, hides the unchecked one and gets an orange background. Any other
                // item gets the reverse and a transparent background. contains relies on VideoUrls
                // equality.
                val selection = h.adapter.source as ArrayList<*>
                if (selection.contains(item)) {
                    (h.binding.second as ImageView).visibility = View.VISIBLE
                    (h.binding.fifth as ImageView).visibility = View.GONE
                    (h.binding.first as ConstraintLayout).setBackgroundColor(
                        ResourcesCompat.getColor(
                            (h.binding.root as MaterialCardView).context.resources, R.color.orange, null
                        )
                    )
                } else {
                    (h.binding.fifth as ImageView).visibility = View.VISIBLE
                    (h.binding.second as ImageView).visibility = View.GONE
                    (h.binding.first as ConstraintLayout).setBackgroundColor(
                        ResourcesCompat.getColor(
                            (h.binding.root as MaterialCardView).context.resources, android.R.color.transparent, null
                        )
                    )
                }
                // sizeMultiplier(0.05f) decodes at 5% of the target size, for example 10x10 pixels
                // for a 200x200 view. A failed load shows an icon chosen from the item's
                // extension.
                Glide.with(h.binding.root.context)
                    .load(item.url)
                    .sizeMultiplier(0.05f).placeholder(AppUtils.createPressSpringAnimator())
                    .error(
                        AppUtils.getExtensionIconRes(item.ext))
                    .centerCrop()
                    .into(h.binding.fourth as ImageView)
                val playIcon = h.binding.third as ImageView
                // Matching ignores case and checks only the end, so "JPG" or "png" hides the play
                // icon, while "mp4" or "jpeg" shows it.
                if (item.ext.endsWith("jpg", true) || item.ext.endsWith("png", true)) {
                    playIcon.visibility = View.GONE
                } else {
                    playIcon.visibility = View.VISIBLE
                    playIcon.setImageResource(R.drawable.ic_play_icon)
                }
                h.binding.root.setOnClickListener(ClickDispatcher(h.adapter, item, h, 4))
            }
            1 -> {
                val h = (holder as StatusViewHolder)
                val item = StatusSaverActivity.statusList[h.bindingAdapterPosition]
            }
            else -> {
                val h = (holder as ConstraintItemViewHolder)
                val item = (differ as AsyncListDiffer<*>).currentList[position] as Edge
                // Thumbnails load at 3% of the target size, with the shared default options and an
                // ImageScaleListener on the request. curved_transparent_bg is shown on error.
                val request = Glide.with(h.itemBinding.first as ImageFilterView)
                    .load(item.node.story.thumbnail.url)
                    .sizeMultiplier(0.03f)
                    .centerCrop()
                val options = CommonUtils.createDefaultConfig()
                (CommonUtils.applyRequestOptions(options, request).listener(
                    ImageScaleListener(h.itemBinding, 2)
                ).error(R.drawable.curved_transparent_bg) as RequestBuilder<*>)
                    .into(h.itemBinding.first as ImageFilterView)
                val title = h.itemBinding.second as TextView
                title.text = (item.node.story.title)
                // A TextView marquee scrolls only while the view is selected, so this lets a long
                // title scroll when the layout uses marquee ellipsizing.
                title.isSelected = true
                // createDate is parsed as an ISO timestamp and shown as a relative time, using the
                // row's context.
                val date = AppUtils.parseIsoTimestamp(item.node.story.createDate)
                val container = h.itemBinding.root
                (h.itemBinding.third as TextView).text = AppUtils.formatTimeAgo(date, container.context)
                val views =
                    AppUtils.formatCompactCount((0..50000).random()) + " views"
                (h.itemBinding.fourth as TextView).text = (views)
                // owner!! throws if the holder was built without an owner.
                container.setOnClickListener(ActionClickListener(9, h.owner!!, item))
            }
        }
    }

    /**
     * Status media is loaded here instead of in onBindViewHolder, so playback starts only for rows
     * placed in the window. The item comes from bindingAdapterPosition, and a holder with no
     * position (-1) makes the list lookup throw.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {

        when (type) {

            1 -> {
                val h = (holder as StatusViewHolder)
                val fragment = source as ViewFragment
                val item = StatusSaverActivity.statusList[h.bindingAdapterPosition]
                // Below Android 10 the file path is used directly. On Android 10 and later the
                // content uri is preferred, and the path is used only when uri is null.
                if (StatusUtils.isBelowAndroid10) {
                    val file = item.file
                    if (item.isVideo) {
                        (h.binding.preview as ImageView).visibility = View.GONE
                        val playerView = h.binding.playerView as PlayerView
                        playerView.visibility = View.VISIBLE
                        // The new player replaces whatever differ held, so differ points only at
                        // the player of the most recently attached video row.
                        differ = null
                        differ =
                            ExoPlayer.Builder(fragment.requireContext())
                                .build().also { exoPlayer ->

                                    exoPlayer.setMediaItem(
                                        MediaItem.fromUri(
                                            Uri.parse(file.absolutePath)
                                        )
                                    )
                                    // prepare starts loading the media. REPEAT_MODE_ONE loops the
                                    // single item, and playWhenReady starts playback once enough
                                    // is buffered.
                                    exoPlayer.prepare()

                                    playerView.player =
                                        exoPlayer
                                    playerView.player?.run {
                                        repeatMode = Player.REPEAT_MODE_ONE
                                    }
                                    playerView.player?.playWhenReady = true
                                }

                    } else {
                        (h.binding.preview as ImageView).visibility = View.VISIBLE
                        (h.binding.playerView as PlayerView).visibility = View.GONE
                        Glide.with((h.binding.first as ConstraintLayout).context).load(file.absolutePath)
                            .into(h.binding.preview as ImageView)

                    }

                } else {
                    val file = item.file
                    val uri = item.uri
                    if (item.isVideo) {
                        (h.binding.preview as ImageView).visibility = View.GONE
                        val playerView = h.binding.playerView as PlayerView
                        playerView.visibility = View.VISIBLE
                        if (uri != null) {

                            differ = null
                            differ = ExoPlayer.Builder(fragment.requireContext())
                                .build().also { exoPlayer ->

                                    exoPlayer.setMediaItem(
                                        MediaItem.fromUri(uri)
                                    )
                                    exoPlayer.prepare()

                                    playerView.player =
                                        exoPlayer
                                    playerView.player?.run {
                                        repeatMode = Player.REPEAT_MODE_ONE
                                    }
                                    playerView.player?.playWhenReady = true
                                }

                        } else {
                            differ = null
                            differ = ExoPlayer.Builder(fragment.requireContext())
                                .build().also { exoPlayer ->

                                    exoPlayer.setMediaItem(
                                        MediaItem.fromUri(
                                            Uri.parse(file.absolutePath)
                                        )
                                    )
                                    exoPlayer.prepare()

                                    playerView.player =
                                        exoPlayer
                                    playerView.player?.run {
                                        repeatMode = Player.REPEAT_MODE_ONE
                                    }
                                    playerView.player?.playWhenReady = true
                                }
                        }


                    } else {
                        (h.binding.preview as ImageView).visibility = View.VISIBLE
                        (h.binding.playerView as PlayerView).visibility = View.GONE
                        // The content uri is loaded when present, otherwise the File.
                        // ThumbnailTarget receives the bitmap for this holder.
                        val request = Glide.with((h.binding.preview as ImageView).context).asBitmap().load(uri ?: file)
                        request.into(
                            ThumbnailTarget(h)
                        )
                    }
                }



                super.onViewAttachedToWindow(h)
            }
            else -> {
                super.onViewAttachedToWindow(holder)
            }
        }

    }

    /**
     * Pairs with onViewAttachedToWindow: each attach builds a new player, so detaching pauses and
     * releases the one on this row's PlayerView. The view keeps the released player until the next
     * attach replaces it.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        when (type) {
            1 -> {

                val h = (holder as StatusViewHolder)
                // This bare cast throws ClassCastException if source is not a ViewFragment; it has
                // no other effect.
                source as ViewFragment
                (h.binding.playerView as PlayerView).player?.playWhenReady = false

                val player = (h.binding.playerView as PlayerView).player
                val playbackState = player?.playbackState ?: Player.STATE_IDLE
                (h.binding.playerView as PlayerView).player?.playWhenReady = false
                (h.binding.playerView as PlayerView).player?.release()

                super.onViewDetachedFromWindow(h)
            }
            else -> {

                super.onViewDetachedFromWindow(holder)
            }
        }
    }


}
