/*
 * Builds the pages of a website grid for a ViewPager, one page for each key in a map from page
 * position to a list of website items. Each page is inflated from a layout. Its child views are
 * looked up and wrapped in a binding, and each item's icon, title and click handler go into the
 * slot that matches its list index. A click on a slot goes through WebsiteClickListener to the
 * fragment's openWebsite. The page root is added to the container when a page is created and
 * removed when it is destroyed, and the pager tracks the page by that root.
 */
package app.download.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import app.compare.AppUtils
import app.databinding.SettingsBinding
import app.handlers.CommonUtils
import app.home.BrowserFragment
import app.websites.WebsiteItem
import com.airbnb.lottie.LottieAnimationView
import video.downloader.fastdownloader.download.R

/**
 * The map is held by reference, so getCount and each new page read what it holds at call time.
 */
class WebsitesPagerAdapter(
    context: androidx.fragment.app.FragmentActivity,
    list: HashMap<Int, List<WebsiteItem>>,
    frag: BrowserFragment
) : PagerAdapter() {

    val context: Context = context
    val websitesByPage: HashMap<Int, List<WebsiteItem>> = list
    val fragment: BrowserFragment = frag

    /**
     * Positions are looked up as map keys, so keys should run from 0 to size minus 1. For example,
     * keys {0, 2} give a count of 2: page 1 has no entry and shows empty, and key 2 is never
     * shown.
     */
    override fun getCount(): Int = websitesByPage.size

    /**
     * Matches the view against the root that instantiateItem returned; an object of any other type
     * throws on the cast.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object` as ConstraintLayout

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflating with no parent gives the root no layout params from container; it is attached
        // later by addView.
        val inflater = LayoutInflater.from(container.context)
        val view = inflater.inflate(R.layout.item_websites_page, null, false)

        // A required child view that is absent is reported by its resource name
        fun missing(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // The results of these lookups are discarded, so they only make page creation fail with
        // the resource name when those children are missing.
        ViewBindings.findChildViewById<LinearLayout>(view, 2131363400) ?: missing(2131363400)
        ViewBindings.findChildViewById<LottieAnimationView>(view, 2131363799) ?: missing(2131363799)
        ViewBindings.findChildViewById<LottieAnimationView>(view, 2131363800) ?: missing(2131363800)
        ViewBindings.findChildViewById<LottieAnimationView>(view, 2131363801) ?: missing(2131363801)
        ViewBindings.findChildViewById<LottieAnimationView>(view, 2131363802) ?: missing(2131363802)
        ViewBindings.findChildViewById<LottieAnimationView>(view, 2131363803) ?: missing(2131363803)
        ViewBindings.findChildViewById<LottieAnimationView>(view, 2131363804) ?: missing(2131363804)
        ViewBindings.findChildViewById<LottieAnimationView>(view, 2131363805) ?: missing(2131363805)
        ViewBindings.findChildViewById<LottieAnimationView>(view, 2131363806) ?: missing(2131363806)
        // The views found here are passed to the SettingsBinding constructor by position, so the
        // order of the constructor arguments decides which field each view lands in.
        val icon1 = ViewBindings.findChildViewById<ImageView>(view, R.id.icon1) ?: missing(R.id.icon1)
        val text1 = ViewBindings.findChildViewById<TextView>(view, R.id.text1) ?: missing(R.id.text1)
        val row1 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.row1) ?: missing(R.id.row1)
        val icon2 = ViewBindings.findChildViewById<ImageView>(view, R.id.icon2) ?: missing(R.id.icon2)
        val text2 = ViewBindings.findChildViewById<TextView>(view, R.id.text2) ?: missing(R.id.text2)
        val container1 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.container1) ?: missing(R.id.container1)
        val divider1 = ViewBindings.findChildViewById<ImageView>(view, R.id.divider1) ?: missing(R.id.divider1)
        val text3 = ViewBindings.findChildViewById<TextView>(view, R.id.text3) ?: missing(R.id.text3)
        val container2 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.container2) ?: missing(R.id.container2)
        val icon3 = ViewBindings.findChildViewById<ImageView>(view, R.id.icon3) ?: missing(R.id.icon3)
        val text4 = ViewBindings.findChildViewById<TextView>(view, R.id.text4) ?: missing(R.id.text4)
        val divider2 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.divider2) ?: missing(R.id.divider2)
        val icon4 = ViewBindings.findChildViewById<ImageView>(view, R.id.icon4) ?: missing(R.id.icon4)
        val text5 = ViewBindings.findChildViewById<TextView>(view, R.id.text5) ?: missing(R.id.text5)
        val divider3 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.divider3) ?: missing(R.id.divider3)
        val icon5 = ViewBindings.findChildViewById<ImageView>(view, R.id.icon5) ?: missing(R.id.icon5)
        val text6 = ViewBindings.findChildViewById<TextView>(view, R.id.text6) ?: missing(R.id.text6)
        val divider4 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.divider4) ?: missing(R.id.divider4)
        val icon6 = ViewBindings.findChildViewById<ImageView>(view, R.id.icon6) ?: missing(R.id.icon6)
        val divider5 = ViewBindings.findChildViewById<TextView>(view, R.id.divider5) ?: missing(R.id.divider5)
        val divider6 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.divider6) ?: missing(R.id.divider6)
        val divider7 = ViewBindings.findChildViewById<ImageView>(view, R.id.divider7) ?: missing(R.id.divider7)
        val panelA = ViewBindings.findChildViewById<ImageView>(view, R.id.panelA) ?: missing(R.id.panelA)
        val panelB = ViewBindings.findChildViewById<ImageView>(view, R.id.panelB) ?: missing(R.id.panelB)
        val panelC = ViewBindings.findChildViewById<TextView>(view, R.id.panelC) ?: missing(R.id.panelC)
        val pager = ViewBindings.findChildViewById<LinearLayout>(view, 2131364557) ?: missing(2131364557)
        val binding = SettingsBinding(
            view as ConstraintLayout,
            icon1, text1, row1, icon2, text2,
            container1, divider1, text3, container2, icon3,
            text4, divider2, icon4, text5, divider3,
            icon5, text6, divider4, icon6, divider5,
            divider6, divider7, panelA, panelB, panelC,
            pager
        )

        context.getSharedPreferences("DownloaderSharedPref", Context.MODE_PRIVATE)
            .edit()

        // A position with no map entry yields an empty list, so the page keeps its layout's
        // default content and has no click handlers.
        val list = websitesByPage[position] ?: emptyList()
        // Each item fills the slot that matches its list index, and index 8 or higher matches no
        // branch. For example, a list of 10 items shows items 0 to 7 and drops items 8 and 9.
        list.forEachIndexed { index, model0 ->
            val model = model0

            if (index == 0) {
                // An iconRes that names no drawable makes getDrawable throw, which aborts the
                // whole page.
                val d = ContextCompat.getDrawable(context, model.iconRes)
                binding.icon1.setImageDrawable(d)
                binding.text1.text = model.title
                binding.row1.setOnClickListener(WebsiteClickListener(this, model, 0))
            }

            if (index == 1) {
                val d = ContextCompat.getDrawable(context, model.iconRes)
                binding.icon2.setImageDrawable(d)
                binding.text2.text = model.title
                binding.container1.setOnClickListener(WebsiteClickListener(this, model, 1))
            }

            // Slot 2 puts its icon into divider1 and takes clicks on container2.
            if (index == 2) {
                val d = ContextCompat.getDrawable(context, model.iconRes)
                (binding.divider1 as ImageView).setImageDrawable(d)
                binding.text3.text = model.title
                binding.container2.setOnClickListener(WebsiteClickListener(this, model, 2))
            }

            // Slots 3, 4 and 5 take clicks on divider2, divider3 and divider4, not on their icon
            // or text.
            if (index == 3) {
                val d = ContextCompat.getDrawable(context, model.iconRes)
                binding.icon3.setImageDrawable(d)
                binding.text4.text = model.title
                binding.divider2.setOnClickListener(WebsiteClickListener(this, model, 3))
            }

            if (index == 4) {
                val d = ContextCompat.getDrawable(context, model.iconRes)
                binding.icon4.setImageDrawable(d)
                binding.text5.text = model.title
                binding.divider3.setOnClickListener(WebsiteClickListener(this, model, 4))
            }

            if (index == 5) {
                val d = ContextCompat.getDrawable(context, model.iconRes)
                binding.icon5.setImageDrawable(d)
                binding.text6.text = model.title
                binding.divider4.setOnClickListener(WebsiteClickListener(this, model, 5))
            }

            // Slot 6 writes its title into divider5 and takes clicks on divider6.
            if (index == 6) {
                val d = ContextCompat.getDrawable(context, model.iconRes)
                binding.icon6.setImageDrawable(d)
                (binding.divider5 as TextView).text = model.title
                binding.divider6.setOnClickListener(WebsiteClickListener(this, model, 6))
            }

            // The last slot shows a remote image when one is set, else the local icon
            if (index == 7) {
                // A non-empty imageUrl shows divider7 and panelB and hides panelA; an empty one
                // does the reverse and uses the local icon. Both branches set all three
                // visibilities, so the result does not depend on the layout defaults.
                if (model.imageUrl.isNotEmpty()) {
                    binding.divider7.visibility = View.VISIBLE
                    binding.panelA.visibility = View.GONE
                    binding.panelB.visibility = View.VISIBLE

                    // The load runs asynchronously, and if it fails panelB shows
                    // no_image_placeholder.
                    Glide.with(context)
                        .load(model.imageUrl)
                        .error(R.drawable.no_image_placeholder)
                        .into(binding.panelB as ImageView)
                } else {
                    binding.panelB.visibility = View.GONE
                    binding.panelA.visibility = View.VISIBLE
                    binding.divider7.visibility = View.GONE

                    val d = ContextCompat.getDrawable(context, model.iconRes)
                    (binding.panelA as ImageView).setImageDrawable(d)
                }

                // Every occurrence of _AD is removed only from the displayed text, so "Game_AD"
                // shows as "Game" while the listener still gets the unchanged item.
                val adText = model.title.replace("_AD", "")
                (binding.panelC as TextView).text = adText
                binding.pager.setOnClickListener(WebsiteClickListener(this, model, 7))
            }
        }

        // Adding the root is what makes the page visible, and returning it gives isViewFromObject
        // and destroyItem the object to match.
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the root that instantiateItem returned; any other object throws on the cast.
        container.removeView(`object` as ConstraintLayout)
    }
}
