/*
 * Shows the settings layout. In landscape it widens the fragment container based on the default
 * display's metrics, so the preference list is not squeezed.
 */
package com.ss.ol20core.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.ss.ol20core.R;

public class SettingAtv extends FragmentActivity {

    private DisplayMetrics metrics;
    private FrameLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atv_setting);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            container = (FrameLayout) findViewById(R.id.setting_frag_container);
            // The width is the larger of three fifths of the screen width and the screen height.
            // On a 1920x1080 landscape screen that is max(1152, 1080) = 1152 pixels.
            container.getLayoutParams().width = Math.max(metrics.widthPixels * 3 / 5, metrics.heightPixels);
        }
    }
}
