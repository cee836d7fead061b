/*
 * Feeds a RecyclerView with one fixed kind of row, chosen by the constructor used, showing
 * GetTrendsItem, Edge, CategoryEdge or SearchEdge items. The constructor fixes viewType and the
 * TypedDiffCallback code together, and the AsyncListDiffer's current list is the only item source
 * for both counting and binding. onCreateViewHolder inflates the layout for that kind and wraps it
 * in a matching holder class. onBindViewHolder then casts the holder and the item back to the
 * types that kind expects, so a submitted list whose items don't match the kind throws
 * ClassCastException at bind time. Each bound row gets a SwitchClickListener that carries the
 * holder's adapter, the item and a code that differs between kinds.
 */
package app.country.ui

import app.chat.SwitchClickListener
import app.compare.AppUtils
import app.explore.ItemClickHandler
import app.databinding.FilterItemBinding
import app.handlers.CommonUtils
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import video.downloader.fastdownloader.download.R
import app.list.ConstraintBindingHolder
import app.list.ConstraintItemHolder
import app.list.ConstraintRowHolder
import app.list.ImageScaleListener
import app.list.LinearItemHolder
import app.list.PlainItemHolder
import app.list.RootItemHolder
import app.list.TextBindingHolder
import app.model.BindingHolder
import app.views.TextItemBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.AsyncListDiffer
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.suggestedSearch.getSuggestedSearch.Edge
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.categoryWiseVideos.getCategoryWiseVideos.Edge as CategoryEdge
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.search.getSearch.Edge as SearchEdge
import video.downloader.fastdownloader.download.api.trends.model.GetTrendsItem

/**
 * With no primary constructor, every secondary constructor must assign all three vals itself,
 * which is why each when branch below repeats the onItemClick assignment.
 */
class MediaItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The row kind for every position. onCreateViewHolder switches on this field rather than on
     * its own viewType argument, so one instance never mixes layouts.
     */
    val viewType: Int
    /**
     * Function1<*, *> accepts any one-argument function. The ItemClickHandler constructor also
     * stores its handler here, so that type must itself be a Function1.
     */
    val onItemClick: Function1<*, *>
    /**
     * Holds the displayed list. A newly submitted list is diffed against the old one off the main
     * thread, using the callback code picked in the constructor, and the resulting change
     * notifications go to this adapter.
     */
    val differ: AsyncListDiffer<Any>

    constructor(callbackItemClick: Function1<*, *>) : super() {
        // Kind 0 pairs with diff code 0, a pairing only this constructor gives.
        viewType = 0
        onItemClick = callbackItemClick
        differ = AsyncListDiffer(this, TypedDiffCallback(0))
    }

    constructor(callBackItemClick: ItemClickHandler): super() {
        // Kind 1 with diff code 5, the same pairing the Int constructor gives for 1.
        viewType = 1
        onItemClick = callBackItemClick
        differ = AsyncListDiffer(this, TypedDiffCallback(5))
    }

    constructor(viewType: Int, callbackItemClick: Function1<*, *>) {
        // The kind is stored as given, and the diff code follows from it. For example,
        // MediaItemAdapter(7, f) stores 7 with code 12, and because 7 has no case of its own in
        // binding or creation, it binds and inflates through the else branches, the music layout
        // with CategoryEdge items.
        this.viewType = viewType
        when (viewType) {
            4 -> {
                onItemClick = callbackItemClick
                differ = AsyncListDiffer(this, TypedDiffCallback(9))
            }

            7 -> {
                onItemClick = callbackItemClick
                differ = AsyncListDiffer(this, TypedDiffCallback(12))
            }

            // Kind 1 lists suggestion edges (the explore search screen), so it diffs them as such.
            1 -> {
                onItemClick = callbackItemClick
                differ = AsyncListDiffer(this, TypedDiffCallback(5))
            }

            else -> {
                // Every other value, including 0, 2, 3, 5 and 6, gets diff code 8. Passing 0 here
                // therefore differs from the Function1 constructor, which pairs 0 with code 0.
                onItemClick = callbackItemClick
                differ = AsyncListDiffer(this, TypedDiffCallback(8))
            }
        }
    }

    // The trailing marker parameter only tells this overload apart from the other DispatchLambda constructors.
    constructor(callbackItemClick: Function1<*, *>, marker: Byte) {
        // Kind 5 with diff code 10; the Byte value is never read.
        viewType = 5
        onItemClick = callbackItemClick
        differ = AsyncListDiffer(this, TypedDiffCallback(10))
    }

    constructor(callbackItemClick: Function1<*, *>, marker: Char) {
        // Kind 6 with diff code 11; like the Byte one, the Char value is never read.
        viewType = 6
        onItemClick = callbackItemClick
        differ = AsyncListDiffer(this, TypedDiffCallback(11))
    }

    override fun getItemCount(): Int {
        // Counts the differ's current list, so the count matches what was last dispatched to
        // RecyclerView; before any list is submitted this is 0.
        return differ.currentList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // One snapshot is read per bind, and each branch indexes it by position.
        val list = differ.currentList
        when (viewType) {
            // Each branch casts the holder to the class onCreateViewHolder returns for the same
            // kind, and the item to the type that kind lists.
            6 -> {
                val holder = holder as TextBindingHolder
                val item=list[position] as GetTrendsItem
                holder.binding.apply {
                    tvCategory.text = item.title
                    // The click code for this kind is 21; the codes used across the branches are
                    // 21, 20, 2, 17, 18, 16, 19 and 22, all different.
                    root.setOnClickListener(SwitchClickListener(21, holder.adapter, item))
                }
            }
            5 -> {
                val holder = holder as ConstraintRowHolder
                val item=list[position] as CategoryEdge
                // Selecting the title TextView is what lets it scroll when its layout uses marquee
                // ellipsizing.
                holder.binding.apply {
                    (tvJockey as TextView).text = item.node.story.title
                    (tvJockey as TextView).isSelected = true

                    val imageView = image as ImageFilterView
                    // Glide first shows a copy at 3% of full size, then the center-cropped image.
                    // The request is passed through CommonUtils.applyFadeTransition with the
                    // default config before the error resource and target are set.
                    val request = Glide.with(imageView).load(item.node.story.thumbnail.url)
                        .thumbnail(0.03f).centerCrop()
                    CommonUtils.applyFadeTransition(CommonUtils.createDefaultConfig(), request)
                        .error(2131231444)
                        .into(imageView)
                    (constItem as ConstraintLayout).setOnClickListener(SwitchClickListener(20, holder.adapter, item))
                }

            }
            0 -> {
                val holder = holder as BindingViewHolder
                val item= list[position] as GetTrendsItem
                holder.itemBinding.apply {
                    (txtTitle as TextView).text = item.title
                    (txtVolume as TextView).text = "${item.volume} searches"
                    // Any exception from parsing the start text or computing the age hides the age
                    // label instead of failing the bind. Title and volume are already set by then.
                    try {
                        // Strip the zone marker and "at" so the remaining text can be parsed as a date
                        var a=item.started.replace("UTC","").replace("at","")
                            .trim()
                        (tvHoursAgo as TextView).text =
                            AppUtils.getHoursAgo(AppUtils.getDate(a), (root as ConstraintLayout).context)
                    } catch (e: Exception) {
                        AppUtils.gone(tvHoursAgo as TextView, false)
                    }
                    (root as ConstraintLayout).setOnClickListener(SwitchClickListener(2, holder.adapter!!, item))
                }
            }
            2 -> {

                val holder = holder as ConstraintItemHolder
                val item = list[position] as CategoryEdge
                holder.binding.apply {
                    // override(200, 200) makes Glide decode at 200 by 200 pixels, while kinds 4, 5
                    // and the else kind load at the target view's size.
                    val request = Glide.with(image as ImageFilterView)
                        .load(item.node.story.thumbnail.url).override(200, 200)
                        .thumbnail(0.03f).centerCrop()
                    // ImageScaleListener receives this binding and 0; kind 3 passes 1 instead.
                    CommonUtils.applyFadeTransition(CommonUtils.createDefaultConfig(), request)
                        .listener(ImageScaleListener(this, 0))
                        .error(2131231444)
                        .into(image as ImageFilterView)
                    (txtTitle as TextView).apply {
                        text =item.node.story.title
                        // The age below goes through AppUtils.formatTimeStamp without the try that
                        // kind 0 uses, so an exception there propagates out of onBindViewHolder.
                        isSelected = true
                    }

                    (txtTime as TextView).text =
                        AppUtils.getHoursAgo(AppUtils.formatTimeStamp(item.node.story.createDate), (root as ConstraintLayout).context)
                    (txtSize as TextView).text =
                        "${
                            AppUtils.getViews(
                                (0..50000).random()
                            )
                        } views"
                    (root as ConstraintLayout).setOnClickListener(SwitchClickListener(17, holder.adapter, item))
                }
            }
            3 -> {

                val holder = holder as ConstraintBindingHolder
                // Search edges keep title, thumbnail and createdAt directly on node, whereas
                // category edges nest them under node.story.
                val item = list[position] as SearchEdge
                holder.binding.apply {
                    val request = Glide.with(image as ImageFilterView)
                        .load(item.node.thumbnail.url).override(200, 200)
                        .thumbnail(0.03f).centerCrop()
                    CommonUtils.applyFadeTransition(CommonUtils.createDefaultConfig(), request)
                        .listener(ImageScaleListener(this, 1))
                        .error(2131231444)
                        .into(image as ImageFilterView)
                    (txtTitle as TextView).apply {
                        text =item.node.title
                        isSelected = true
                    }

                    (txtTime as TextView).text =
                        AppUtils.getHoursAgo(AppUtils.formatTimeStamp(item.node.createdAt), (root as ConstraintLayout).context)
                    (txtSize as TextView).text =
                        "${
                            AppUtils.getViews(
                                (0..50000).random()
                            )
                        } views"
                    (root as ConstraintLayout).setOnClickListener(SwitchClickListener(18, holder.adapter, item))
                }
            }
            1 -> {
                // Only the name is bound here; the image child that onCreateViewHolder requires is
                // left untouched.
                val holder = holder as LinearItemHolder
                val item=list[position] as Edge
                holder.binding.apply {
                    (txtName as TextView).text = item.node.name
                    val sw= SwitchClickListener(16, holder.adapter, item)
                    (linSeasonItem as LinearLayout).setOnClickListener(sw)
                }
            }
            4 -> {
                // RootItemHolder exposes typed views, so unlike the branches above, no view casts
                // are needed.
                val holder = holder as RootItemHolder
                val item=list[position] as CategoryEdge
                holder.binding.apply {
                    tvName.text = item.node.story.title
                    tvName.isSelected = true
                    val request = Glide.with(image).load(item.node.story.thumbnail.url)
                        .thumbnail(0.03f).centerCrop()
                    CommonUtils.applyFadeTransition(CommonUtils.createDefaultConfig(), request)
                        .error(2131231444)
                        .into(image)
                    childView.setOnClickListener(SwitchClickListener(19, holder.adapter, item))
                }
            }
            else -> {
                // Reached for kind 7 and for any kind not listed, and the item must be a
                // CategoryEdge.
                val holder = holder as PlainItemHolder
                val item=list[position] as CategoryEdge
                holder.binding.apply {
                    tvName.text= "${
                        AppUtils.getViews(
                            (0..50000).random()
                        )
                    } views"
                    val request = Glide.with(image).load(item.node.story.thumbnail.url)
                        .thumbnail(0.03f).centerCrop()
                    CommonUtils.applyFadeTransition(CommonUtils.createDefaultConfig(), request)
                        .error(2131231444)
                        .into(image)
                    childView.setOnClickListener(SwitchClickListener(22, holder.adapter, item))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every holder this instance creates is of the same class, since the choice depends only
        // on the stored kind.
        when (this.viewType) {

            6 -> {
                val view: View? =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_trend_chip, parent, false)
                // Kept as a guard on a null inflate result, so the failure is an explicit
                // exception rather than a failed cast.
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                // The chip layout's root must itself be a TextView, because it serves as both root
                // and text of the binding.
                val textView = view as TextView
                val viewBind = TextItemBinding(textView, textView)
                return TextBindingHolder(this, viewBind)
            }
            1 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_suggestion, parent, false)
                // id always holds the ID about to be looked up. For example, if the image child is
                // found but the text child is not, id has already advanced and the message names
                // the text ID.
                var id = 2131364174
                // The image child must exist, but it is not kept in the binding.
                if (ViewBindings.findChildViewById<View>(view, 2131364174) as ImageView? != null) {
                    id = 2131364409
                    val view1 = ViewBindings.findChildViewById<TextView>(view, 2131364409)
                    if (view1 != null) {
                        val layout = view as LinearLayout
                        // Only the text slot is filled here; the other view slots are null.
                        val viewBind = BindingHolder(layout, null, view1, null, null, 13)
                        return LinearItemHolder(this, viewBind)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            5 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_sports_video, parent, false)
                // Both an image child and a text child must exist, or the message names the first
                // one missing.
                var id = R.id.view1
                val view1 = ViewBindings.findChildViewById<ImageFilterView>(view, R.id.view1)
                if (view1 != null) {
                    id = 2131364420
                    val view2 = ViewBindings.findChildViewById<TextView>(view, 2131364420)
                    if (view2 != null) {
                        val layout = view as ConstraintLayout
                        // Kinds 5 and 4 and the else kind each build a FilterItemBinding from an
                        // image and a text child, but with different layouts and trailing codes.
                        val viewBind = FilterItemBinding(layout, view1, view2, 19)
                        return ConstraintRowHolder(this, viewBind)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }

            0 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_trend, parent, false)
                // All four children must be present and are checked in this order. They are then
                // handed to BindingHolder in the order view4, view3, view1, view2.
                var id = 2131364339
                val view1 = ViewBindings.findChildViewById<TextView>(view, 2131364339)
                if (view1 != null) {
                    id = 2131364389
                    val view2 = ViewBindings.findChildViewById<TextView>(view, 2131364389)
                    if (view2 != null) {
                        id = R.id.title
                        val view3 = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                        if (view3 != null) {
                            id = R.id.view4
                            val view4 = ViewBindings.findChildViewById<View>(view, R.id.view4)
                            if (view4 != null) {
                                val layout = view as ConstraintLayout
                                val viewBind = BindingHolder(layout, view4, view3, view1, view2, 10)
                                return BindingViewHolder(this, viewBind)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            2 -> {
                // Kinds 2 and 3 share one layout through videoBinding and differ only in holder
                // class.
                val itemViewBinding = videoBinding(parent)
                return ConstraintItemHolder(this, itemViewBinding)
            }
            3 -> {
                val itemViewBinding = videoBinding(parent)
                return ConstraintBindingHolder(this, itemViewBinding)
            }
            4 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_short_video, parent, false)
                var id = R.id.view1
                val view1 = ViewBindings.findChildViewById<ImageFilterView>(view, R.id.view1)
                if (view1 != null) {
                    id = 2131364420
                    val view2 = ViewBindings.findChildViewById<TextView>(view, 2131364420)
                    if (view2 != null) {
                        val layout = view as ConstraintLayout
                        val viewBind = FilterItemBinding(layout, view1, view2, 0)
                        return RootItemHolder(this, viewBind)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_music_video, parent, false)
                var id = R.id.view1
                val view1 = ViewBindings.findChildViewById<ImageFilterView>(view, R.id.view1)
                if (view1 != null) {
                    id = R.id.view2
                    val view2 = ViewBindings.findChildViewById<TextView>(view, R.id.view2)
                    if (view2 != null) {
                        val layout = view as ConstraintLayout
                        val viewBind = FilterItemBinding(layout, view1, view2, 1)
                        return PlainItemHolder(this, viewBind)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
        }
    }

    /** The video row of kinds 2 and 3: image, title, age and views. */
    private fun videoBinding(parent: ViewGroup): BindingHolder {
        // No presence check is made here, so a child that findViewById doesn't find reaches
        // BindingHolder as null.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_explore_video, parent, false)
        return BindingHolder(view, view.findViewById(R.id.videoImage), view.findViewById(R.id.videoTitle),
            view.findViewById(R.id.videoTime), view.findViewById(R.id.videoSize), 0)
    }
}
