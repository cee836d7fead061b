/*
 * Displays category Edge items as text chips in a RecyclerView whose list is held by an
 * AsyncListDiffer. Each row shows the edge's node name and is styled as selected when its adapter
 * position equals selectedPosition. A tap passes the Edge to callbackItemClick. Nothing in this
 * class changes selectedPosition, so the caller has to update it and rebind to move the highlight.
 */
package app.list

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.country.ui.TypedDiffCallback
import app.views.TextItemBinding
import video.downloader.fastdownloader.download.R
import video.downloader.fastdownloader.download.api.dailymotion.retrofitModels.category.getCategory.Edge

class CategoryAdapter(
    val callbackItemClick: (Any?) -> Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The differ computes list differences off the main thread and dispatches the updates to this
     * adapter, and getItemCount reads its currentList.
     */
    val differ = AsyncListDiffer<Any>(this, TypedDiffCallback(6))
    /**
     * The default of 0 highlights the first item until the caller changes it.
     */
    var selectedPosition: Int = 0

    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflated root must be a TextView, or the cast below throws ClassCastException.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
            ?: throw NullPointerException("rootView")
        val textView = view as TextView
        val binding = TextItemBinding(textView, textView)

        return CategoryItemHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = (holder as CategoryItemHolder)
        val currentList = differ.currentList
        // Every submitted item must be an Edge, or this cast throws.
        val data = currentList[position] as Edge
        holder.binding.tvCategory.text = data.node.name

        with(holder) {
            with(binding.tvCategory) {
                // Both branches set both text color and background tint because recycled views
                // keep whatever styling they had from the last row.
                if (adapter.selectedPosition == bindingAdapterPosition) {
                    setTextColor(
                        ContextCompat.getColor(
                            holder.binding.root.context,
                            R.color.white
                        )
                    )
                    backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                holder.binding.root.context,
                                R.color.mainAppColor
                            )
                        )
                } else {
                    setTextColor(
                        ContextCompat.getColor(
                            holder.binding.root.context,
                            R.color.unselectedTabs
                        )
                    )
                    backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                holder.binding.root.context,
                                R.color.bgSearch
                            )
                        )
                }
                // The listener is replaced on every bind so that it captures this row's current
                // Edge.
                holder.binding.root.setOnClickListener {
                    callbackItemClick.invoke(data)
                }
            }
        }


    }
}
