/*
 * Stand-in for Google Play services' GoogleApiAvailability. The real one asks the Play services
 * app on the device, which no machine here has; this one answers 0 (ConnectionResult.SUCCESS).
 */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }
}
