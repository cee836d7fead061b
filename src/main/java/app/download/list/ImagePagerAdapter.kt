/*
 * ViewPager adapter that shows one drawable resource per page. It inflates a fresh page layout for
 * each position and removes it when the pager destroys it.
 */
package app.download.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import video.downloader.fastdownloader.download.R

class ImagePagerAdapter(private val images: ArrayList<Int>) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        // The page is inflated without attaching, so it can be added explicitly below and returned
        // as the key that isViewFromObject compares.
        val inflate = inflater.inflate(R.layout.item_premium_page, container, false)
        val image: ImageView = inflate.findViewById<View>(R.id.image) as ImageView
        image.setImageResource(images[position])
        container.addView(inflate)
        return inflate
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // The page root is treated as a LinearLayout here and in isViewFromObject, and both casts
        // throw otherwise.
        container.removeView(any as LinearLayout)
    }

    override fun getCount(): Int {
        return images.size
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any as LinearLayout
    }
}
