/*
 * Stand-in for the Google Mobile Ads (AdMob) SDK's AdListener: the callbacks that the stand-in
 * InterstitialAd makes. Each does nothing unless the app overrides it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
