package callbacks

import android.util.Log
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

/**
 * The ad callbacks that need no state, told apart by kind: 25 is a native ad's paid event, 29 is
 * the end of AppLovin's start-up. Each only logs what happened.
 */
class NativeAdCallbackFactory(val kind: Int) : OnPaidEventListener, AppLovinSdk.SdkInitializationListener {
    override fun onPaidEvent(adValue: AdValue) {
        Log.i("native_manager_ad_log", "paid $kind: ${adValue.valueMicros} ${adValue.currencyCode}")
    }

    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        Log.i("native_manager_ad_log", "AppLovin initialized ($kind)")
    }
}
