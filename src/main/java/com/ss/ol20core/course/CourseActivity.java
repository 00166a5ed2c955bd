/*
 * Shows the training and event course lists as two swipeable pages in a ViewPager, opening on the
 * page given by the PAGEID extra. A tap on a row calls openCourse, which starts Ol20Atv for a
 * result with request code 1. When that activity returns, onActivityResult calls save on
 * AdManager.AD.
 */
package com.ss.ol20core.course;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;

import com.ss.ol20core.Ol20Atv;
import com.ss.ol20core.R;

public class CourseActivity extends FragmentActivity {

    DisplayMetrics displayMetrics;
    CoursePagerAdapter pagerAdapter;
    ViewPager pager;
    PagerTitleStrip pageTitleStrip;
    private String[] pageTitles = new String[2];


    /**
     * Called from CourseListAdapter's row click handler, and request code 1 must match the check
     * in onActivityResult.
     */
    public void openCourse(CourseInfo mCourseInfo) {
        Intent intent = new Intent(this, Ol20Atv.class);
        intent.putExtra("COURSEINFO", mCourseInfo);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any result code, a cancelled return included, as long as the request came from
        // openCourse.
        if (requestCode == 1) {
            com.ss.ads.AdManager.AD.save(getApplicationContext());
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.atv_courses);

        // Pager position 0 shows training courses and 1 shows event courses, matching the order of
        // pageTitles below.
        int pageIdx = getIntent().getExtras().getInt("PAGEID", 0);

        pageTitles[0] = getResources().getString(R.string.trainingCourses);
        pageTitles[1] = getResources().getString(R.string.eventCourses);

        pagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), pageTitles);

        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);

        pageTitleStrip = (PagerTitleStrip) pager.findViewById(R.id.pageTitleStrip);
        pageTitleStrip.setNonPrimaryAlpha(0f);

        pager.setCurrentItem(pageIdx);

        // on landscape mode the pager width will be restricted to 60% of the screen width,
        // but not below the screen height
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Integer math multiplies before dividing, so a 1920x1080 display gives max(1152,
            // 1080) = 1152 pixels, while 1280x800 gives max(768, 800) = 800.
            pager.getLayoutParams().width = Math.max((displayMetrics.widthPixels) * 3 / 5, displayMetrics.heightPixels);
        }

    }
}
