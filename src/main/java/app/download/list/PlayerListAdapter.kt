/*
 * Drives two unrelated lists, and the constructor chooses which one. The first is a how-to-use
 * screen that draws IntroItem entries from mList as menu, card or ad rows, picked by
 * HowToUseActivity's adLoaded and fromStart flags. The second is a player playlist that draws File
 * entries from musicProList as video or music rows, depending on whether the host is
 * ProVideoPlayerActivity. The isProPlayer flag is fixed at construction and routes item count,
 * ids, view types, view creation and binding. Creation looks up every required child and throws if
 * one is missing; binding fills in text and images, highlights the file now playing, and attaches
 * click and drag listeners.
 */
package app.download.list

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import app.binding.MusicPlaylistItemBinding
import app.binding.VideoPlaylistItemBinding
import app.chat.SwitchClickListener
import textio.FileUtils
import databinding.TrendingShortsBinding
import com.bumptech.glide.Glide
import app.country.ui.TypedDiffCallback
import app.intro.IntroItem
import app.model.BindingHolder
import app.json.DragTouchListener
import app.json.MusicInfoLoader
import app.json.PlaylistClickListener
import app.json.PlaylistItemViewHolder
import app.json.VideoInfoLoader
import app.media3.StartDragListener
import app.model.CardBinding
import app.model.ItemHolder
import app.compare.AppUtils
import video.downloader.fastdownloader.download.activities.HowToUseActivity
import video.downloader.fastdownloader.download.player.MusicPlayerActivity
import video.downloader.fastdownloader.download.videoplayer.ProVideoPlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import video.downloader.fastdownloader.download.R

/**
 * Neither constructor sets the other mode's fields. musicProList is set only by the playlist
 * constructor, while mList, itemCallback and lazyDefault are set only by the how-to-use
 * constructor. Reading them in the wrong mode throws (lateinit or !!).
 */
class PlayerListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * True only when built by the playlist constructor; as a val it cannot change, so a single
     * adapter never switches modes.
     */
    private val isProPlayer: Boolean
    val context: Context
    var activity: Activity? = null
    var activityHost: StartDragListener? = null
    /**
     * How-to-use entries. Binding casts each element to IntroItem, so a non-null element of any
     * other type throws ClassCastException.
     */
    var mList: List<*>? = null
    /**
     * Playlist files. Its size also decides whether each row shows its action icon.
     */
    lateinit var musicProList: ArrayList<File>
    var itemCallback: TypedDiffCallback? = null
    var lazyDefault: Lazy<*>? = null
    var adapterOperationListener: Runnable? = null
    /** The music player's playlist sheet listener (ActionDispatcher kind 20), kept while the sheet is open. */
    var positionListener: Any? = null
    fun setAdapterOperationListener(listener: Any?) { positionListener = listener }
    /**
     * The first read builds a Handler on the main looper and later reads return the same one. It
     * needs the how-to-use constructor, because lazyDefault stays null in playlist mode and the !!
     * throws.
     */
    val homeLoader: android.os.Handler get() = lazyDefault!!.value as android.os.Handler

    /**
     * How-to-use mode: the list is shown exactly as given, and view types come from the activity's
     * flags at bind time rather than from the elements.
     */
    constructor(context: Context, list: List<*>, activity: HowToUseActivity) : super() {
        this.isProPlayer = false
        this.context = context
        this.mList = list
        this.activity = activity
        itemCallback = TypedDiffCallback(0)
        lazyDefault = lazy { android.os.Handler(android.os.Looper.getMainLooper()) }
    }

    /**
     * Playlist mode starts with an empty list, so no rows appear until updateItems supplies files.
     */
    constructor(context: Context, activity: Activity, mStartDragListener: StartDragListener) : super() {
        this.isProPlayer = true
        this.context = context
        this.activity = activity
        this.activityHost = mStartDragListener
        musicProList = ArrayList()
    }


    /**
     * Replaces the contents in place, so rows that read adapter.musicProList.size see the new
     * size. notifyDataSetChanged rebinds every row because no diff is computed. newItems must not
     * be musicProList itself: clear() would empty it before addAll copies anything.
     */
    fun updateItems(newItems: List<File>) {
        musicProList.clear()
        musicProList.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (isProPlayer){
            musicProList.size
        }else {
            mList!!.size
        }
    }
    /**
     * In the playlist, an id equals the row's position, so it follows the slot and not the file.
     * After updateItems the same id names whatever file now sits there. How-to-use rows keep
     * RecyclerView's default id.
     */
    override fun getItemId(position: Int): Long {
        return if (isProPlayer) position.toLong() else super.getItemId(position)
    }

    /**
     * Checked in order: the ad type (1) wins at position 1 when adLoaded is set; otherwise every
     * row is a card (2) when fromStart is set; otherwise a menu row (0). Example: adLoaded and
     * fromStart both true gives position 0 → 2, position 1 → 1, position 3 → 2. The ad row still
     * takes an mList slot, and that element is never drawn.
     */
    override fun getItemViewType(position: Int): Int {
        return if (!isProPlayer){
            val activity: HowToUseActivity = activity as HowToUseActivity

            if (position == 1 && activity.adLoaded) {
                return 1
            }
            if (activity.fromStart) {
                return 2
            }
            return 0

        }else {
        // Playlist rows all report the default type, and onCreateViewHolder picks their layout
        // from the host activity instead.
        super.getItemViewType(position)
        }
    }

    /**
     * Branches on the holder's class, not the view type: the ad holder loads its content
     * asynchronously, menu and card holders draw the IntroItem at this position, and playlist
     * holders draw a File from musicProList.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (!isProPlayer){
            if (holder is WebsiteViewHolder) {
                // The ad load runs in the activity's lifecycleScope on the main dispatcher, so it
                // is cancelled when that activity is destroyed. Each rebind of the ad row starts a
                // new load.
                val adapter = holder.adapter
                (adapter.activity as HowToUseActivity).lifecycleScope.launch(Dispatchers.Main) {
                    HowToUseAdCoroutine(adapter, holder).invoke(this)
                }
            } else {
                if (holder is MenuViewHolder) {
                    // A null element skips binding entirely, so a recycled row keeps whatever its
                    // previous binding set.
                    val element: IntroItem? = mList!![position] as IntroItem?
                    if (element != null) {
                        // Sections come from the holder's current adapter position, not from the
                        // position argument. 0–1 gives "Method 1", 2–5 "Method 2", 6–10 "Method
                        // 3". Any other value, including NO_POSITION (-1), hides the label, title
                        // and description. Example: position 4 shows "Method 2", and position 11
                        // shows its icon with hidden texts. Every branch sets visibility both ways
                        // because recycled rows keep the old state.
                        val adapterPosition: Int = holder.getBindingAdapterPosition()
                        val binding: TrendingShortsBinding = holder.binding

                        if (adapterPosition in 0..1) {
                            (binding.fifth as TextView).visibility = View.VISIBLE
                            binding.fifth.text = "Method 1"
                            (binding.third as TextView).visibility = View.VISIBLE
                            (binding.second as TextView).visibility = View.VISIBLE

                        } else if (adapterPosition in 2..5) {
                            (binding.fifth as TextView).visibility = View.VISIBLE
                            binding.fifth.text = "Method 2"
                            (binding.third as TextView).visibility = View.VISIBLE
                            (binding.second as TextView).visibility = View.VISIBLE
                        } else if (adapterPosition in 6..10) {
                            (binding.fifth as TextView).visibility = View.VISIBLE
                            binding.fifth.text = "Method 3"
                            (binding.third as TextView).visibility = View.VISIBLE
                            (binding.second as TextView).visibility = View.VISIBLE
                        } else {
                            (binding.fifth as TextView).visibility = View.GONE
                            (binding.third as TextView).visibility = View.GONE
                            (binding.second as TextView).visibility = View.GONE
                        }

                        val adapter = holder.adapter
                        (binding.fourth as ImageView).setImageDrawable(ContextCompat.getDrawable(adapter.context, element.iconRes))
                        // Title and description are still filled in when the branch above hid
                        // them, so they show correct text if the row is later made visible.
                        binding.third.setText(element.title)
                        binding.second.setText(element.description)

                        (binding.first as TextView).setOnClickListener(SwitchClickListener(8, holder, adapter))
                    }
                } else if (holder is CardViewHolder) {
                    // Same null rule as menu rows: a null element leaves the recycled card
                    // unchanged.
                    val element: IntroItem? = mList!![position] as IntroItem?

                    if (element != null) {
                        val binding: BindingHolder = holder.binding
                        val adapter = holder.adapter
                        (binding.fourth as ImageView).setImageDrawable(ContextCompat.getDrawable(adapter.context, element.iconRes))
                        (binding.third as TextView).setText(element.title)
                        (binding.second as TextView).setText(element.description)
                        val d: TextView = binding.first as TextView
                        // The click listener is attached to every card, but the visibility below
                        // decides whether it can be tapped.
                        d.setOnClickListener(HowToUseClickListener(adapter, 0))

                        // The action button is only shown on the first card
                        if (holder.getBindingAdapterPosition() == 0) {
                            AppUtils.setViewVisible(d, true)
                        } else {
                            AppUtils.setViewVisible(d, false)
                        }
                    }
                }
            }
        }else {
            // This cast holds because onCreateViewHolder returns only PlaylistItemViewHolder in
            // playlist mode.
            val itemHolder = holder as PlaylistItemViewHolder
            val item = musicProList[position]
            val binding = itemHolder.binding
            val adapter = itemHolder.adapter
            // The playing file is read from ProVideoPlayerActivity's static videoList at
            // currentIndex. getOrNull returns null for an out-of-range index, so no row matches.
            // Any other host yields Unit, which never equals a File, so every row is drawn idle.
            if (binding is VideoPlaylistItemBinding) {
                val playerActivity = adapter.activity
                val proPlayingFile: Any? = if (playerActivity is ProVideoPlayerActivity) {
                    ProVideoPlayerActivity.videoList.getOrNull(ProVideoPlayerActivity.currentIndex)
                } else {
                    Unit
                }
                binding.titleText.setText(FileUtils.getTitle(item))
                binding.sizeText.setText(AppUtils.formatSize(item.length()))
                val context = adapter.context
                // Glide loads the thumbnail from the file's absolute path, shows the placeholder
                // while loading, and falls back to the video error drawable built for this file
                // when loading fails.
                Glide.with(context).load(item.absolutePath)
                    .placeholder(AppUtils.placeholderDrawable())
                    .error(AppUtils.videoErrorDrawable(context, item)).into(binding.thumbnail)

                // Both branches set every color, tint and indicator, because recycled holders keep
                // the previous row's styling. Only idle rows start VideoInfoLoader; the playing
                // row never triggers it.
                if (item == proPlayingFile) {
                    // Playing video row: text and drag handle switch to 2131099690, while the
                    // action icon keeps 2131100651, the same tint idle rows use.
                    binding.titleText.setTextColor(ContextCompat.getColor(context, 2131099690))
                    binding.sizeText.setTextColor(ContextCompat.getColor(context, 2131099690))
                    binding.actionIcon.setImageTintList(
                        ContextCompat.getColorStateList(
                            context,
                            2131100651
                        )
                    )
                    binding.dragHandle.setImageTintList(
                        ContextCompat.getColorStateList(
                            context,
                            2131099690
                        )
                    )
                    binding.idleIndicator.visibility = View.GONE
                    binding.playingIndicator.visibility = View.VISIBLE
                } else {
                    // Idle video row: text, action icon and drag handle all use 2131100651.
                    binding.titleText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            2131100651
                        )
                    )
                    binding.sizeText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            2131100651
                        )
                    )
                    binding.actionIcon.setImageTintList(
                        ContextCompat.getColorStateList(
                            context,
                            2131100651
                        )
                    )
                    binding.dragHandle.setImageTintList(
                        ContextCompat.getColorStateList(
                            context,
                            2131100651
                        )
                    )
                    binding.playingIndicator.visibility = View.GONE
                    binding.idleIndicator.visibility = View.VISIBLE
                    // Each bind of an idle row starts a new load on the IO dispatcher, so
                    // rebinding the same row starts another one.
                    CoroutineScope(Dispatchers.IO).launch {
                        VideoInfoLoader(adapter, item, itemHolder).run()
                    }
                }

                // Video rows pass 0 for the action icon and 1 for the whole row. Music rows pass 2
                // and 3, so one listener class tells all four taps apart.
                binding.actionIcon.setOnClickListener(PlaylistClickListener(adapter, item, 0))

                binding.contentView.setOnClickListener(PlaylistClickListener(adapter, item, 1))
                // With one file or none the action icon is hidden. The check reads the whole list
                // size, so icons change only when rows are rebound, which updateItems does for
                // every row.
                if (adapter.musicProList.size <= 1) {
                    binding.actionIcon.visibility = View.GONE
                } else {
                    binding.actionIcon.visibility = View.VISIBLE
                }
            }
            // Music rows compare absolute paths rather than File equality. The current file comes
            // from MusicPlayerActivity's static playlist at currentIndex, read only when the index
            // is within 0 until playlist.size.
            if (binding is MusicPlaylistItemBinding) {
                val playerActivity = adapter.activity
                val currentFile: File = if (playerActivity is MusicPlayerActivity) {
                    val currentPlayingPosition: Int = MusicPlayerActivity.currentIndex
                    if (currentPlayingPosition >= 0 && currentPlayingPosition < MusicPlayerActivity.playlist.size) {
                        MusicPlayerActivity.playlist.get(MusicPlayerActivity.currentIndex)
                    } else {
                        File("")
                    }
                } else {
                    File("")
                }

                binding.titleText.setText(FileUtils.getTitle(item))
                binding.sizeText.setText(AppUtils.formatSize(item.length()))

                val context = adapter.context
                // Same thumbnail load as video rows, but the error image is chosen from the file's
                // extension.
                Glide.with(context)
                    .load(item.absolutePath)
                    .placeholder(AppUtils.placeholderDrawable())
                    .error(AppUtils.fileTypeIcon(FileUtils.getExtension(item)))
                    .into(binding.thumbnail)
                if (item.absolutePath == currentFile.absolutePath) {
                    // Playing music row: text and drag handle switch to 2131099690, while the
                    // action icon keeps 2131099721, the same tint idle music rows use.
                    binding.titleText.setTextColor(ContextCompat.getColor(context, 2131099690))
                    binding.sizeText.setTextColor(ContextCompat.getColor(context, 2131099690))
                    binding.actionIcon.setImageTintList(
                        ContextCompat.getColorStateList(
                            context,
                            2131099721
                        )
                    )
                    binding.dragHandle.setImageTintList(
                        ContextCompat.getColorStateList(
                            context,
                            2131099690
                        )
                    )
                    binding.idleIndicator.visibility = View.GONE
                    binding.playingIndicator.visibility = View.VISIBLE
                } else {
                    // Idle music row: text, action icon and drag handle all use 2131099721.
                    binding.titleText.setTextColor(ContextCompat.getColor(context, 2131099721))
                    binding.sizeText.setTextColor(ContextCompat.getColor(context, 2131099721))
                    binding.actionIcon.setImageTintList(
                        ContextCompat.getColorStateList(
                            context,
                            2131099721
                        )
                    )
                    binding.dragHandle.setImageTintList(
                        ContextCompat.getColorStateList(
                            context,
                            2131099721
                        )
                    )
                    binding.playingIndicator.visibility = View.GONE
                    binding.idleIndicator.visibility = View.VISIBLE

                    // As with video rows, only idle rows start a background load, and each rebind
                    // starts a new one.
                    CoroutineScope(Dispatchers.IO).launch {
                        MusicInfoLoader(adapter, item, itemHolder).run()
                    }
                }

                binding.actionIcon.setOnClickListener(PlaylistClickListener(adapter, item, 2))

                binding.contentView.setOnClickListener(PlaylistClickListener(adapter, item, 3))


                // The same single-file rule as video rows hides the action icon when the list has
                // fewer than two files.
                if (adapter.musicProList.size <= 1) {
                    binding.actionIcon.visibility = View.GONE
                } else {
                    binding.actionIcon.visibility = View.VISIBLE
                }
            }
            // Drag listeners are set again on every bind, replacing the one from the row's
            // previous use. Video rows pass 0 and music rows pass 1.
            if (binding is VideoPlaylistItemBinding) {
                binding.dragHandle.setOnTouchListener(DragTouchListener(this, itemHolder, 0))
            }
            if (binding is MusicPlaylistItemBinding) {
                binding.dragHandle.setOnTouchListener(DragTouchListener(this, itemHolder, 1))
            }
        }
    }

    /**
     * In how-to-use mode viewType picks the layout: 1 is the ad, 2 the card, anything else the
     * menu. Playlist mode ignores viewType. Each required child is looked up by id, and a missing
     * one throws NullPointerException naming that resource, so a layout mismatch fails here and
     * not later at bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val from = LayoutInflater.from(parent.getContext())
        if(!isProPlayer){
        when (viewType) {
            1 -> {
                val itemView: View = from.inflate(R.layout.how_to_use_ad, parent, false)
                val pBar: ContentLoadingProgressBar =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, R.id.pBar) as ContentLoadingProgressBar?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(R.id.pBar)
                        )
                val mBannerHolder: FrameLayout =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, R.id.mBannerHolder) as FrameLayout?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(R.id.mBannerHolder)
                        )
                val shimmerLayout: ShimmerFrameLayout =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, R.id.shimmerLayout) as ShimmerFrameLayout?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(R.id.shimmerLayout)
                        )
                // This child is only checked for presence and is not passed into the binding.
                if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, 2131363842) as ConstraintLayout? == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + itemView.getResources()
                            .getResourceName(2131363842)
                    )
                }
                val textView: TextView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, 2131364099) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(2131364099)
                        )
                // The ad row is built here; onBindViewHolder recognizes it only by the
                // WebsiteViewHolder class and reads none of these fields directly.
                val factory = BindingHolder(
                    itemView as ConstraintLayout,
                    pBar,
                    mBannerHolder,
                    shimmerLayout,
                    textView,
                    7
                )
                // onBindViewHolder picks the ad path from this holder type.
                return WebsiteViewHolder(this, factory)
            }

            2 -> {
                val itemView: View = from.inflate(R.layout.how_to_use_card, parent, false)
                val actionButton: TextView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, R.id.textView_2) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(R.id.textView_2)
                        )
                val descriptionText: TextView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, R.id.textView_3) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(R.id.textView_3)
                        )
                val titleText: TextView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, R.id.textView_4) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(R.id.textView_4)
                        )
                val imageView: ImageView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, 2131363264) as ImageView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(2131363264)
                        )
                // Checked for presence only, like the ad layout's container.
                if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, 2131364166) as LinearLayout? == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + itemView.getResources()
                            .getResourceName(2131364166)
                    )
                }
                // onBindViewHolder casts fourth to ImageView and first, second and third to
                // TextView, so this argument order must stay in step with those casts.
                val factory = BindingHolder(
                    itemView as ConstraintLayout,
                    actionButton,
                    descriptionText,
                    titleText,
                    imageView,
                    8
                )
                // CardViewHolder rows show the action button only at adapter position 0.
                return CardViewHolder(this, factory)
            }

            else -> {
                val itemView: View = from.inflate(R.layout.how_to_use_menu, parent, false)
                val actionButton: TextView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, R.id.textView_2) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(R.id.textView_2)
                        )
                val descriptionText: TextView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, R.id.textView_3) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(R.id.textView_3)
                        )
                val titleText: TextView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, R.id.textView_4) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(R.id.textView_4)
                        )
                val imageView: ImageView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, 2131363264) as ImageView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(2131363264)
                        )
                // Checked for presence only, matching the card layout's check.
                if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, 2131364166) as LinearLayout? == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + itemView.getResources()
                            .getResourceName(2131364166)
                    )
                }
                // Extra child that only the menu layout has; bind shows it as the "Method" label
                // through the binding's fifth field.
                val methodText: TextView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, R.id.textView_6) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(R.id.textView_6)
                        )
                val factory = TrendingShortsBinding(
                    itemView as ConstraintLayout,
                    actionButton,
                    descriptionText,
                    titleText,
                    imageView,
                    methodText,
                    14
                )
                // MenuViewHolder rows get their section label from the adapter position at bind
                // time.
                return MenuViewHolder(this, factory)
            }
        }
    }else {
            // The host activity's class decides the layout: ProVideoPlayerActivity gets video rows
            // and any other activity gets music rows. Bind then branches on the binding type.
            val binding = if (activity is ProVideoPlayerActivity) {
                val itemView: View = from.inflate(R.layout.video_playlist_item, parent, false)
                val imageView1: ImageView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, R.id.imageView1) as ImageView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(R.id.imageView1)
                        )
                val textView1: TextView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, 2131361989) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(2131361989)
                        )
                val animationView: LottieAnimationView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, R.id.animationView) as LottieAnimationView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(R.id.animationView)
                        )
                // The root view is itself the card, and it is passed twice, filling both the root
                // slot and the card slot of the binding.
                val cardView = itemView as MaterialCardView
                val imageView2: ImageView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, R.id.imageView2) as ImageView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(R.id.imageView2)
                        )
                val textView2: TextView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, 2131361993) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(2131361993)
                        )
                val imageView3: ImageView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, R.id.imageView3) as ImageView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(R.id.imageView3)
                        )
                val textView3: TextView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, 2131361995) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(2131361995)
                        )
                // Checked for presence only. The music layout below skips this check.
                if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, 2131361996) as ImageView? == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + itemView.getResources()
                            .getResourceName(2131361996)
                    )
                }
                VideoPlaylistItemBinding(
                    cardView,
                    imageView1,
                    textView1,
                    animationView,
                    cardView,
                    imageView2,
                    textView2,
                    imageView3,
                    textView3
                )
            } else {
                // The music layout uses the same child ids and binding argument order as the video
                // layout, so bind can read both through matching fields.
                val itemView: View = from.inflate(R.layout.music_playlist_item, parent, false)
                val imageView1: ImageView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, R.id.imageView1) as ImageView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(R.id.imageView1)
                        )
                val textView1: TextView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, 2131361989) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(2131361989)
                        )
                val animationView: LottieAnimationView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, R.id.animationView) as LottieAnimationView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(R.id.animationView)
                        )
                val cardView = itemView as MaterialCardView
                val imageView2: ImageView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, R.id.imageView2) as ImageView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(R.id.imageView2)
                        )
                val textView2: TextView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, 2131361993) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(2131361993)
                        )
                val imageView3: ImageView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, R.id.imageView3) as ImageView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(R.id.imageView3)
                        )
                val textView3: TextView =
                    androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, 2131361995) as TextView?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.getResources()
                                .getResourceName(2131361995)
                        )
                MusicPlaylistItemBinding(
                    cardView,
                    imageView1,
                    textView1,
                    animationView,
                    cardView,
                    imageView2,
                    textView2,
                    imageView3,
                    textView3
                )
            }
            // Both layouts share PlaylistItemViewHolder, and onBindViewHolder tells them apart by
            // the binding's type.
            return PlaylistItemViewHolder(this, binding)
        }
    }
}
