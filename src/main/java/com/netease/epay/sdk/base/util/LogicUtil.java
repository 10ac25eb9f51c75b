package com.netease.epay.sdk.base.util;

import com.netease.epay.sdk.base.ui.IPayDialogFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.ui.LoadingFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Helpers shared by all modules of the SDK: json, fragments, soft input, numbers and phones. */
public class LogicUtil {
    private static final Pattern PHONE = Pattern.compile("(1[3-9]\\d{9})|(\\d{3,4}-\\d{7,8})|(95\\d{3,6})|(400-?\\d{3}-?\\d{4})");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    // ---------- json ----------

    public static void jsonPut(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
            ExceptionUtil.handleException(e, "EP0001");
        }
    }

    /** Copies every key of {@code from} into {@code to}, replacing what is there. */
    public static void jsonPutAll(JSONObject to, JSONObject from) {
        if (to == null || from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            jsonPut(to, k, from.opt(k));
        }
    }

    public static JSONObject cloneJsonObject(JSONObject src) {
        if (src == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(src.toString());
        } catch (JSONException e) {
            ExceptionUtil.handleException(e, "EP0002");
            return new JSONObject();
        }
    }

    public static JSONObject obj2JSONObject(Object obj) {
        if (obj == null) {
            return null;
        }
        try {
            return new JSONObject(new Gson().toJson(obj));
        } catch (JSONException e) {
            ExceptionUtil.handleException(e, "EP0003");
            return null;
        }
    }

    /** A json array text as a list of {@code clazz}; empty for null or broken text. */
    public static <T> ArrayList<T> json2Array(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            List<T> parsed = new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
            if (parsed != null) {
                list.addAll(parsed);
            }
        } catch (RuntimeException e) {
            ExceptionUtil.handleException(e, "EP0004");
        }
        return list;
    }

    public static <T> ArrayList<T> json2Array(JSONArray json, Class<T> clazz) {
        return json == null ? new ArrayList<T>() : json2Array(json.toString(), clazz);
    }

    /**
     * Puts the sensitive fields encrypted with the server's public key, never in plain text:
     * {@code encryptData} holds them as one json.
     */
    public static void encryptSignParams(JSONObject target, Map<String, String> sensitive) {
        if (target == null || sensitive == null || sensitive.isEmpty()) {
            return;
        }
        JSONObject plain = new JSONObject();
        for (Map.Entry<String, String> e : sensitive.entrySet()) {
            jsonPut(plain, e.getKey(), e.getValue());
        }
        jsonPut(target, "encryptData", RSA.encode(BaseData.getPK(), plain.toString()));
    }

    public static void encryptSignParams(JSONObject target, JSONObject sensitive) {
        if (sensitive == null || sensitive.length() == 0) {
            return;
        }
        jsonPut(target, "encryptData", RSA.encode(BaseData.getPK(), sensitive.toString()));
    }

    public static JSONObject setSsidInfo(JSONObject json, Context context) {
        JSONObject out = json == null ? new JSONObject() : json;
        if (context == null) {
            return out;
        }
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            if (info != null) {
                jsonPut(out, "ssid", info.getSSID());
                jsonPut(out, "bssid", info.getBSSID());
            }
        } catch (SecurityException e) {
            LogUtil.d("no wifi permission");
        }
        return out;
    }

    public static JSONObject setCityInfos(JSONObject json, String country, String province, String city) {
        JSONObject out = json == null ? new JSONObject() : json;
        jsonPut(out, "country", country);
        jsonPut(out, "province", province);
        jsonPut(out, "city", city);
        return out;
    }

    // ---------- url ----------

    public static String addUrlParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || value == null) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    /** An invoke url names the scene the SDK opens. */
    public static boolean isInvokeSdk(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return uri.isHierarchical() && !TextUtils.isEmpty(uri.getQueryParameter("scene"));
    }

    /** Scanned pay content is a web address of NetEase Pay. */
    public static boolean isScanPay(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        Uri uri = Uri.parse(content.trim());
        String host = uri.getHost();
        return ("https".equals(uri.getScheme()) || "http".equals(uri.getScheme())) && host != null && (host.equals("163.com") || host.endsWith(".163.com"));
    }

    // ---------- numbers and text ----------

    public static BigDecimal getBigDecimalFromString(String s) {
        if (TextUtils.isEmpty(s)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** "1234567" becomes "1,234,567". */
    public static String getSplitNum(String num) {
        if (TextUtils.isEmpty(num)) {
            return num;
        }
        try {
            return String.format("%,d", Long.parseLong(num.trim()));
        } catch (NumberFormatException e) {
            return num;
        }
    }

    public static String getStringByRes(int resId, Object... args) {
        Context ctx = BaseData.context != null ? BaseData.context : FrameworkActivityManager.getInstance().currentActivity();
        if (ctx == null) {
            return "";
        }
        return args == null || args.length == 0 ? ctx.getString(resId) : ctx.getString(resId, args);
    }

    /** "13812345678" becomes "138 1234 5678"; other text stays. */
    public static String formatPhoneNumber(String phone) {
        if (phone == null) {
            return null;
        }
        String digits = phone.replace(" ", "");
        if (digits.length() != 11) {
            return phone;
        }
        return digits.substring(0, 3) + " " + digits.substring(3, 7) + " " + digits.substring(7);
    }

    /** The first phone number in a text, null when there is none. */
    public static String catchPhoneNum(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Matcher m = PHONE.matcher(text);
        return m.find() ? m.group() : null;
    }

    /** Shows a toast and returns true when the phone is not a mainland mobile number. */
    public static boolean checkPhoneInvalid(Context context, String phone) {
        String p = phone == null ? "" : phone.replace(" ", "");
        if (MOBILE.matcher(p).matches()) {
            return false;
        }
        ToastUtil.show(context, "请输入正确的手机号");
        return true;
    }

    /** The short-password encode factor of a bus: the session id is mixed into the password digest. */
    public static String getFactor(CustomerDataBus bus) {
        return bus == null ? null : bus.sessionId;
    }

    // ---------- fingerprint ----------

    public static boolean isSupportFingerPrint(Context context) {
        if (context == null) {
            return false;
        }
        FingerprintManager fm = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        try {
            return fm != null && fm.isHardwareDetected() && fm.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * -1: fingerprint pay cannot be opened (merchant does not offer it or the device has none);
     * 0: it can be opened; 1: it is open for the current account already.
     */
    public static int isShowOpenFinger(boolean offer, Context context) {
        if (!offer || !isSupportFingerPrint(context)) {
            return -1;
        }
        String account = BaseData.getCurrentAccountId();
        String token = SharedPreferencesUtil.readString(context, "epaysdk_finger_token_" + account, null);
        return TextUtils.isEmpty(token) ? 0 : 1;
    }

    // ---------- activities, fragments, soft input ----------

    public static Activity getActivityFromView(View v) {
        Context c = v == null ? null : v.getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Ends a pay business from outside its pages: closes them and drops the running controllers. */
    public static void finishPay() {
        FrameworkActivityManager.getInstance().finishAll();
        com.netease.epay.sdk.controller.ControllerRouter.clear();
    }

    private static boolean usable(FragmentActivity activity) {
        return activity != null && !activity.isFinishing() && !activity.getSupportFragmentManager().isDestroyed();
    }

    /** Shows a fragment as the only one of the activity: the others are removed. */
    public static void showFragmentInActivity(Fragment fragment, FragmentActivity activity) {
        if (fragment == null || !usable(activity)) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            if (f != fragment) {
                ft.remove(f);
            }
        }
        addTo(ft, fragment, fragment.getClass().getSimpleName(), activity);
        ft.commitAllowingStateLoss();
    }

    /** Shows a fragment over the others, which stay. */
    public static void showFragmentKeepAll(Fragment fragment, String tag, FragmentActivity activity) {
        if (fragment == null || !usable(activity)) {
            return;
        }
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        addTo(ft, fragment, tag, activity);
        ft.commitAllowingStateLoss();
    }

    /** Shows a fragment and hides (keeps) the others; {@code backStack} lets back return to them. */
    public static void showFragmentWithHide(Fragment fragment, FragmentActivity activity, boolean backStack) {
        showFragmentWithConfig(fragment, fragment == null ? null : fragment.getClass().getSimpleName(), activity, true, backStack);
    }

    public static void showFragmentWithConfig(Fragment fragment, String tag, FragmentActivity activity, boolean hideOthers, boolean backStack) {
        if (fragment == null || !usable(activity)) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (hideOthers) {
            for (Fragment f : fm.getFragments()) {
                if (f != fragment && f.isAdded()) {
                    ft.hide(f);
                }
            }
        }
        addTo(ft, fragment, tag, activity);
        if (backStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    private static void addTo(FragmentTransaction ft, Fragment fragment, String tag, FragmentActivity activity) {
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else if ((fragment instanceof DialogFragment && !(fragment instanceof IPayDialogFragment))
                || activity.findViewById(android.R.id.content) == null) {
            // the cashier's pages (IPayDialogFragment) sit in the screen's frame, drawn as its bottom dialog
            ft.add(fragment, tag);
        } else if (activity.findViewById(com.netease.epay.sdk.base.R.id.fragment_content) != null) {
            // the SDK's screens that hold a fragment frame look their fragments up by it
            ft.add(com.netease.epay.sdk.base.R.id.fragment_content, fragment, tag);
        } else {
            ft.add(android.R.id.content, fragment, tag);
        }
    }

    public static void clearAllFragments(FragmentActivity activity) {
        if (!usable(activity)) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            ft.remove(f);
        }
        ft.commitAllowingStateLoss();
    }

    public static void showLoading(String tag, FragmentActivity activity) {
        showLoading(null, tag, activity);
    }

    public static void showLoading(String msg, String tag, FragmentActivity activity) {
        if (!usable(activity) || activity.getSupportFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        showFragmentKeepAll(LoadingFragment.getInstance(msg), tag, activity);
    }

    public static void dismissLoading(String tag, FragmentActivity activity) {
        // a finishing page too: its request's loading is dismissed after the business ended (ExitUtil) and closed it
        if (activity == null || activity.getSupportFragmentManager().isDestroyed()) {
            return;
        }
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (f instanceof DialogFragment) {
            ((DialogFragment) f).dismissAllowingStateLoss();
        } else if (f != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
        }
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(View view) {
        showSoftInput(view, false);
    }

    /** Focuses the view (or the edit text inside it) and opens the keyboard; {@code delayed} waits for layout. */
    public static void showSoftInput(final View view, boolean delayed) {
        if (view == null) {
            return;
        }
        final View target = view instanceof EditText ? view : findEditText(view);
        Runnable show = new Runnable() {
            @Override
            public void run() {
                target.requestFocus();
                InputMethodManager imm = (InputMethodManager) target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        };
        if (delayed) {
            target.postDelayed(show, 200);
        } else {
            show.run();
        }
    }

    private static View findEditText(View v) {
        if (v instanceof EditText) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findEditText(g.getChildAt(i));
                if (found instanceof EditText) {
                    return found;
                }
            }
        }
        return v;
    }

    public static boolean isSoftInputActive(Context context) {
        InputMethodManager imm = context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.isActive();
    }
}
