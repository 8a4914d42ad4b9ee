/*
 * Stand-in for Facebook Audience Network's InterstitialAdListener: the callbacks that the
 * stand-in InterstitialAd makes.
 */
package com.facebook.ads;

public interface InterstitialAdListener {

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onLoggingImpression(Ad ad);

    void onAdClicked(Ad ad);
}
