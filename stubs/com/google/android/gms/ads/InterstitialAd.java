// Stand-in for the Google Mobile Ads SDK's InterstitialAd: there is no ad network here, so no ad
// ever loads and isLoaded() answers false. It is not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
