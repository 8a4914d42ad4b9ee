/*
 * Stand-in for the Unity Ads SDK; ad services are not rebuilt here. Once initialised (on the main
 * looper, as the real SDK answers later) every placement is ready, and each placement that the
 * app asked about is reported through onUnityAdsReady; show() plays the placement to the end:
 * onUnityAdsStart, then onUnityAdsFinish with COMPLETED.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED
    }

    private static final Set<String> askedPlacements = new LinkedHashSet<>();
    private static IUnityAdsListener listener;
    private static boolean initialized;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                for (String placementId : askedPlacements.toArray(new String[0])) {
                    listener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        askedPlacements.add(placementId);
        return initialized;
    }

    public static void show(Activity activity, final String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!initialized) {
                    listener.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, placementId);
                    return;
                }
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
