// Stand-in for Google Mobile Ads' AdActivity (the SDK's full-screen ad screen); the code only checks for it by class.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
