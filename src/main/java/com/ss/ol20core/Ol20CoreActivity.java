/*
 * Runs the game screen for one course. It takes the course from the launching intent and puts it
 * into the shared GameState.OBJ singleton, then builds the GL surface, map, compass, clue sheet
 * and button overlays and ties their listeners to game actions. Game code sends message codes to a
 * Handler created here, and that handler refreshes views, shows toasts, blinking prompts and the
 * result list on the UI thread. Visibility flags for the menus, clue sheet and results are kept in
 * fields and saved to and restored from the instance-state bundle, along with GameState and
 * MapView state. Orientation sensors start in onResume and stop in onPause only while
 * run-direction display is on.
 */
package com.ss.ol20core;

import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.scene.constants.Constants;
import com.ss.ol20core.d.ResultAdapter;
import com.ss.ol20core.cluesheet.ClueSheetFragment;
import com.ss.ol20core.controlpoint.SensorOrientation;
import com.ss.ol20core.controlpoint.TimeRecord;
import com.ss.ol20core.course.CourseInfo;
import com.ss.ol20core.object.CompassView;
import com.ss.ol20core.object.MapView;
import com.ss.ol20core.render.GameState;
import com.ss.ol20core.render.GameSurfaceView;
import com.ss.ol20core.setting.SettingsState;

import java.util.ArrayList;

public class Ol20CoreActivity extends AppCompatActivity {

    /**
     * Bundle key for the description text carried by MSG_SHOW_DESC messages; the sender must put
     * the string under this same key or the prompt shows null.
     */
    private final static String OBJDESC = "OBJDESC";
    private int displayMode = 1;
    /**
     * These flags track what is shown so the same overlays can be shown again after the activity
     * is recreated; onSaveInstanceState writes each one and onRestoreInstanceState applies it.
     */
    private boolean showSecondaryMenu = false;
    private boolean expandSecondaryMenu = false;
    private boolean showClueSheet = false;
    private boolean showResultList = false;
    // Main UI Views
    private GameSurfaceView glView;
    private FrameLayout mainView;
    private ListView resultList;
    private LinearLayout resultFrame;
    private LinearLayout actionButtonGroup;
    private ImageButton forwardButton;
    private TextView punchCpButton;
    private LinearLayout secondaryMenuGroup;
    private ImageButton secondaryActionButton;
    private ImageButton torchButton;
    private ImageButton aoeButton;
    private ImageButton clueSheetButton;
    private FrameLayout clueSheetContainer;
    private TextView messageZone;
    private CompassView compassView;
    private MapView mapView;
    /**
     * Last touch point used for map rotation, with y measured up from the bottom of the view. It
     * is updated after every move, so each rotation step covers only the distance since the
     * previous event.
     */
    private float touchStartX = 0;
    private float touchStartY = 0;
    // Sensor
    private SensorManager sensorManager;
    // Handlers
    private Handler handler;
    // Anim
    private Animation blinkAnimation;

    /**
     * Gives the change in angle, in radians and with its sign flipped, of a point seen from the
     * centre (c, c). For example, with c=100, a start at (200,100) gives atan(0)=0 and an end at
     * (200,200) gives atan(1)=π/4, so the result is -π/4 ≈ -0.785. Because atan sees only the
     * slope, a point and its mirror image through the centre give the same angle.
     */
    private float angleBetween(float x1, float y1, float x2, float y2, float c) {
        double rad1 = Math.atan((y1 - c) / (x1 - c));
        double rad2 = Math.atan((y2 - c) / (x2 - c));
        return -(float) (rad2 - rad1);
    }

    /**
     * Flips the shared minimized flag and then resizes the view. resizeView writes the same value
     * back to the flag, so the flag and the view size stay in step.
     */
    private void toggleMapSize(View view) {
        GameState.OBJ.isMinimized = !GameState.OBJ.isMinimized;
        resizeView(view, GameState.OBJ.isMinimized);
    }

    // Normal display vs Minimize
    private void resizeView(View view, boolean isMinimizing) {
        // The flag is stored here as well, so callers that force a size, such as onCreate passing
        // false, keep GameState in agreement with the view.
        GameState.OBJ.isMinimized = isMinimizing;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (isMinimizing) {
            // Minimized, the map is a square one fifth of minDimension. For example, minDimension
            // 1080 gives 216×216 px, and full size is 1080×1080.
            layoutParams.width = (int) (GameState.OBJ.minDimension / 5f);
            layoutParams.height = (int) (GameState.OBJ.minDimension / 5f);
        } else {
            layoutParams.width = (int) GameState.OBJ.minDimension;
            layoutParams.height = (int) GameState.OBJ.minDimension;
        }
        // The params object is changed in place, so it has to be set again for the new size to
        // reach layout.
        view.setLayoutParams(layoutParams);
    }

    private void rotateMap(float delta) {
        // The compass is invalidated after every map rotation so that both views redraw together.
        mapView.rotateMap(delta);
        compassView.invalidate();
    }

    private void showBlinkingMessage(String msg) {
        // Clearing nearbyPunched while the prompt is shown pairs with hideBlinkingMessage, which
        // sets it back to true. A new infinite animation is built for each prompt.
        GameState.OBJ.nearbyPunched = false;
        messageZone.setText(msg);
        messageZone.setVisibility(View.VISIBLE);
        createBlinkAnimation();
        messageZone.startAnimation(blinkAnimation);
    }

    /**
     * Showing rebuilds the list and adapter through showResults. Hiding only hides the frame.
     */
    private void setResultListVisible(boolean visible) {
        if (visible) {
            showResults();
        } else {
            resultFrame.setVisibility(View.GONE);
        }
    }

    private void setSecondaryMenuVisible(boolean visible) {
        if (visible) {
            secondaryMenuGroup.setVisibility(View.VISIBLE);
        } else {
            secondaryMenuGroup.setVisibility(View.GONE);
        }
    }

    private void setTorchVisible(boolean visible) {
        if (visible) {
            torchButton.setVisibility(View.VISIBLE);
        } else {
            torchButton.setVisibility(View.GONE);
        }
    }

    private void setClueSheetVisible(boolean visible) {
        if (visible) {
            clueSheetContainer.setVisibility(View.VISIBLE);
            // bringToFront lifts the sheet above the GL view, map and buttons that initViews
            // brought forward earlier.
            clueSheetContainer.bringToFront();
        } else {
            clueSheetContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Reads GameState.OBJ.minDimension and mapWidth and needs the inflated layout, so onCreate
     * calls it only after setupDisplay, setContentView and init.
     */
    private void initViews() {
        mainView = (FrameLayout) findViewById(R.id.mainv);
        // The GL surface is created in code and added to the root frame, and the bringToFront
        // calls at the end keep the XML overlays above it.
        glView = new GameSurfaceView(this);
        mainView.addView(glView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        forwardButton = (ImageButton) findViewById(R.id.forwardBtn);
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap calls startRun and then moves forward by a fixed 30 units.
                GameState.OBJ.startRun();
                GameState.OBJ.moveForward(30f);
            }
        });
        actionButtonGroup = (LinearLayout) findViewById(R.id.actBtnGrp);
        punchCpButton = (TextView) findViewById(R.id.punchCPBtn);
        punchCpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The punch is stamped with uptime milliseconds, and the prompt is then cleared,
                // which sets nearbyPunched back to true.
                GameState.OBJ.onPunch(SystemClock.uptimeMillis(), getApplication());
                hideBlinkingMessage();
            }
        });
        secondaryMenuGroup = (LinearLayout) findViewById(R.id.secondaryMenuBtnGrp);
        secondaryActionButton = (ImageButton) findViewById(R.id.secondaryActionMenuBtn);
        secondaryActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSecondaryActionMenu();
            }
        });
        // showSecondaryMenu has already been set in onCreate from the course's day/night image
        // before this call.
        setSecondaryMenuVisible(showSecondaryMenu);
        torchButton = (ImageButton) findViewById(R.id.torchBtn);
        torchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameState.OBJ.toggleTorch();
                GameState.OBJ.requestRedraw();
                // Using the torch also collapses the expanded menu, so the torch button hides
                // again until the menu button is tapped.
                expandSecondaryMenu = false;
                setTorchVisible(expandSecondaryMenu);
            }
        });
        clueSheetButton = (ImageButton) findViewById(R.id.cluesheetBtn);
        clueSheetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleClueSheet();
            }
        });
        aoeButton = (ImageButton) findViewById(R.id.aoeBtn);
        aoeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap alternates the eye AOE through getAoeScale. dirty is set so the next
                // redraw rebuilds the camera view.
                GameState.OBJ.camera.setEyeAOE(getAoeScale());
                GameState.OBJ.dirty = true;
                GameState.OBJ.requestRedraw();
            }
        });
        clueSheetContainer = (FrameLayout) findViewById(R.id.frag_cluesheet_container);
        clueSheetContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the sheet container closes it.
                showClueSheet = false;
                setClueSheetVisible(showClueSheet);
            }
        });
        ClueSheetFragment clueSheetFragment;
        // After recreation the fragment manager has already restored the fragment under this tag,
        // so a new one is added only when none is found; this keeps two sheets from stacking.
        if (this.getSupportFragmentManager().findFragmentByTag("ClueSheetFrag") == null) {
            clueSheetFragment = ClueSheetFragment.newInstance();
            this.getSupportFragmentManager().beginTransaction().add(R.id.frag_cluesheet_container, clueSheetFragment, "ClueSheetFrag").commit();
        } else {
            clueSheetFragment = (ClueSheetFragment) this.getSupportFragmentManager().findFragmentByTag("ClueSheetFrag");
        }
        // The container is sized first, and its width is then handed to the fragment as the cell
        // width.
        int cellSize = layoutClueSheet((FrameLayout.LayoutParams) clueSheetContainer.getLayoutParams());
        clueSheetFragment.setCellWidth(cellSize);
        messageZone = (TextView) findViewById(R.id.msgZone);
        messageZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageZone.setText("");
                messageZone.setVisibility(View.GONE);
            }
        });
        compassView = (CompassView) findViewById(R.id.compassview);
        compassView.invalidate();
        mapView = (MapView) findViewById(R.id.map);
        mapView.invalidate();
        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // y is flipped to a bottom-up frame to match touchStartY and angleBetween.
                float curX = event.getX(), curY = view.getHeight() - event.getY();
                // The zone size is 5/8 of minDimension. For example, 1080 gives 675 px.
                float boundaryLength = GameState.OBJ.minDimension * 5f / 8f;
                // The corner area (or the whole view when minimized) toggles the map size
                boolean isOnMap = !GameState.OBJ.isMinimized && !(curX < boundaryLength && event.getY() < boundaryLength);
                boolean isOnToggle = !isOnMap;
                // Rotation is accepted only to the right of the boundary. For example, x=800 with
                // a 675 boundary rotates, while x=500 below the corner neither rotates nor
                // toggles.
                boolean isOnRotate = isOnMap && curX > boundaryLength;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Only map mode 0 allows drag rotation.
                    if (isOnRotate && SettingsState.DEFAULT.getMapMode() == 0) {
                        touchStartX = curX;
                        touchStartY = curY;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (isOnRotate && SettingsState.DEFAULT.getMapMode() == 0) {
                        float verticalDirection = Math.signum(curY - touchStartY);
                        // The rotation centre is minDimension/2 on both axes, which is the centre
                        // of the full-size square map.
                        float theta = angleBetween(touchStartX, touchStartY, curX, curY, GameState.OBJ.minDimension / 2f);
                        rotateMap(theta);
                        touchStartX = curX;
                        touchStartY = curY;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The size toggles on release, not on press, so a single tap toggles once.
                    if (isOnToggle) {
                        toggleMapSize(view);
                    }
                }
                // Returning false leaves the event to the view's own touch handling.
                return false;
            }
        });
        resultList = (ListView) findViewById(R.id.resultList);
        resultFrame = (LinearLayout) findViewById(R.id.rl_frame);
        // The result panel is made as wide as the map.
        resultFrame.getLayoutParams().width = (int) GameState.OBJ.mapWidth;
        // Each bringToFront puts its view above all others, so this order leaves the action
        // buttons on top, then the compass, the map and the forward button.
        forwardButton.bringToFront();
        mapView.bringToFront();
        compassView.bringToFront();
        actionButtonGroup.bringToFront();
    }

    /**
     * Alternates the pitch. A negative pitch switches to Constants.halfMinPitch, anything else to
     * Constants.minPitch.
     */
    private float getAoeScale() {
        float currentPitch = GameState.OBJ.camera.eyeAOE;
        if (currentPitch < 0) {
            return Constants.halfMinPitch;
        }
        return Constants.minPitch;
    }

    private void showResults() {
        // Prepare detail data
        ((TextView) findViewById(R.id.rl_course_code)).setText(GameState.OBJ.courseInfo.getCode());
        // A new adapter is built over the run log on every call, so the list shows the records as
        // they are at that moment.
        ArrayList<TimeRecord> resultTab = GameState.OBJ.runLog.getRecords();
        ResultAdapter mAdapter = new ResultAdapter(this.getApplicationContext(), R.layout.result_listitem, resultTab);
        resultList.setAdapter(mAdapter);
        resultList.setVisibility(View.VISIBLE);

        TextView status_txt = (TextView) findViewById(R.id.rl_status);
        // Only a valid last record counts as success. An empty log or an invalid last record shows
        // DNF.
        if (resultTab.size() > 0 && resultTab.get(resultTab.size() - 1).isValid()) { //Check last record
            status_txt.setText(R.string.rl_success);
        } else {
            status_txt.setText(R.string.rl_DNF);
        }
        resultFrame.setVisibility(View.VISIBLE);
        resultFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the panel closes it and clears the flag, so it does not return after
                // recreation.
                showResultList = false;
                resultList.setVisibility(View.GONE);
                resultFrame.setVisibility(View.GONE);
            }
        });
        resultFrame.bringToFront();
    }

    /**
     * The expanded state only toggles the torch button. The flag is saved so the state survives
     * recreation.
     */
    private void toggleSecondaryActionMenu() {
        expandSecondaryMenu = !expandSecondaryMenu;
        setTorchVisible(expandSecondaryMenu);
    }

    private void toggleClueSheet() {
        // The choice is made from the container's real visibility, not the flag, so it stays
        // correct even if the two drift apart.
        if (clueSheetContainer.getVisibility() == View.GONE) {
            showClueSheet = true;
        } else {
            showClueSheet = false;
        }
        setClueSheetVisible(showClueSheet);
    }

    private void hideBlinkingMessage() {
        GameState.OBJ.nearbyPunched = true;
        messageZone.clearAnimation();
        messageZone.setText("");
        messageZone.setVisibility(View.GONE);
    }

    private void createBlinkAnimation() {
        // Fades from opaque to clear in 200 ms and then back in reverse, endlessly, which makes
        // one full blink 400 ms.
        blinkAnimation = new AlphaAnimation(1.0f, 0.0f);
        blinkAnimation.setDuration(200);
        blinkAnimation.setInterpolator(new LinearInterpolator());
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
    }

    private void refreshMap() {
        // Passes the camera's ground position and the smoothed heading to the map marker.
        mapView.updateRunner(GameState.OBJ.camera.getGroundPos(), GameState.OBJ.headingSmoother.getSmoothed());
        compassView.invalidate();
    }

    private void setupWindow() {
        // Before Jelly Bean the title is removed with requestWindowFeature, which only works
        // before setContentView, so onCreate calls this first; the keep-screen-on flag is also set
        // only on that branch. Newer versions hide the support action bar instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            View decorView = getWindow().getDecorView();
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }

    private void refreshViews() {
        // App front
        compassView.invalidate();

        // GL
        glView.requestRender();

        // postInvalidate is used for the map, while the compass uses invalidate and the GL view
        // requestRender.
        mapView.postInvalidate();
    }

    private void initSensors() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The SensorOrientation is stored in GameState so that onPause and onDestroy can stop or
        // release it, and a null value makes onResume build it again.
        GameState.OBJ.sensorOrientation = new SensorOrientation(sensorManager);
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        GameState.OBJ.sensorOrientation.attachDisplay(display);
    }

    public int layoutClueSheet(FrameLayout.LayoutParams layoutParams) {
        // Layout cluesheet view
        int cellSize;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the width is the larger of half the screen width and the full height.
            // For example, 1920×1080 gives max(960,1080)=1080 wide and 648 tall. In portrait,
            // 1080×1920 gives 756 wide and 960 tall.
            layoutParams.width = Math.max((int) (5 * dm.widthPixels / 10f), dm.heightPixels);
            layoutParams.height = 3 * dm.heightPixels / 5;
        } else {
            layoutParams.width = (int) (0.7f * dm.widthPixels);
            layoutParams.height = 1 * dm.heightPixels / 2;
        }
        // The cell size passed to the fragment equals the container width.
        cellSize = layoutParams.width;
        return cellSize;
    }

    public void setAzimuth(float azimuth) {
        // Azimuth messages are ignored while no camera exists.
        if (GameState.OBJ.camera != null) {
            GameState.OBJ.camera.setAzimuth(azimuth);
            GameState.OBJ.dirty = true;
            GameState.OBJ.requestRedraw();
        }
    }

    public void showToast(String msg) {
        Toast tst = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        // The toast is placed at the top centre with no offset.
        tst.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        tst.show();
    }

    /**
     * Created on the main thread in onCreate, so every message below is handled on the UI thread.
     * The codes are GameState's MSG_ constants, and any other value is ignored. Data keys must match the senders:
     * "DISPMSG", OBJDESC and "AZIMUTH".
     */
    public Handler createHandler() {
        return new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case GameState.MSG_PUT_STATUS: // show message
                        showToast(msg.getData().getString("DISPMSG"));
                        break;
                    case GameState.MSG_UPDATE_STATUS: // redraw 3D view
                        refreshViews();
                        break;
                    case GameState.MSG_REDRAW: // redraw map
                        refreshMap();
                        break;
                    case GameState.MSG_SHOW_DESC: // show punch button
                        showBlinkingMessage(msg.getData().getString(OBJDESC));
                        break;
                    case GameState.MSG_HIDE_DESC: // hide punch button
                        hideBlinkingMessage();
                        break;
                    case GameState.MSG_FINISH: // show result list
                        // The flag is set so the result list shows again after a configuration
                        // change.
                        showResultList = true;
                        setResultListVisible(showResultList);
                        break;
                    case GameState.MSG_SEND_AZIMUTH: // set azimuth
                        setAzimuth(msg.getData().getFloat("AZIMUTH"));
                        break;
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are not handled
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate((savedInstanceState));
        setupWindow();
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        handler = createHandler();
        // The launching intent must carry extras holding a serializable CourseInfo under
        // COURSEINFO, and the level index and mode are copied from it.
        Bundle extras = getIntent().getExtras();
        GameState.OBJ.courseInfo = (CourseInfo) extras.getSerializable("COURSEINFO");
        GameState.OBJ.STARTING_LEVEL = GameState.OBJ.courseInfo.getIndex();
        GameState.OBJ.mode = GameState.OBJ.courseInfo.getMode();
        // A course whose day/night image is the moon drawable shows the secondary menu and sets
        // torch intensity to 1. Any other course hides the menu and sets -1.
        if (GameState.OBJ.courseInfo.getDayNightImage() == R.drawable.moon64) {
            showSecondaryMenu = true;
            GameState.OBJ.torchIntensity = 1.0f;
        } else {
            showSecondaryMenu = false;
            GameState.OBJ.torchIntensity = -1.0f;
        }
        // The handler must exist before setupDisplay receives it. The window must be set up before
        // setContentView.
        GameState.OBJ.setupDisplay(display, handler);
        setContentView(R.layout.atv_ol20core);
        GameState.OBJ.init();
        initViews();
        // On a fresh start the map is set to full size and the view is reset. On recreation
        // onRestoreInstanceState applies the saved state after onCreate returns.
        if (savedInstanceState == null) {
            // Initial state
            resizeView(mapView, false);
            GameState.OBJ.resetView();
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing the sensors and setting the field to null lets a later onResume rebuild them
        // through initSensors.
        if (GameState.OBJ.sensorOrientation != null) {
            GameState.OBJ.sensorOrientation.releaseSensors();
            GameState.OBJ.sensorOrientation = null;
        }
        sensorManager = null;
        if (handler != null) {
            // Pending messages are dropped so that none run after the views are cleared below.
            handler.removeCallbacksAndMessages(null);
        }
        blinkAnimation = null;
        mapView = null;
        compassView = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // This applies the same run-direction condition as onResume, so only a listener started
        // there is stopped.
        if (SettingsState.DEFAULT.isRunDirActive()) {
            if (GameState.OBJ.sensorOrientation != null) {
                GameState.OBJ.sensorOrientation.stopListening();
            }
        }
        glView.onPause();
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the views exist. resizeView then uses the restored
        // isMinimized, and setResultListVisible rebuilds the list when it was open.
        GameState.OBJ.restoreState(savedInstanceState);
        mapView.restoreState(savedInstanceState);
        showSecondaryMenu = savedInstanceState.getBoolean("isShowSecondaryMenu");
        expandSecondaryMenu = savedInstanceState.getBoolean("isExpandSecondaryActionMenu");
        showClueSheet = savedInstanceState.getBoolean("isShowClueSheet");
        showResultList = savedInstanceState.getBoolean("isShowResultList");
        setSecondaryMenuVisible(showSecondaryMenu);
        resizeView(mapView, GameState.OBJ.isMinimized);
        setTorchVisible(expandSecondaryMenu);
        setClueSheetVisible(showClueSheet);
        setResultListVisible(showResultList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings are reloaded for the course mode on every resume, so the run-direction check
        // below and rendering use current values.
        SettingsState.DEFAULT.load(GameState.OBJ.mode);
        glView.onResume();
        refreshViews();
        // if run direction display is active
        if (SettingsState.DEFAULT.isRunDirActive()) {
            if (GameState.OBJ.sensorOrientation == null) {
                initSensors();
            }
            GameState.OBJ.sensorOrientation.startListening();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The boolean keys written here must match the keys read in onRestoreInstanceState.
        GameState.OBJ.saveState(outState);
        mapView.saveState(outState);
        outState.putBoolean("isShowSecondaryMenu", showSecondaryMenu);
        outState.putBoolean("isExpandSecondaryActionMenu", expandSecondaryMenu);
        outState.putBoolean("isShowClueSheet", showClueSheet);
        outState.putBoolean("isShowResultList", showResultList);
        super.onSaveInstanceState(outState);
    }

}
