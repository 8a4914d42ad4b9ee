/*
 * Stand-in for the Google Mobile Ads (AdMob) SDK's AdRequest, which no registry here serves. It
 * carries nothing: the stand-in InterstitialAd fills every request.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
