package com.netease.cbg.util;

import android.app.Activity;
import android.os.Bundle;

import com.netease.xyqcbg.common.MobileServerHelper;

/**
 * The phone service entry ("手机服务") of the multi-game "me" page: the account's trade phone state
 * as xyqcbg's MobileServerHelper loads it, and its page.
 */
public class PhoneServiceHelper {

    /** Told the loaded state: code is the phone's bind status, data holds it under "bind_status". */
    public interface Callback {
        void onResult(int code, Bundle data);
    }

    /** The phone service needs nothing more from the user (true until a loaded state says otherwise). */
    public static boolean infoCompleted = true;

    private final Activity activity;

    public PhoneServiceHelper(Activity activity) {
        this.activity = activity;
    }

    /** Loads the state (with a progress dialog when showProgress); nothing is loaded where the product has no phone service. */
    public void load(boolean showProgress, final Callback callback) {
        final MobileServerHelper helper = MobileServerHelper.getInstance();
        helper.requestState(activity, showProgress, new MobileServerHelper.OnStateLoadedListener() {
            @Override
            public void onStateLoaded(int state) {
                infoCompleted = helper.completed;
                if (callback != null) {
                    Bundle data = new Bundle();
                    data.putInt("bind_status", state);
                    callback.onResult(state, data);
                }
            }
        });
    }

    /** Opens the page of the phone state. */
    public void open() {
        MobileServerHelper.getInstance().open(activity);
    }
}
