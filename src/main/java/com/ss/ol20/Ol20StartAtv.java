/*
 * Puts a Google Mobile Ads banner on the start screen and ties it to the activity lifecycle.
 * onCreate starts AdManager.AD, then calls onLayoutComputed, which initializes the ads SDK, has
 * AdManager.AD load, and builds the banner only if the layout holds the adViewFrame container.
 * Pause, resume and destroy are forwarded to that banner. Destroy also releases AdManager.AD, and
 * onRestartNeeded asks AdManager.AD to reload.
 */
package com.ss.ol20;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.ss.ads.AdManager;
import com.ss.ol20core.BaseStartActivity;

/**
 * Start activity that shows an ad banner.
 */
public class Ol20StartAtv extends BaseStartActivity {
    private AdView adView;
    @Override
    protected void onLayoutComputed() {
        MobileAds.initialize(this, AdManager.AD.getAppId());
        AdManager.AD.load(getApplicationContext());
        FrameLayout frame = (FrameLayout)findViewById(R.id.adViewFrame);
        // Without the frame no banner is built and adView stays null, which each lifecycle method
        // that touches it checks first.
        if(frame != null )
        {
            // place the banner
            adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(AdManager.AD.getBannerUnitId());
            adView.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
            frame.addView(adView);
        }
    }
    @Override
    protected void onRestartNeeded()
    {
        AdManager.AD.reload(getApplicationContext());
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AdManager.AD.start();
        onLayoutComputed();
    }
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
            // Cleared after destroy so a later pause or resume call skips the destroyed view.
            adView = null;
        }
        AdManager.AD.release();
        super.onDestroy();
    }
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
