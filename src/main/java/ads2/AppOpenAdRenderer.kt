/*
 * Shows an app-open ad through Google mobile ads mediation. It builds an empty RelativeLayout,
 * attaches it as the last child of the content view of g's window, and passes it to the
 * MBSplashHandler cast from f's c. Loading and those fields come from the superclass.
 */
package ads2

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.mbridge.msdk.out.MBSplashHandler

class AppOpenAdRenderer(
    configuration: MediationAppOpenAdConfiguration,
    callback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>
) : p3.a_2(configuration, callback) {

    override fun showAd(context: Context) {
        f?.let {
            val splashContainer = RelativeLayout(g)
            val rootView = g.window.decorView.findViewById<ViewGroup>(android.R.id.content)
            // Being added last, the container draws on top of the content view's existing
            // children.
            rootView.addView(splashContainer)
            (it.c as MBSplashHandler?)?.show(splashContainer)
        }
    }
}
