// Stand-in for Google Mobile Ads' interstitial, which no registry here serves. Ads are not rebuilt:
// nothing loads one, and it shows nothing.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;

public class InterstitialAd {

    public void show(Activity activity) {
    }
}
