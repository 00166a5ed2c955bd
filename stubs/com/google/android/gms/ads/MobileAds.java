/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.MobileAds).
 * It reaches no network and shows no real ad: initialize only keeps the app id it was given.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static String appId;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        // Only keeps the id; the SDK starts itself here.
        appId = applicationId;
    }
}
