/*
 * Shows an about screen with a fixed toolbar title, shows a toast from initView, and listens on an
 * invisible gesture overlay for strokes that match the bundled raw gesture library, using them to
 * switch the global DebugSwitch flags on or off. onCreate sets the content view before
 * setupToolbar, initView and setupGestures run, because setupGestures looks up the overlay inside
 * that layout. Every method, including the gesture listener, first checks a static Thunder field:
 * when it is set and ThunderUtil.canDrop accepts the call, ThunderUtil.dropVoid handles it and the
 * method's own body is skipped.
 */
package com.netease.xyqcbg.activities;

import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Color;
import android.os.Bundle;

import com.netease.cbgbase.common.BaseActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.helper.DebugSwitch;
import com.netease.cbgbase.util.ToastUtil;
import com.netease.xyqcbg.R;

import java.util.ArrayList;

public class AboutActivity extends BaseActivity {

    /**
     * Stays null unless it is assigned from outside; while it is null, every interception check in
     * this class is skipped and the normal body runs.
     */
    static public Thunder thunder;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            // The arguments and their declared types go in matching order to both calls; when
            // canDrop accepts, the early return also skips super.onCreate and the rest of the
            // setup.
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 2)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 2);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before setupGestures runs; otherwise findViewById returns null
        // and the overlay setup ends in the caught exception.
        setContentView(R.layout.activity_about);
        setupToolbar();
        // Unpatched, initView shows the "UI初始化失败" toast; the bundled internal patch takes it over.
        initView();
        setupGestures();
    }

    private void setupGestures() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 3)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 3);
                return;
            }
        }
        // Declared final outside the try block so that the anonymous listener below can capture
        // it.
        final GestureLibrary library;
        try {
            library = GestureLibraries.fromRawResource(this, R.raw.about);
            library.load();
            GestureOverlayView gestureOverlayView = (GestureOverlayView) findViewById(R.id.gesture);

            // A transparent colour and a zero stroke width keep the drawn stroke invisible, so the
            // trigger gesture leaves no trace on screen.
            gestureOverlayView.setGestureColor(Color.TRANSPARENT);
            gestureOverlayView.setGestureStrokeWidth(0.0f);
            gestureOverlayView.addOnGesturePerformedListener(new GestureOverlayView.OnGesturePerformedListener() {
                public static Thunder thunder;

                @Override
                public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
                    if (thunder != null) {
                        Class[] argTypes = new Class[]{GestureOverlayView.class, Gesture.class};
                        if (ThunderUtil.canDrop(new Object[]{overlay, gesture}, argTypes, this, thunder, false, 1)) {
                            ThunderUtil.dropVoid(new Object[]{overlay, gesture}, argTypes, this, thunder, false, 1);
                            return;
                        }
                    }
                    ArrayList<Prediction> predictions = library.recognize(gesture);

                    // GestureLibrary returns predictions best-first, so index 0 is the closest
                    // match; an empty list leaves both flags as they were.
                    if (predictions != null && predictions.size() > 0) {
                        Prediction prediction = predictions.get(0);
                        // Any score above 8 sets enabled and then logEnabled to true, so a score
                        // of 9.5 turns debugging on and 6.0 turns it off; the "off" toast appears
                        // only when the flag was on before, so repeated misses stay silent.
                        if (prediction.score > 8) {
                            ToastUtil.show(getContext(), "on");
                            DebugSwitch.logEnabled = DebugSwitch.enabled = true;
                        } else {
                            if (DebugSwitch.enabled) {
                                ToastUtil.show(getContext(), "off");
                            }
                            DebugSwitch.logEnabled = DebugSwitch.enabled = false;
                        }
                    }
                }
            });
        } catch (Exception e) {
            // A failure here, such as a missing overlay view or an unreadable gesture resource, is
            // only printed; the screen still opens, without the gesture toggle.
            e.printStackTrace();
        }
    }

    @Override
    protected void setupToolbar() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 4)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 4);
                return;
            }
        }
        super.setupToolbar();
        // Runs after the base toolbar setup, so this fixed title replaces any title set there.
        setTitle("梦幻西游");
    }

    private void initView() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 5)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 5);
                return;
            }
        }
        ToastUtil.show(getContext(), "UI初始化失败");
    }
}
