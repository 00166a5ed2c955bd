/*
 * Hosts the information screens: a top-menu fragment is added at startup, and each chosen topic
 * replaces it on the back stack. Display metrics and orientation are captured into the shared
 * InfoData instance, and computeWidth sizes the fragment container from them; the fragments and
 * the list adapter later read the resulting width when laying out rows.
 */
package com.ss.ol20core.info;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.ss.ol20core.R;

/**
 * Shows InfoFragment.
 * Sizes the fragment container according to the orientation.
 */
public class InfoActivity extends FragmentActivity {

    InfoFragment infoFragment;
    DisplayMetrics metrics;

    /**
     * Needs refreshOrientation to have run so that metrics is set. In landscape the container is
     * widened to the larger of the scaled width and the screen height, e.g. 1920×1080 with wf 0.5
     * gives max(960, 1080) = 1080; in portrait the container is left alone and the full width is
     * returned.
     */
    public int computeWidth(float wf) {
        if (InfoData.INSTANCE.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout container = (FrameLayout) this.findViewById(R.id.frag_container);
            container.getLayoutParams().width =
                    Math.max((int) (wf * metrics.widthPixels), metrics.heightPixels);
            return container.getLayoutParams().width;
        } else {
            return metrics.widthPixels;
        }
    }

    public void showInfoFragment(int position) { // create new fragment and transaction
        InfoFragment newFragment = InfoFragment.newInstance(position, "Info Title " + position);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.frag_container, newFragment);
        // Being on the back stack lets Back return to the previous fragment.
        transaction.addToBackStack(null);

        transaction.commit();
    }

    public int refreshOrientation() {
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        InfoData.INSTANCE.orientation = getResources().getConfiguration().orientation;
        return InfoData.INSTANCE.orientation;
    }

    public void openPrivacyPolicy() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.appmaker.example/olprivacypolicy"));
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atv_infolist);

        getIntent();

        // Must run before computeWidth below, which reads metrics and the stored orientation.
        refreshOrientation();

        // On recreation the framework restores the fragment itself, so it is looked up by tag
        // instead of being added a second time.
        if (savedInstanceState == null) {
            infoFragment = InfoFragment.newInstance(-1, "Info Title ??");
            getSupportFragmentManager().beginTransaction().add(R.id.frag_container, infoFragment, "IN_FRAG_TAG")
                    .commit();
        } else {
            infoFragment = (InfoFragment) getSupportFragmentManager().findFragmentByTag("IN_FRAG_TAG");
        }

        InfoData.INSTANCE.itemWidth = computeWidth(0.5f);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The fragment is removed only when the activity is finishing, so a configuration change
        // keeps it for restoration.
        if (isFinishing()) {
            getSupportFragmentManager().beginTransaction().remove(infoFragment).commit();
        }
    }
}
