/*
 * React Native screen whose component name and launch options come from the starting Intent, read
 * through an anonymous delegate with Fabric turned off. Each override except isFabricEnabled first
 * checks the static thunder field. When it is set and ThunderUtil.canDrop accepts the call,
 * ThunderUtil.drop or dropVoid supplies the outcome and the method body is skipped. Otherwise
 * canTrace is called with the same numeric id and the normal body runs. The normal bodies add a
 * window background colour, night-mode and configuration steps, error capture around onPause and a
 * conditional back-press path on top of the base class.
 */
package com.netease.cbg.react;

import android.content.res.Configuration;
import android.os.Bundle;

import com.facebook.react.CbgBaseReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.loginapi.og0;
import com.netease.loginapi.pf0;
import com.netease.loginapi.r11;
import com.netease.loginapi.tc3;
import com.netease.loginapi.y91;
import com.netease.loginapi.yh0;

public final class CbgReactActivity extends CbgBaseReactActivity {

    /**
     * The companion carries no state; it only has a private constructor and an overload that
     * forwards to it.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Static and shared by all instances; while it is null, every guard below is bypassed and the
     * normal bodies always run.
     */
    public static Thunder thunder;

    public static final class Companion {
        private Companion() {
        }

        /**
         * The argument is ignored and serves only to select this overload.
         */
        public /* synthetic */ Companion(y91 defaultConstructorMarker) {
            this();
        }
    }

    @Override
    protected void handleNightModeChange(Configuration newConfig) {
        Thunder thunder = CbgReactActivity.thunder;
        if (thunder != null) {
            // The parameter-type array mirrors the argument array, so canDrop and dropVoid see a
            // single Configuration parameter; one id is used for the check, the replacement call
            // and the trace.
            Class[] paramTypes = {Configuration.class};
            if (ThunderUtil.canDrop(new Object[]{newConfig}, paramTypes, this, thunder, false, 9038)) {
                ThunderUtil.dropVoid(new Object[]{newConfig}, paramTypes, this, CbgReactActivity.thunder, false, 9038);
                return;
            }
        }
        // Reached only when no replacement ran.
        ThunderUtil.canTrace(9038);
        tc3.f(newConfig, "newConfig");
        og0.h(og0.a, this, newConfig, null, 4, null);
    }

    protected void onCreate(Bundle savedInstanceState) {
        Thunder thunder = CbgReactActivity.thunder;
        if (thunder != null) {
            Class[] paramTypes = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, paramTypes, this, thunder, false, 9037)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, paramTypes, this, CbgReactActivity.thunder, false, 9037);
                return;
            }
        }
        ThunderUtil.canTrace(9037);
        // The decor background is set only after the base class and its delegate have finished
        // onCreate.
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(og0.a.l(R.color.windowBackground));
    }

    protected void onPostCreate(Bundle savedInstanceState) {
        Thunder thunder = CbgReactActivity.thunder;
        if (thunder != null) {
            Class[] paramTypes = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, paramTypes, this, thunder, false, 9039)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, paramTypes, this, CbgReactActivity.thunder, false, 9039);
                return;
            }
        }
        ThunderUtil.canTrace(9039);
        super.onPostCreate(savedInstanceState);
        yh0.z0(this);
        // The second argument is the negation of og0.a.v(), so it flips whenever that result
        // flips.
        yh0.y0(this, !og0.a.v());
    }

    protected ReactActivityDelegate createReactActivityDelegate() {
        Thunder thunder = CbgReactActivity.thunder;
        // No-argument guard: the argument array is empty and the type array null, and a dropped
        // call's result is cast to ReactActivityDelegate.
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 9044)) {
            return (ReactActivityDelegate) ThunderUtil.drop(new Object[0], null, this, CbgReactActivity.thunder, false, 9044);
        }
        ThunderUtil.canTrace(9044);
        // Component name and launch options are taken from the starting intent
        return new ReactActivityDelegate(this, "") {
            // Separate from the outer thunder field and read only by this delegate's two guarded
            // overrides.
            public static Thunder thunder;

            @Override
            protected Bundle getLaunchOptions() {
                Thunder thunder = this.thunder;
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 9045)) {
                    return (Bundle) ThunderUtil.drop(new Object[0], null, this, this.thunder, false, 9045);
                }
                ThunderUtil.canTrace(9045);
                // Null when the extra is absent; no default bundle is substituted.
                return CbgReactActivity.this.getIntent().getBundleExtra("KEY_LAUNCH_OPTIONS");
            }

            @Override
            public String getMainComponentName() {
                Thunder thunder = this.thunder;
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 9046)) {
                    return (String) ThunderUtil.drop(new Object[0], null, this, this.thunder, false, 9046);
                }
                ThunderUtil.canTrace(9046);
                String componentName = CbgReactActivity.this.getIntent().getStringExtra("KEY_COMPONENT_NAME");
                // A missing extra becomes the empty string rather than null, the same value the
                // constructor was given.
                return componentName == null ? "" : componentName;
            }

            @Override
            protected boolean isFabricEnabled() {
                // Fabric is always reported as off for this screen, and this override has no
                // guard.
                return false;
            }
        };
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Thunder thunder = CbgReactActivity.thunder;
        if (thunder != null) {
            Class[] paramTypes = {Configuration.class};
            if (ThunderUtil.canDrop(new Object[]{newConfig}, paramTypes, this, thunder, false, 9040)) {
                ThunderUtil.dropVoid(new Object[]{newConfig}, paramTypes, this, CbgReactActivity.thunder, false, 9040);
                return;
            }
        }
        ThunderUtil.canTrace(9040);
        tc3.f(newConfig, "newConfig");
        // The base class forwards the new configuration to the delegate before og0.a.z is applied
        // to this activity.
        super.onConfigurationChanged(newConfig);
        og0.a.z(this);
    }

    protected void onResume() {
        Thunder thunder = CbgReactActivity.thunder;
        // The guard is inverted here: the normal body runs and returns early when thunder is null
        // or canDrop refuses, and only otherwise does dropVoid run.
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 9041)) {
            ThunderUtil.canTrace(9041);
            super.onResume();
            og0.h(og0.a, this, null, null, 6, null);
            return;
        }
        ThunderUtil.dropVoid(new Object[0], null, this, CbgReactActivity.thunder, false, 9041);
    }

    protected void onPause() {
        Thunder thunder = CbgReactActivity.thunder;
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 9042)) {
            ThunderUtil.canTrace(9042);
            // Any Throwable from the base onPause, including one from the delegate, is passed to
            // r11.f and not rethrown, so the call returns normally.
            try {
                super.onPause();
            } catch (Throwable t) {
                r11.f(t);
            }
        } else {
            ThunderUtil.dropVoid(new Object[0], null, this, CbgReactActivity.thunder, false, 9042);
        }
    }

    public void onBackPressed() {
        Thunder thunder = CbgReactActivity.thunder;
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 9043)) {
            ThunderUtil.canTrace(9043);
            pf0 helper = pf0.a;
            // Both checks on helper must be true for helper.h() to take the press. If either is
            // false, the base back handling runs, and it offers the press to the React delegate
            // first.
            if (helper.f() && helper.c()) {
                helper.h();
            } else {
                super.onBackPressed();
            }
        } else {
            ThunderUtil.dropVoid(new Object[0], null, this, CbgReactActivity.thunder, false, 9043);
        }
    }
}
