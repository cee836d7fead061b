/*
 * Attaches a click listener to each of 23 site views in the MoreWebsitesActivity binding, then
 * sets every view's compound drawables from the state in DialogCardBinding. Each view first gets a
 * WebStoreClickListener built from the shared activity and prefs plus an integer of its own.
 * Afterwards prefs.isSiteEnabled picks one of two right-hand drawable ids for each view, while its
 * left drawable id stays fixed. The binding must already be inflated before setUp runs, since
 * every view is read straight from it.
 */
package app.handlers

import app.model.DialogCardBinding
import video.downloader.fastdownloader.download.activities.MoreWebsitesActivity

/**
 * Holds only the two references it is given; prefs is shared by every listener created in setUp
 * and is also the source of each isSiteEnabled check, so all views read one state object.
 */
class WebsitesSetupCoroutine(
    private val activity: MoreWebsitesActivity,
    private val prefs: DialogCardBinding,
) {

    /**
     * Listeners are installed before icons are chosen, but neither half reads what the other
     * writes; what matters is that the binding views exist and prefs is readable when this runs.
     */
    fun setUp() {

        // The numbers given to the listeners are all different and together cover 0 through 22, so
        // adding a view with a repeated number would give two views the same listener argument.
        val tiktok = activity.binding.tiktok

        // A new listener object is created per view rather than one shared instance, so each
        // carries its own number.
        tiktok.setOnClickListener(
            WebStoreClickListener(activity, prefs, 16)
        )

        val naukri = activity.binding.naukri
        naukri.setOnClickListener(
            WebStoreClickListener(activity, prefs, 4)
        )

        val twitch = activity.binding.twitch
        twitch.setOnClickListener(
            WebStoreClickListener(activity, prefs, 8)
        )
        val vk = activity.binding.vk
        vk.setOnClickListener(
            WebStoreClickListener(activity, prefs, 9)
        )
        val myspace = activity.binding.myspace
        myspace.setOnClickListener(
            WebStoreClickListener(activity, prefs, 10)
        )
        val news18 = activity.binding.news18
        news18.setOnClickListener(
            WebStoreClickListener(activity, prefs, 11)
        )
        val timesOfIndia = activity.binding.timesOfIndia
        timesOfIndia.setOnClickListener(
            WebStoreClickListener(activity, prefs, 12)

        )
        val vine = activity.binding.vine
        vine.setOnClickListener(
            WebStoreClickListener(activity, prefs, 13)
        )

        val vimeo = activity.binding.vimeo
        vimeo.setOnClickListener(
            WebStoreClickListener(activity, prefs, 14)
        )

        val mxPlayer = activity.binding.mxPlayer
        mxPlayer.setOnClickListener(
            WebStoreClickListener(activity, prefs, 15)

        )

        val nineFlix = activity.binding.nineFlix
        nineFlix.setOnClickListener(
            WebStoreClickListener(activity, prefs, 17)
        )

        val tumblr = activity.binding.tumblr
        tumblr.setOnClickListener(
            WebStoreClickListener(activity, prefs, 18)

        )

        val vidio = activity.binding.vidio
        vidio.setOnClickListener(
            WebStoreClickListener(activity, prefs, 19)

        )
        val pinkvilla = activity.binding.pinkvilla
        pinkvilla.setOnClickListener(
            WebStoreClickListener(activity, prefs, 20)

        )

        val liveLeak = activity.binding.liveLeak
        liveLeak.setOnClickListener(
            WebStoreClickListener(activity, prefs, 21)

        )

        val tv9Telugu = activity.binding.tv9Telugu
        tv9Telugu.setOnClickListener(
            WebStoreClickListener(activity, prefs, 22)

        )
        // vimpleRu receives 0, the lowest listener number; the numbering follows neither the order
        // of the views here nor the numbers used for isSiteEnabled below.
        val vimpleRu = activity.binding.vimpleRu
        vimpleRu.setOnClickListener(
            WebStoreClickListener(activity, prefs, 0)

        )

        val yoump4info = activity.binding.yoump4info
        yoump4info.setOnClickListener(
            WebStoreClickListener(activity, prefs, 1)

        )
        val soundcloud = activity.binding.soundcloud
        soundcloud.setOnClickListener(
            WebStoreClickListener(activity, prefs, 2)

        )
        // tiktok2 is a separate view from tiktok, with its own listener number 3 where tiktok has
        // 16.
        val tiktok2 = activity.binding.tiktok2
        tiktok2.setOnClickListener(
            WebStoreClickListener(activity, prefs, 3)

        )
        val udemy = activity.binding.udemy
        udemy.setOnClickListener(
            WebStoreClickListener(activity, prefs, 5)

        )
        val imdb = activity.binding.imdb
        imdb.setOnClickListener(
            WebStoreClickListener(activity, prefs, 6)

        )
        // git is the last listener; after this every one of the 23 views has a click handler,
        // before any drawable is touched.
        val git = activity.binding.git
        git.setOnClickListener(
            WebStoreClickListener(activity,prefs, 7)

        )

        // The right-hand drawable shows whether the site is enabled in the preferences.
        if (prefs.isSiteEnabled(12)) {
            // Arguments are left, top, right and bottom resource ids, and 0 leaves that side
            // without a drawable, so only left and right are drawn. The left id is fixed per view;
            // the right id is one of the same two ids in every block, picked by the check above.
            mxPlayer.setCompoundDrawablesWithIntrinsicBounds(
                2131231969,
                0,
                2131230970,
                0
            )
        } else {
            mxPlayer.setCompoundDrawablesWithIntrinsicBounds(
                2131231969,
                0,
                2131230969,
                0
            )
        }

        // The number checked for a view is set separately from its listener number: vimeo's
        // listener got 14, but its icon follows isSiteEnabled(13).
        if (prefs.isSiteEnabled(13)) {
            vimeo.setCompoundDrawablesWithIntrinsicBounds(
                2131232278,
                0,
                2131230970,
                0
            )
        } else {
            vimeo.setCompoundDrawablesWithIntrinsicBounds(
                2131232278,
                0,
                2131230969,
                0
            )
        }

        if (prefs.isSiteEnabled(3)) {
            twitch.setCompoundDrawablesWithIntrinsicBounds(
                2131232232,
                0,
                2131230970,
                0
            )
        } else {
            twitch.setCompoundDrawablesWithIntrinsicBounds(
                2131232232,
                0,
                2131230969,
                0
            )
        }

        // Example: for tiktok, if isSiteEnabled(1) returns true the right drawable is 2131230970,
        // otherwise 2131230969; its listener number 16 plays no part here.
        if (prefs.isSiteEnabled(1)) {
            tiktok.setCompoundDrawablesWithIntrinsicBounds(
                2131231543,
                0,
                2131230970,
                0
            )
        } else {
            tiktok.setCompoundDrawablesWithIntrinsicBounds(
                2131231543,
                0,
                2131230969,
                0
            )
        }

        if (prefs.isSiteEnabled(2)) {
            naukri.setCompoundDrawablesWithIntrinsicBounds(
                2131231670,
                0,
                2131230970,
                0
            )
        } else {
            naukri.setCompoundDrawablesWithIntrinsicBounds(
                2131231670,
                0,
                2131230969,
                0
            )
        }

        if (prefs.isSiteEnabled(11)) {
            timesOfIndia.setCompoundDrawablesWithIntrinsicBounds(
                2131231544,
                0,
                2131230970,
                0
            )
        } else {
            timesOfIndia.setCompoundDrawablesWithIntrinsicBounds(
                2131231544,
                0,
                2131230969,
                0
            )
        }

        if (prefs.isSiteEnabled(4)) {
            vk.setCompoundDrawablesWithIntrinsicBounds(
                2131232373,
                0,
                2131230970,
                0
            )
        } else {
            vk.setCompoundDrawablesWithIntrinsicBounds(
                2131232373,
                0,
                2131230969,
                0
            )
        }

        if (prefs.isSiteEnabled(6)) {
            vine.setCompoundDrawablesWithIntrinsicBounds(
                2131232264,
                0,
                2131230970,
                0
            )
        } else {
            vine.setCompoundDrawablesWithIntrinsicBounds(
                2131232264,
                0,
                2131230969,
                0
            )
        }

        if (prefs.isSiteEnabled(18)) {
            myspace.setCompoundDrawablesWithIntrinsicBounds(
                2131231681,
                0,
                2131230970,
                0
            )
        } else {
            myspace.setCompoundDrawablesWithIntrinsicBounds(
                2131231681,
                0,
                2131230969,
                0
            )
        }

        // soundcloud's state comes from index 9, while 9 is also vk's listener number; equal
        // numbers in the two sets do not refer to the same view.
        if (prefs.isSiteEnabled(9)) {
            soundcloud.setCompoundDrawablesWithIntrinsicBounds(
                2131232059,
                0,
                2131230970,
                0
            )
        } else {
            soundcloud.setCompoundDrawablesWithIntrinsicBounds(
                2131232059,
                0,
                2131230969,
                0
            )
        }

        if (prefs.isSiteEnabled(21)) {
            news18.setCompoundDrawablesWithIntrinsicBounds(
                2131231678,
                0,
                2131230970,
                0
            )
        } else {
            news18.setCompoundDrawablesWithIntrinsicBounds(
                2131231678,
                0,
                2131230969,
                0
            )
        }

        if (prefs.isSiteEnabled(22)) {
            vidio.setCompoundDrawablesWithIntrinsicBounds(
                2131232378,
                0,
                2131230970,
                0
            )
        } else {
            vidio.setCompoundDrawablesWithIntrinsicBounds(
                2131232378,
                0,
                2131230969,
                0
            )
        }

        // pinkvilla checks 23, the largest number used here; the checks cover 1 through 23, each
        // exactly once, which is one above the 0 to 22 range of listener numbers.
        if (prefs.isSiteEnabled(23)) {
            pinkvilla.setCompoundDrawablesWithIntrinsicBounds(
                2131232060,
                0,
                2131230970,
                0
            )
        } else {
            pinkvilla.setCompoundDrawablesWithIntrinsicBounds(
                2131232060,
                0,
                2131230969,
                0
            )
        }

        if (prefs.isSiteEnabled(8)) {
            tumblr.setCompoundDrawablesWithIntrinsicBounds(
                2131232389,
                0,
                2131230970,
                0
            )
        } else {
            tumblr.setCompoundDrawablesWithIntrinsicBounds(
                2131232389,
                0,
                2131230969,
                0
            )
        }

        if (prefs.isSiteEnabled(14)) {
            nineFlix.setCompoundDrawablesWithIntrinsicBounds(
                2131231660,
                0,
                2131230970,
                0
            )
        } else {
            nineFlix.setCompoundDrawablesWithIntrinsicBounds(
                2131231660,
                0,
                2131230969,
                0
            )
        }

        if (prefs.isSiteEnabled(10)) {
            liveLeak.setCompoundDrawablesWithIntrinsicBounds(
                2131231386,
                0,
                2131230970,
                0
            )
        } else {
            liveLeak.setCompoundDrawablesWithIntrinsicBounds(
                2131231386,
                0,
                2131230969,
                0
            )
        }

        if (prefs.isSiteEnabled(5)) {
            tv9Telugu.setCompoundDrawablesWithIntrinsicBounds(
                2131232382,
                0,
                2131230970,
                0
            )
        } else {
            tv9Telugu.setCompoundDrawablesWithIntrinsicBounds(
                2131232382,
                0,
                2131230969,
                0
            )
        }

        // vimpleRu's icon reads index 19, whereas its listener received 0, the one listener number
        // that no check uses.
        if (prefs.isSiteEnabled(19)) {
            vimpleRu.setCompoundDrawablesWithIntrinsicBounds(
                2131232256,
                0,
                2131230970,
                0
            )
        } else {
            vimpleRu.setCompoundDrawablesWithIntrinsicBounds(
                2131232256,
                0,
                2131230969,
                0
            )
        }

        if (prefs.isSiteEnabled(16)) {
            yoump4info.setCompoundDrawablesWithIntrinsicBounds(
                2131232372,
                0,
                2131230970,
                0
            )
        } else {
            yoump4info.setCompoundDrawablesWithIntrinsicBounds(
                2131232372,
                0,
                2131230969,
                0
            )
        }

        if (prefs.isSiteEnabled(7)) {
            git.setCompoundDrawablesWithIntrinsicBounds(
                2131231275,
                0,
                2131230970,
                0
            )
        } else {
            git.setCompoundDrawablesWithIntrinsicBounds(
                2131231275,
                0,
                2131230969,
                0
            )
        }

        // tiktok2's icon follows index 15, independent of tiktok's index 1, so the two views can
        // show different states.
        if (prefs.isSiteEnabled(15)) {
            tiktok2.setCompoundDrawablesWithIntrinsicBounds(
                2131232156,
                0,
                2131230970,
                0
            )
        } else {
            tiktok2.setCompoundDrawablesWithIntrinsicBounds(
                2131232156,
                0,
                2131230969,
                0
            )
        }

        if (prefs.isSiteEnabled(20)) {
            udemy.setCompoundDrawablesWithIntrinsicBounds(
                2131232381,
                0,
                2131230970,
                0
            )
        } else {
            udemy.setCompoundDrawablesWithIntrinsicBounds(
                2131232381,
                0,
                2131230969,
                0
            )
        }

        // imdb is the final view; the icons are computed once from prefs at this point, and
        // nothing in setUp updates them if the stored state changes later.
        if (prefs.isSiteEnabled(17)) {
            imdb.setCompoundDrawablesWithIntrinsicBounds(
                2131230882,
                0,
                2131230970,
                0
            )
        } else {
            imdb.setCompoundDrawablesWithIntrinsicBounds(
                2131230882,
                0,
                2131230969,
                0
            )
        }

    }
}
