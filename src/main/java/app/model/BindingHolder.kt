package app.model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import video.downloader.fastdownloader.download.R

/**
 * The binding of every small layout that has a root and up to four bound views (a quality card,
 * a list row, a screen with a web view...): each slot is typed View, so callers cast it to the
 * widget their layout holds. classId tells which layout built it.
 */
class BindingHolder @JvmOverloads constructor(
    private val rootView: View,
    @JvmField val first: View?,
    @JvmField val second: View?,
    @JvmField val third: View?,
    @JvmField val fourth: View?,
    @JvmField val classId: Int = 0
) : ViewBinding {

    /** Layouts with a fifth bound view keep it here. */
    @JvmField
    var fifth: View? = null

    constructor(rootView: View, first: View?, second: View?, third: View?, fourth: View?, fifth: View?) :
            this(rootView, first, second, third, fourth, 0) {
        this.fifth = fifth
    }

    override fun getRoot(): View = rootView

    // The quality card's names for its slots.
    val card: View? get() = first
    val qualityCard: View? get() = first
    val qualityNameTV: View? get() = third
    val qualityText: View? get() = third
    val qualitySizeTV: View? get() = fourth
    val sizeText: View? get() = fourth

    companion object {
        /** Inflates the quality card: the card, its icon, the quality label and the size label. */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false): BindingHolder {
            val root = inflater.inflate(R.layout.item_quality_card, parent, false)
            if (attach) parent?.addView(root)
            return BindingHolder(
                root,
                root.findViewById(R.id.qualityCard),
                root.findViewById(R.id.qualityIcon),
                root.findViewById(R.id.qualityText),
                root.findViewById(R.id.sizeText),
                0
            )
        }

        @JvmStatic
        fun inflateCard(inflater: LayoutInflater): BindingHolder = inflate(inflater)
    }
}
