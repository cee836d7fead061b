/*
 * Opens ExploreCategoryActivity when a section's view-all control is clicked. The activity gets
 * the id stored in the shared Ref as categoryId and a fixed header as categoryHeader. sectionIndex
 * picks the header and the event name: 0 is TV, 1 Sports, 2 Fun, 3 Short Films, 4 Music and any
 * other value News. Each branch checks for a connection first and shows a no-network toast when
 * offline.
 */
package app.explore

import android.content.Intent
import android.view.View
import android.widget.Toast
import app.compare.AppUtils
import kotlin.jvm.internal.Ref
import video.downloader.fastdownloader.download.R
import app.handlers.BaseActivity
import video.downloader.fastdownloader.download.activities.exploreVideos.ExploreCategoryActivity

/**
 * idRef is read at click time, not when the listener is built. An id written into the Ref later,
 * as fetchTvSection does for the TV id, is therefore the one that gets sent.
 */
class ViewAllClickListener(private val fragment: ExploreVideosFragment,private val idRef: Ref.ObjectRef<String>,private val sectionIndex : Int) : View.OnClickListener{

    override fun onClick(view: View?) {
        when(sectionIndex){
            0->{
                // A click does nothing while the fragment has no activity. The host must be
                // BaseActivity, or the cast below throws.
                fragment.activity?.let {
                    if (AppUtils.isInternetAvailable(it)) {
                        (it as BaseActivity).logEvent("explore_tv_view_all")
                        val i = Intent(it, ExploreCategoryActivity::class.java)
                        // categoryId always comes from the Ref, whatever the section. The Ref
                        // passed to each listener decides which category actually opens, and the
                        // index only picks the label and the event.
                        i.putExtra("categoryId", idRef.element)
                        // The header is a literal string, not a string resource.
                        i.putExtra("categoryHeader", "TV")
                        fragment.startActivity(i)
                    } else {
                        Toast.makeText(it, fragment.getString(R.string.no_network), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
            // This branch works like branch 0, with the Sports event and header.
            1 ->{
                fragment.activity?.let {
                    if (AppUtils.isInternetAvailable(it)) {
                        (it as BaseActivity).logEvent("explore_sports_view_all")
                        val i = Intent(it, ExploreCategoryActivity::class.java)
                        i.putExtra("categoryId", idRef.element)
                        i.putExtra("categoryHeader", "Sports")
                        fragment.startActivity(i)
                    } else {
                        Toast.makeText(it, fragment.getString(R.string.no_network), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
            // Same flow again, with the Fun event and header.
            2->{
                fragment.activity?.let {
                    if (AppUtils.isInternetAvailable(it)) {
                        (it as BaseActivity).logEvent("explore_fun_view_all")
                        val i = Intent(it, ExploreCategoryActivity::class.java)
                        i.putExtra("categoryId", idRef.element)
                        i.putExtra("categoryHeader", "Fun")
                        fragment.startActivity(i)
                    } else {
                        Toast.makeText(it, fragment.getString(R.string.no_network), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
            // Same flow, with the Short Films event and header.
            3->{
                fragment.activity?.let {
                    if (AppUtils.isInternetAvailable(it)) {
                        (it as BaseActivity).logEvent("explore_shorts_view_all")
                        val i = Intent(it, ExploreCategoryActivity::class.java)
                        i.putExtra("categoryId", idRef.element)
                        i.putExtra("categoryHeader", "Short Films")
                        fragment.startActivity(i)
                    } else {
                        Toast.makeText(it, fragment.getString(R.string.no_network), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
            // Same flow, with the Music event and header.
            4->{
                fragment.activity?.let {
                    if (AppUtils.isInternetAvailable(it)) {
                        (it as BaseActivity).logEvent("explore_music_view_all")
                        val i = Intent(it, ExploreCategoryActivity::class.java)
                        i.putExtra("categoryId", idRef.element)
                        i.putExtra("categoryHeader", "Music")
                        fragment.startActivity(i)
                    } else {
                        Toast.makeText(it, fragment.getString(R.string.no_network), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
            else->{
                // Any sectionIndex above 4 or below 0 lands here and opens the News header.
                fragment.activity?.let {
                    if (AppUtils.isInternetAvailable(it)) {
                        (it as BaseActivity).logEvent("explore_news_view_all")
                        val i = Intent(it, ExploreCategoryActivity::class.java)
                        i.putExtra("categoryId", idRef.element)
                        i.putExtra("categoryHeader", "News")
                        fragment.startActivity(i)
                    } else {
                        // The toast uses the host activity as its context, and the message comes
                        // from the fragment's resources.
                        Toast.makeText(it, fragment.getString(R.string.no_network), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }
    }
}
