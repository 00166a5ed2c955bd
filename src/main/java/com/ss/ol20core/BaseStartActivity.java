/*
 * Builds the start screen as a square map with a start marker, four course nodes, a finish marker
 * and five icon buttons, each placed at a point held in HexagonLayout.INSTANCE. onCreate first
 * sizes everything from the display, then places the views and starts a looping wobble on the
 * markers. This order is required because placement reads the map size, inner radius and iconSize
 * that computeSizes writes. Taps open the info screen, the settings screen, the course screen on
 * page 0 or 1, or an external web page. Returns from settings are counted in a static counter that
 * periodically hands control to the subclass through onRestartNeeded.
 */
package com.ss.ol20core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ss.ol20core.course.CourseActivity;
import com.ss.ol20core.e.HexagonLayout;
import com.ss.ol20core.info.InfoActivity;
import com.ss.ol20core.setting.SettingAtv;
import com.ss.scene.math.ViewCleaner;


public abstract class BaseStartActivity extends Activity implements DialogInterface.OnClickListener {

    Handler handler;
    FrameLayout course1Layout;
    FrameLayout course2Layout;
    FrameLayout course3Layout;
    FrameLayout course4Layout;
    ImageView spareImage;
    ImageView finishImage;
    ImageView startTriangle;
    ImageView infoButton;
    ImageView fbLinkButton;
    ImageView spareButton;
    ImageView gearButton;
    ImageView eventCourseButton;
    ImageView trainCourseButton;
    FrameLayout startMap;
    LinearLayout.LayoutParams mapLayoutParams;
    /**
     * Holds only the animation built most recently by createTranslateAnimation; once initViews has
     * run, that is the finish image's animation.
     */
    TranslateAnimation animation;
    Display display;


    /**
     * Static, so one count is shared by every instance of every subclass and outlives the activity
     * being recreated while the process lives.
     */
    private static int resultCount = 0;
    int screenWidth;
    int screenHeight;
    /**
     * These are fractions of the map width set in computeSizes; for a 972-pixel map they are 243,
     * 243, 324 and 40, since integer division truncates 40.5.
     */
    int spacingA,spacingB,spacingC,spacingD;
    int iconSize,iconHalfSize;
    private FirebaseAnalytics analytics;


    /**
     * Builds a looping wobble. CycleInterpolator(1) runs one sine cycle per duration, so the view
     * moves out to (toX, toY), back through its start to the opposite offset, and home again. The
     * start offset makes views that share a duration move out of step. The result is also stored
     * in the animation field.
     */
    private TranslateAnimation createTranslateAnimation(long offsetMs, long durationMs, float toX, float toY) {
        animation = new TranslateAnimation(0.0f, toX, 0.0f, toY);
        animation.setInterpolator(new CycleInterpolator(1.0f));
        animation.setDuration(durationMs);
        animation.setStartOffset(offsetMs);
        animation.setFillAfter(true);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    /**
     * Example on a 1080x1920 display: centerX = 9*1080/10 = 972, gapSize = (1920-972)/2 = 474,
     * iconSize = min(972/6 = 162, 474) = 162 and iconHalfSize = 81.
     */
    private void computeSizes(Display disp) {

        screenWidth = disp.getWidth();
        screenHeight = disp.getHeight();
        // The map is a square 90% of the shorter screen side, so it fits in either orientation.
        HexagonLayout.INSTANCE.centerX = 9*Math.min(screenWidth, screenHeight)/10;
        spacingA = HexagonLayout.INSTANCE.centerX /4;
        spacingB = HexagonLayout.INSTANCE.centerX /4;
        spacingC = HexagonLayout.INSTANCE.centerX /3;
        spacingD = HexagonLayout.INSTANCE.centerX /24;
        HexagonLayout.INSTANCE.init();

        // gapSize is the margin left on each side of the map along the longer screen side, and
        // iconSize is capped by it. On a 1000x1000 display, centerX is 900 and gapSize is 50, so
        // iconSize becomes min(150, 50) = 50 rather than 150.
        int gapSize = (Math.max(screenWidth, screenHeight) - HexagonLayout.INSTANCE.centerX)/2;
        iconSize = Math.min(HexagonLayout.INSTANCE.centerX/6,gapSize);
        iconHalfSize = iconSize /2;
    }

    /**
     * Makes the view an innerRadius-sized square. The point taken from xs and ys at index position
     * is shifted left and up by halfInnerRadius, so the view sits around that point instead of
     * having its top-left corner on it.
     */
    private void sizeAndPlace(FrameLayout.LayoutParams lp, int position) {
        lp.width = HexagonLayout.INSTANCE.innerRadius;
        lp.height = HexagonLayout.INSTANCE.innerRadius;
        lp.leftMargin = HexagonLayout.INSTANCE.xs[position] - HexagonLayout.INSTANCE.halfInnerRadius;
        lp.topMargin = HexagonLayout.INSTANCE.ys[position] - HexagonLayout.INSTANCE.halfInnerRadius;

    }

    private void placeLayout(FrameLayout fl, int position) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fl.getLayoutParams();
        sizeAndPlace(lp,position);
    }

    /**
     * Requires computeSizes to have run first. The layout params are edited in place while
     * onCreate runs, before the first layout pass, so no setLayoutParams call follows the edits.
     */
    private void initViews() {

        startMap = (FrameLayout) findViewById(R.id.startmap);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) startMap.getLayoutParams();
        lp.width = HexagonLayout.INSTANCE.centerX;
        lp.height = HexagonLayout.INSTANCE.centerX;
        startMap.setBackgroundColor(0xFFFFFFFF);


        startTriangle = (ImageView) findViewById(R.id.starttriangle);
        lp = (FrameLayout.LayoutParams) startTriangle.getLayoutParams();
        // Map indices: 0 is the start triangle, 1 to 4 are the course nodes, and 5 is the finish
        // image. The icon buttons below are offset from the same points.
        sizeAndPlace(lp,0);

        course1Layout = (FrameLayout) findViewById(R.id.course1set);
        placeLayout(course1Layout, 1);
        course1Layout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInfo();
            }
        } );

        course2Layout = (FrameLayout) findViewById(R.id.course2set);
        placeLayout(course2Layout,2);
        course2Layout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openSettings();
            }
        } );

        course3Layout = (FrameLayout) findViewById(R.id.course3set);
        placeLayout(course3Layout, 3);
        course3Layout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCourse(0);
            }
        } );

        course4Layout = (FrameLayout) findViewById(R.id.course4set);
        placeLayout(course4Layout, 4);
        course4Layout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCourse(1);
            }
        } );

        finishImage = (ImageView) findViewById(R.id.gamefinish);
        lp = (FrameLayout.LayoutParams) finishImage.getLayoutParams();
        sizeAndPlace(lp,5);
        finishImage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl("http://www.facebook.com/pages/Example-Page/100000000000000");
            }
        } );

        // Each marker bobs 3 pixels vertically, and the start triangle moves 4 pixels sideways.
        // Offsets of 0, 200, 500 and 1000 ms keep the markers from moving together, although
        // course 1, course 4 and the triangle share offset 0.
        startTriangle.startAnimation(createTranslateAnimation(0, 1000, 4.0f, 0.0f));
        course1Layout.startAnimation(createTranslateAnimation(0, 1000, 0.0f, -3.0f));
        course2Layout.startAnimation(createTranslateAnimation(500, 1000, 0.0f, -3.0f));
        course3Layout.startAnimation(createTranslateAnimation(1000, 1000, 0.0f, -3.0f));
        course4Layout.startAnimation(createTranslateAnimation(0, 1000, 0.0f, -3.0f));
        finishImage.startAnimation(createTranslateAnimation(200, 1000, 0.0f, -3.0f));

        gearButton = (ImageView) findViewById(R.id.gear);
        lp = (FrameLayout.LayoutParams) gearButton.getLayoutParams();
        lp.width = iconSize;
        lp.height = iconSize;
        // The icons are offset in multiples of iconSize from their node's point. With iconSize
        // 162, the gear's left edge is 216 pixels left of node 2's x.
        lp.leftMargin = HexagonLayout.INSTANCE.xs[2] - 8*iconSize/6;
        lp.topMargin = HexagonLayout.INSTANCE.ys[2];
        gearButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettings();
            }
        } );
        trainCourseButton = (ImageView) findViewById(R.id.train_course);
        lp = (FrameLayout.LayoutParams) trainCourseButton.getLayoutParams();
        lp.width = iconSize;
        lp.height = iconSize;
        lp.leftMargin = HexagonLayout.INSTANCE.xs[3] + 3*iconSize/6;
        lp.topMargin = HexagonLayout.INSTANCE.ys[3] - 3*iconSize/10;
        trainCourseButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCourse(0);
            }
        } );
        eventCourseButton = (ImageView) findViewById(R.id.event_course);
        lp = (FrameLayout.LayoutParams) eventCourseButton.getLayoutParams();
        lp.width = iconSize;
        lp.height = iconSize;
        lp.leftMargin = HexagonLayout.INSTANCE.xs[4] + 5*iconSize/12;
        lp.topMargin = HexagonLayout.INSTANCE.ys[4] - 5*iconSize/10;
        eventCourseButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCourse(1);
            }
        } );

        infoButton = (ImageView) findViewById(R.id.info);
        lp = (FrameLayout.LayoutParams) infoButton.getLayoutParams();
        lp.width = iconSize;
        lp.height = iconSize;
        lp.leftMargin = HexagonLayout.INSTANCE.xs[1] + 1*iconSize/6;
        lp.topMargin = HexagonLayout.INSTANCE.ys[1] - 11*iconSize/10;
        infoButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInfo();
            }
        } );

        fbLinkButton = (ImageView) findViewById(R.id.fblink);
        lp = (FrameLayout.LayoutParams) fbLinkButton.getLayoutParams();
        lp.width = iconSize;
        lp.height = iconSize;
        lp.leftMargin = HexagonLayout.INSTANCE.xs[5] - 150*iconSize/100;
        lp.topMargin = HexagonLayout.INSTANCE.ys[5] - iconSize/2;
        fbLinkButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl("http://www.facebook.com/pages/Example-Page/100000000000000");
            }
        } );
    }

    /**
     * Request code 1 is the one onActivityResult counts.
     */
    private void openSettings() {
        startActivityForResult(new Intent(this, SettingAtv.class),1);
    }



    protected abstract void onLayoutComputed();

    /**
     * Page 0 is opened by node 3 and the train button, page 1 by node 4 and the event button.
     * Request code 2 returns reach onActivityResult but do nothing there.
     */
    public void openCourse(int pageId) {

        Intent intent = new Intent(this, CourseActivity.class);
        intent.putExtra("PAGEID",pageId);
        startActivityForResult(intent,2);
    }

    /**
     * Starts a VIEW intent with no chooser; if no installed app handles the URI, startActivity
     * throws ActivityNotFoundException.
     */
    public void openUrl(String uri) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(uri));
        startActivity(i);
    }

    /**
     * Subclass hook called from onActivityResult after the static counter has already been reset
     * to 0.
     */
    protected abstract void onRestartNeeded();

    /**
     * Both the back key and any dialog button route through here, so a subclass can override this
     * one method to change how the screen closes.
     */
    protected void exit() {
        finish();
    }

    /**
     * Uses plain startActivity, so the info screen's return does not reach onActivityResult.
     */
    public void openInfo() {
        Intent i = new Intent(this, InfoActivity.class);
        this.startActivity(i);
    }

    /**
     * resultCode and data are never read, so a cancelled settings screen counts as well.
     * Successive returns take resultCount from 0 to 1, then 2, and the third return resets it and
     * calls onRestartNeeded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch ( requestCode ) {
            case 1  : {

                // Every third return from the settings screen triggers a restart.
                if ( resultCount > 1) {
                    resultCount = 0;
                    onRestartNeeded();
                } else {
                    resultCount++;

                }

                break;
            }
            case  2 : {
                break;
            }

        }
    }


    /**
     * The button index which is ignored; any button of a dialog using this listener closes the
     * screen.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        exit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        //make sure the title bar is hidden
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        // Android rejects requestWindowFeature once content has been set, so the title request
        // must stay above this call. initViews must follow it because it looks views up in this
        // layout.
        setContentView(R.layout.start);
        computeSizes(display);
        initViews();
        System.gc();
    }

    @Override
    protected void onDestroy() {
        // The null check is needed because handler may never have been assigned.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        View v = findViewById(R.id.startroot);
        ViewCleaner.clean(v);
        course1Layout = null;
        course2Layout = null;
        spareImage = null;
        finishImage = null;
        infoButton = null;
        fbLinkButton = null;
        spareButton = null;
        startMap = null;
        mapLayoutParams = null;
        animation = null;
        display = null;
        super.onDestroy();
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not also run
        // after exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
