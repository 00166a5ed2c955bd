/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdSize).
 * It reaches no network and shows no real ad: it only holds a banner size in dp.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /** The standard banner, 320x50 dp. */
    public static final AdSize BANNER = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    /**
     * Private here, while the SDK's constructor is public.
     */
    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
