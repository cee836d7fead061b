/*
 * Advances a how-to-use pager one page per click and, on the last page of the chosen flow, closes
 * the screen, opens MainActivity, or hands off to an intro interstitial. All state lives on the
 * HowToUseActivity passed in. Its fields fromStart, adLoaded and currentPage choose the branch.
 * currentPage is incremented before the pager at binding.overlay is moved to it, and saveValue
 * gets showIntroScreen before MainActivity starts. Mode 0 covers the fromStart flows, and any
 * other mode runs a shorter flow whose last page is one index lower.
 */
package app.handlers

import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.config2.AppConfig
import app.compare.AppUtils
import video.downloader.fastdownloader.download.activities.HowToUseActivity
import video.downloader.fastdownloader.download.activities.MainActivity

/**
 * The listener keeps no state of its own; activity and mode are fixed at construction, and every
 * click rereads the activity's current fields.
 */
class IntroNavigationListener(
    val activity: HowToUseActivity,
    val mode: Int
) : View.OnClickListener {

    /**
     * The clicked view is ignored. The outcome depends only on mode and the activity's fields, and
     * a page index not listed in a flow makes the click do nothing.
     */
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // When fromStart is false, the click only steps through pages and closes on page
                // 11, without starting MainActivity or writing showIntroScreen.
                when (activity.fromStart) {
                    true -> {
                        // adLoaded decides the length of the first-run flow: four pages (0 to 3)
                        // with a loaded ad, three pages (0 to 2) without one.
                        if (activity.adLoaded) {
                            when (activity.currentPage) {
                                0 -> {
                                    // The pre-increment updates currentPage first, so
                                    // setCurrentItem receives the new index; for example, page 0
                                    // becomes 1 and the pager scrolls smoothly to item 1.
                                    ++activity.currentPage
                                    (activity.binding.overlay as ViewPager2).setCurrentItem(activity.currentPage, true)
                                }

                                1 -> {
                                    ++activity.currentPage
                                    (activity.binding.overlay as ViewPager2).setCurrentItem(activity.currentPage, true)
                                }

                                2 -> {
                                    ++activity.currentPage
                                    (activity.binding.overlay as ViewPager2).setCurrentItem(activity.currentPage, true)
                                }

                                3 -> {
                                    // showIntroScreen is set to true before leaving. finish()
                                    // removes this screen, so Back from MainActivity does not
                                    // return to the intro.
                                    activity.saveValue.putBoolean("showIntroScreen", true)
                                    activity.startActivity(Intent(activity, MainActivity::class.java))
                                    activity.finish()
                                }
                            }
                        } else {
                            when (activity.currentPage) {
                                0 -> {
                                    ++activity.currentPage
                                    (activity.binding.overlay as ViewPager2).setCurrentItem(activity.currentPage, true)
                                }

                                1 -> {
                                    ++activity.currentPage
                                    (activity.binding.overlay as ViewPager2).setCurrentItem(activity.currentPage, true)
                                }

                                // Without a loaded ad, the flow ends on page 2. It either shows
                                // the interstitial with IntroFinishLambda(activity, 1) or goes
                                // straight to MainActivity.
                                2 -> {
                                    // When the intro ad is disabled, this ends the flow the same
                                    // way page 3 of the ad-loaded branch does.
                                    if (AppConfig.introAdEnabled) {
                                        AppUtils.showIntroInterstitial(
                                            activity,
                                            IntroFinishLambda(activity, 1)
                                        )
                                    } else {
                                        activity.saveValue.putBoolean("showIntroScreen", true)
                                        activity.startActivity(Intent(activity, MainActivity::class.java))
                                        activity.finish()
                                    }
                                }
                            }
                        }
                    }

                    false -> {
                        when (activity.currentPage) {
                            in 0..10 -> {
                                ++activity.currentPage
                                (activity.binding.overlay as ViewPager2).setCurrentItem(activity.currentPage, true)
                            }

                            11 -> {
                                activity.finish()
                            }
                        }
                    }
                }
            }

            else -> {
                // For any mode other than 0, a loaded ad gives pages 0 to 2 with page 2 opening
                // MainActivity, and no ad gives pages 0 to 1.
                if (activity.adLoaded) {
                    when (activity.currentPage) {
                        0 -> {
                            ++activity.currentPage
                            (activity.binding.overlay as ViewPager2).setCurrentItem(activity.currentPage, true)
                        }

                        1 -> {
                            ++activity.currentPage
                            (activity.binding.overlay as ViewPager2).setCurrentItem(activity.currentPage, true)
                        }

                        2 -> {
                            activity.saveValue.putBoolean("showIntroScreen", true)
                            activity.startActivity(Intent(activity, MainActivity::class.java))
                            activity.finish()
                        }
                    }
                } else {
                    when (activity.currentPage) {
                        0 -> {
                            ++activity.currentPage
                            (activity.binding.overlay as ViewPager2).setCurrentItem(activity.currentPage, true)
                        }

                        1 -> {
                            // This is the same ending as the first-run flow, except
                            // IntroFinishLambda receives 2 instead of 1.
                            if (AppConfig.introAdEnabled) {
                                AppUtils.showIntroInterstitial(activity, IntroFinishLambda(activity, 2))
                            } else {
                                activity.saveValue.putBoolean("showIntroScreen", true)
                                activity.startActivity(Intent(activity, MainActivity::class.java))
                                activity.finish()
                            }
                        }
                    }
                }
            }
        }
    }
}
