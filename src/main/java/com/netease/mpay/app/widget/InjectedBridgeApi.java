/*
 * Takes JSON command strings of the form {"method": name, "arg1": optional string} and calls the
 * same-named method declared on this object through reflection, with one string argument or none.
 * The two handler methods act on the held Activity: one saves a new mobile number and returns it
 * as the activity result, and the other closes the window.
 */
package com.netease.mpay.app.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.mpay.app.ap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class InjectedBridgeApi {

    private Activity activity = null;
    private String name = null;

    public InjectedBridgeApi(Activity activity, String endPoint) {
        this.activity = activity;
        name = endPoint;
    }

    /**
     * Scans only methods declared on the runtime class. A name match whose invoke throws is logged
     * and the scan continues, so another overload with the same name can still succeed; the result
     * is false if no invocation succeeded.
     */
    private boolean invokeMethod(String methodName, String args) {
        boolean ret = false;
        Method[] ms = getClass().getDeclaredMethods();
        for (int i = 0; i < ms.length; i++) {
            if (!methodName.equals(ms[i].getName())) {
                continue;
            }
            try {
                if (args == null) {
                    // A null argument calls the zero-parameter form; a one-parameter method of
                    // that name fails here with IllegalArgumentException and the scan moves on.
                    ms[i].invoke(this);
                } else {
                    ms[i].invoke(this, args);
                }
                ret = true;
                break;
            } catch (IllegalAccessException e) {
            	ap.a(e);
            } catch (IllegalArgumentException e) {
            	ap.a(e);
            } catch (InvocationTargetException e) {
            	ap.a(e);
            }

        }
        return ret;
    }

    public boolean dispatch(String jsonCmd) {
        boolean ret = false;
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(jsonCmd);
            // A missing "method" key throws JSONException and yields false; a missing "arg1"
            // becomes null, so {"method":"onWindowClose"} calls onWindowClose() with no argument.
            ret = invokeMethod(jsonObj.getString("method"), jsonObj.optString("arg1", null));

        } catch (JSONException e) {
            ap.a(e);
        }
        return ret;
    }

    public void onMobileChanged(String mobile) {

        // Does nothing once the activity is gone or finishing, so repeated commands cannot set a
        // second result.
        if (activity == null || activity.isFinishing())
            return;

        com.netease.mpay.app.f persistor = new com.netease.mpay.app.f(activity, name);
        com.netease.mpay.app.f.i u = com.netease.mpay.app.f.i.a(persistor.f());
        // The stored record is rewritten only if one already exists: mobile replaces the first
        // value and u.c(), u.d() and u.e() are carried over.
        if (u != null) {
            persistor.a(mobile, u.c(), u.d(), u.e());
        }

        Intent resultIntent = new Intent();
        Bundle mobileMap = new Bundle();
        mobileMap.putString("10", mobile);
        resultIntent.putExtras(mobileMap);

        // The caller receives result code 8, with the number stored in the extras under key "10".
        activity.setResult(8, resultIntent);
        activity.finish();
    }

    public void onWindowClose() {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
