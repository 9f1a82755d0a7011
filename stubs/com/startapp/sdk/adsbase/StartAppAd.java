// Stand-in for the StartApp ad SDK, which no registry here serves. Ads are not rebuilt: it shows nothing.
package com.startapp.sdk.adsbase;

import android.app.Activity;

public class StartAppAd {

    public static void showAd(Activity activity) {
    }
}
