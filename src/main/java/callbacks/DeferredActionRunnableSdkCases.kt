// DeferredActionRunnableSdkCases.kt: the case bodies of the R8-merged DeferredActionRunnable that are decompiled internals of the InMobi ads SDK and DivKit (the Yandex ads SDK's renderer).
// Nothing in the app creates DeferredActionRunnable with these case numbers (the real library runs its own copy), and
// they need the SDK's hidden classes: moved here unchanged, out of the build (stay-out list), with the
// imports they use. DeferredActionRunnable itself keeps a plain default branch.
package callbacks

import android.net.Network
import android.webkit.WebView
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
                val controller = target as y8.e_2
                if (controller.d) {
                    controller.a(controller.a, true)
                }
                controller.d = false
