package callbacks

import android.animation.ObjectAnimator
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Network
import android.util.Log
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.home.ScrollResetAnimatorListener
import com.inmobi.media.Ic
import com.inmobi.media.J2_2
import com.inmobi.media.K1_2
import com.inmobi.media.K9_2
import com.inmobi.media.O0_2
import com.inmobi.media.S2_2
import com.inmobi.media.a2_2
import com.inmobi.media.cd
import com.inmobi.media.d4_2
import com.inmobi.media.dd
import com.inmobi.media.f1_2
import com.inmobi.media.j1_2
import com.inmobi.media.n0_2
import com.inmobi.media.o0_2
import com.inmobi.media.q1_2
import com.inmobi.media.s1_2
import com.inmobi.media.u2_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel
import org.json.JSONObject
import video.downloader.fastdownloader.download.activities.MainActivity
import video.downloader.fastdownloader.download.activities.MoviesActivity
import video.downloader.fastdownloader.download.activities.PremiumActivity
import video.downloader.fastdownloader.download.activities.VideoPlayerActivity
import video.downloader.fastdownloader.download.activities.privateVault.PrivateVaultActivity
import video.downloader.fastdownloader.download.activities.privateVault.SecurityQuestionActivity
import video.downloader.fastdownloader.download.activities.privateVault.SetupAuthenticationActivity

class DeferredActionRunnable(val target: Any, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> Ic.a(target as Ic)
            1 -> J2_2.a(target as J2_2)
            2 -> K1_2.a(target as K1_2)
            3 -> K9_2.b(target as JSONObject)
            4 -> com.inmobi.media.N_2.a(target as com.inmobi.media.N_2)
            5 -> O0_2.a(target as O0_2)
            6 -> S2_2.b(target as Network)
            7 -> a2_2.a(target as WebView)
            8 -> com.inmobi.media.b_2.b(target as com.inmobi.media.b_2)
            9 -> cd.a(target as dd)
            10 -> d4_2.a(target as d4_2)
            11 -> f1_2.b(target as com.inmobi.media.k_2)
            12 -> j1_2.a(target as j1_2)
            13 -> n0_2.a(target as o0_2)
            14 -> q1_2.a(target as q1_2)
            15 -> s1_2.a(target as s1_2)
            16 -> u2_2.a(target as List<u2_2>)
            17 -> (target as t4.d_2).v()
            18 -> InMobiUnifiedIdService.a(target as InMobiUserDataModel)
            19 -> InMobiUnifiedIdService.b(target as InMobiUnifiedIdInterface)
            20 -> {
                val act = target as MainActivity
                try {
                    val cm = act.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    val clip = cm?.primaryClip
                    val item = clip?.getItemAt(0)
                    val link = item?.text ?: 'a'
                    val label = cm?.primaryClipDescription?.label
                    if (label.toString().contains("Video Link", ignoreCase = true)) return
                    val linkAlt = if (link.toString().contains("Facebook", ignoreCase = true) ||
                        link.toString().contains("fb", ignoreCase = true)) {
                        "https://" + link.toString().substringAfter("https://", link.toString())
                    } else if (link.toString().contains("tiktok", ignoreCase = true)) {
                        "https://" + link.toString().substringAfter("https://", link.toString())
                    } else if (link.toString().contains("instagram", ignoreCase = true)) {
                        link.toString().substringBefore("?igsh")
                    } else {
                        link.toString()
                    }
                    Log.i("dfkjlvgndlkjf", "onResume: link $linkAlt === $link")
                    if (!URLUtil.isValidUrl(linkAlt)) return
                    act.clearClipboard()
                    Log.i("data", "onResume: link ${linkAlt}===isfromTile")
                    if (MainActivity.fromQuickTile) {
                        MainActivity.fromQuickTile = false
                        act.homeFragment.processTileLink(linkAlt)
                    } else {
                        MainActivity.fromQuickTile = false
                        act.homeFragment.processLink(linkAlt)
                    }
                } catch (e: Exception) {
                }
            }
            21 -> {
                val act = target as MoviesActivity
                val scrollView = act.getBinding().scrollView as HorizontalScrollView
                val anim = ObjectAnimator.ofInt(scrollView, "scrollX", 300)
                anim.duration = 1000
                anim.addListener(ScrollResetAnimatorListener(act, 3))
                anim.start()
            }
            22 -> {
                val page = target as PremiumActivity
                page.handler.postDelayed(page.slideRunnable, 2000)
                val isLast = with(page.getBinding().viewPager as ViewPager) { currentItem == page.pageIcons.size - 1 }
                if (isLast) {
                    (page.getBinding().viewPager as ViewPager).setCurrentItem(0, true)
                } else {
                    (page.getBinding().viewPager as ViewPager).setCurrentItem(
                        (page.getBinding().viewPager as ViewPager).getCurrentItem() + 1,
                        true
                    )
                }
            }
            23 -> {
                val act = target as VideoPlayerActivity
                try {
                    if (with(act.progressOverlay!!) { (d as View).getVisibility() } == View.VISIBLE) {
                        with(act.progressOverlay!!) { (d as View).visibility = View.INVISIBLE }
                    }
                    if (with(act.seekOverlay!!) { (d as View).getVisibility() } == View.VISIBLE) {
                        with(act.seekOverlay!!) { (d as View).visibility = View.INVISIBLE }
                    }
                } catch (e: Exception) {
                }
            }
            24 -> {
                val div = target as x8.o_2
                val iter = Q.g0_2(div).iterator()
                while (iter.hasNext()) {
                    b8.e_2.J(div.`getReleaseViewVisitor$div_release`(), iter.next() as View)
                }
                div.removeAllViews()
            }
            25 -> {
                val tracker = target as x8.E_2
                val list = tracker.b
                val iterator = (list.d as List<*>).iterator()
                if (iterator.hasNext()) {
                    com.google.android.gms.ads.internal.util.a_2.r(iterator.next())
                    throw NullPointerException()
                }
                tracker.k = false
            }
            26 -> {
                val act = target as SetupAuthenticationActivity
                val prefs = act.pref
                val saved = prefs.getString("privatePassword")
                val dots = act.digitList
                if (saved == null || saved.length == 0) {
                    if (act.pendingCode.length == 0) {
                        act.pendingCode = act.enteredCode
                        act.enteredCode = ""
                        dots.clear()
                        act.showDigits(dots.size)
                        (act.binding.titleText as TextView).setText(act.getString(2132017464))
                        (act.binding.subtitleText as TextView).setText(act.getString(2132017465))
                    } else {
                        if (act.pendingCode == act.enteredCode) {
                            val intent = Intent(act, SecurityQuestionActivity::class.java)
                            intent.putExtra("privatePassword", act.pendingCode)
                            act.startActivity(intent)
                            act.finish()
                        } else {
                            act.enteredCode = ""
                            dots.clear()
                            act.showDigits(dots.size)
                            (act.binding.errorText as TextView).setVisibility(View.VISIBLE)
                            (act.binding.errorText as TextView).setCompoundDrawablesWithIntrinsicBounds(
                                2131232411,
                                0,
                                0,
                                0
                            )
                            (act.binding.errorText as TextView).text = act.getString(2132018074)
                        }
                    }
                } else {
                    if (saved == act.enteredCode) {
                        act.finish()
                        act.startActivity(Intent(act, PrivateVaultActivity::class.java))
                    } else {
                        act.enteredCode = ""
                        dots.clear()
                        act.showDigits(dots.size)
                        (act.binding.errorText as TextView).setVisibility(View.VISIBLE)
                        (act.binding.errorText as TextView).setCompoundDrawablesWithIntrinsicBounds(
                            2131232411,
                            0,
                            0,
                            0
                        )
                        (act.binding.errorText as TextView).text = act.getString(2132018462)
                    }
                }
            }
            else -> {
                val controller = target as y8.e_2
                if (controller.d) {
                    controller.a(controller.a, true)
                }
                controller.d = false
            }
        }
    }
}
