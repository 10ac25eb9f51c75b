/*
 * Static helpers used across the app: device identification (brand, CPU ABIs, APK digest, Android
 * ID, IMEI) with in-memory caches, repeatable percentage bucketing based on the device ID, parsing
 * of equipment-list JSON into Equip objects, checks and URL building for downloaded static HTML
 * resources, and small UI, date, regex, Bundle and list utilities. Nearly every method first
 * checks the shared static thunder field; when it is set and ThunderUtil.canDrop accepts the
 * arguments for that method's number, the work goes to ThunderUtil.drop or dropVoid and the body
 * is skipped. Bucketing chains isHitByRatio to getHashBucket to getDeviceId2, which falls back to
 * getOrCreateUuid. The parseEquips overloads all end in the JSONArray version,
 * isOfflineResourceReady relies on isConfigValid, and removeAllItems relies on indexOfItem.
 */
package com.netease.cbg.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.clicktrack.ResourceDownloadAction;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.BuildTypeHelper;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.config.StaticFileBusinessUtils;
import com.netease.cbg.dialog.VerifyCodeDialog;
import com.netease.cbg.compare.EquipEqualityChecker;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.xyqcbg.model.Headline;
import com.netease.cbg.helper.LogRecordHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.setting.GlobalSetting;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.staticfile.StaticFileManager;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.Md5Util;
import com.netease.cbgbase.util.PermissionUtil;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.util.SystemInfo;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.xyqcbg.model.CCLiveInfo;

import java.io.File;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CbgUtil {
    /**
     * Holds the last non-null IMEI read by getImei; it stays null until a read succeeds, so a read
     * that fails or lacks permission is retried on the next call.
     */
    private static String imeiCache = null;
    /**
     * Caches the APK digest for the rest of the process; after a failure it holds non-empty error
     * text, so the failure is cached too and never retried.
     */
    private static String apkMd5Cache = null;

    /**
     * The one method in this class without the thunder check; it returns the brand string from
     * android.os.Build.
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getApkMd5() {
        // Pattern repeated at the top of every method below: if a Thunder is installed in the
        // static field and canDrop accepts this argument list for the method's number, the result
        // of drop is returned and the body never runs. Argument type arrays are built only while
        // thunder is set.
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, null, thunder, true, 3347)) {
                return (String) ThunderUtil.drop(new Object[]{}, null, null, thunder, true, 3347);
            }
        }
        // Empty check rather than null check, since the cache starts as null before the first
        // computation.
        if (!TextUtils.isEmpty(apkMd5Cache)) {
            return apkMd5Cache;
        }
        try {
            Context context = CbgApp.getContext();
            // Hashes the whole installed APK file found through getPackageResourcePath, which
            // reads the full file; this cost is why the result is cached.
            apkMd5Cache = Md5Util.md5(new File(context.getApplicationContext().getPackageResourcePath()));
        } catch (Exception e) {
            e.printStackTrace();
            // Callers still receive non-empty text, and because it is non-empty, later calls
            // return it at once instead of hashing again.
            apkMd5Cache = "md5 error";
            ExceptionReporter.report(e);
        }
        return apkMd5Cache;
    }

    public static String getCpuAbi() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, null, thunder, true, 3348)) {
                return (String) ThunderUtil.drop(new Object[]{}, null, null, thunder, true, 3348);
            }
        }
        String cpuAbi = "";
        // SUPPORTED_ABIS exists from API 21; older devices only expose the two single ABI fields,
        // and the second of those may be empty.
        if (Build.VERSION.SDK_INT >= 21) {
            // Concatenating a List uses its toString, giving bracketed, comma-separated text such
            // as [arm64-v8a, armeabi-v7a].
            cpuAbi += Arrays.asList(Build.SUPPORTED_ABIS);
        } else {
            cpuAbi += Arrays.asList(Build.CPU_ABI, Build.CPU_ABI2);
        }
        return cpuAbi;
    }

    public static boolean isHitByRatio(String key, double ratio) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, double.class};
            if (ThunderUtil.canDrop(new Object[]{key, ratio}, argTypes, null, thunder, true, 3350)) {
                return (boolean) ThunderUtil.drop(new Object[]{key, ratio}, argTypes, null, thunder, true, 3350);
            }
        }
        // True when this device's bucket for the key is at or below ratio. Ratio 0.3 selects
        // roughly 30% of devices for a given key, 1.0 or more selects all, and a negative ratio
        // selects none; a device in bucket 0.0 is hit even at ratio 0.
        return ratio >= getHashBucket(key);
    }

    public static float getHashBucket(String key) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{key}, argTypes, null, thunder, true, 3351)) {
                return (float) ThunderUtil.drop(new Object[]{key}, argTypes, null, thunder, true, 3351);
            }
        }
        // Joins device ID and key, takes the String hashCode, folds it into 0..9999 and scales it
        // to the range 0..0.9999. The same device and key always give the same bucket, while
        // different keys spread one device differently. Example: hashCode -123456 gives abs
        // 123456, mod 10000 is 3456, bucket 0.3456. Until the agreement is accepted, getDeviceId2
        // returns fixed text, so every such device gets the same bucket for a given key.
        return (Math.abs((getDeviceId2(CbgApp.getContext()) + key).hashCode()) % 10000) / 10000.0f;
    }

    public static String getDeviceId2(Context context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, null, thunder, true, 3352)) {
                return (String) ThunderUtil.drop(new Object[]{context}, argTypes, null, thunder, true, 3352);
            }
        }
        // Until the agreement flag in AppConfigSetting is set, no system identifier is read and
        // fixed text is returned, so callers see a different ID before and after acceptance.
        if (!AppConfigSetting.getInstance().isAgreementUrlChecked.getValue()) {
            return "unAuthorized device id";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null or empty on some devices; a UUID kept in GlobalSetting is used
        // instead, so repeated calls keep returning the same value.
        if (TextUtils.isEmpty(androidId)) {
            androidId = getOrCreateUuid();
        }
        // For app types other than 1, the channel name and a dot are put in front; for example,
        // channel X and ID abc give X.abc. Type 1 returns the bare ID.
        if (AppType.getInstance().getType() != 1) {
            return AppType.getInstance().getChannelName() + "." + androidId;
        }
        return androidId;
    }

    private static String getOrCreateUuid() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, null, thunder, true, 3353)) {
                return (String) ThunderUtil.drop(new Object[]{}, null, null, thunder, true, 3353);
            }
        }
        // Reuses the stored value. Only when it is empty is a random UUID created and written
        // back, so later calls get that same one.
        String uuid = GlobalSetting.getInstance().uuidForAndroidIdNull.getValue();
        if (TextUtils.isEmpty(uuid)) {
            uuid = "" + UUID.randomUUID().toString();
            GlobalSetting.getInstance().uuidForAndroidIdNull.setValue(uuid);
        }
        return uuid;
    }

    public static List<Equip> parseEquips(JSONObject response) throws JSONException {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{response}, argTypes, null, thunder, true, 3354)) {
                return (List<Equip>) ThunderUtil.drop(new Object[]{response}, argTypes, null, thunder, true, 3354);
            }
        }
        // Defaults to leaving out article and live entries.
        return parseEquips(response, false);
    }

    public static List<Equip> parseEquips(JSONObject response, boolean withNews) throws JSONException {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{response, withNews}, argTypes, null, thunder, true, 3355)) {
                return (List<Equip>) ThunderUtil.drop(new Object[]{response, withNews}, argTypes, null, thunder, true, 3355);
            }
        }
        // The list may arrive under either key. equips wins whenever the key exists, even if its
        // value is not an array; optJSONArray then yields null and the result is an empty list.
        if (response.has("equips")) {
            return parseEquips(response.optJSONArray("equips"), withNews);
        }
        // If neither key is present, optJSONArray returns null, and the array overload turns that
        // into an empty list.
        JSONArray equipJSONList = response.optJSONArray("equip_list");
        return parseEquips(equipJSONList, withNews);
    }

    /**
     * Builds at most one Equip per entry and keeps input order; a null array gives an empty list.
     * getJSONObject throws JSONException when an entry is not an object, which aborts the whole
     * parse rather than skipping that entry.
     */
    public static List<Equip> parseEquips(JSONArray equipJSONList, boolean withNews) throws JSONException {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONArray.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{equipJSONList, withNews}, argTypes, null, thunder, true, 3356)) {
                return (List<Equip>) ThunderUtil.drop(new Object[]{equipJSONList, withNews}, argTypes, null, thunder, true, 3356);
            }
        }
        List<Equip> equips = new ArrayList<Equip>();
        if (equipJSONList != null) {
            int size = equipJSONList.length();
            for (int i = 0; i < size; ++i) {
                JSONObject equipJSONObject = equipJSONList.getJSONObject(i);
                String itemType = equipJSONObject.optString("list_item_type");
                Equip equip = null;
                // Entries with no list_item_type, or with type equip, become regular items. Any
                // other type leaves equip null unless a branch below handles it, and a null equip
                // is dropped at the end.
                if (TextUtils.isEmpty(itemType) || "equip".equals(itemType)) {
                    equip = Equip.parse(equipJSONObject);
                }
                try {
                    // Article and live entries are kept only when withNews is set. Each becomes an
                    // otherwise empty Equip that carries the parsed payload plus the item type and
                    // id.
                    if (withNews && TextUtils.equals(itemType, "article")) {
                        equip = new Equip();
                        equip.headline = JsonUtil2.fromJson2(equipJSONObject.toString(), Headline.class);
                        equip.list_item_type = itemType;
                        equip.list_item_id = equipJSONObject.optString("list_item_id");
                    }
                    if (withNews && TextUtils.equals(itemType, "cc_live")) {
                        equip = new Equip();
                        equip.liveList = JsonUtil2.fromJsonList(equipJSONObject.optString("live_list"), CCLiveInfo[].class);
                        equip.list_item_type = itemType;
                        equip.list_item_id = equipJSONObject.optString("list_item_id");
                        // A live entry whose live_list has fewer than two elements is skipped
                        // entirely.
                        if (CollectionUtils.size(equip.liveList) < 2) {
                            continue;
                        }
                    }
                } catch (Exception e) {
                    // Bad article or live data only drops that one entry; the error is reported
                    // and the loop goes on with the next one.
                    ExceptionReporter.report(e);
                    continue;
                }
                if (equip != null) {
                    equips.add(equip);
                }
            }
        }
        return equips;
    }

    public static String getImei(Context context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, null, thunder, true, 3359)) {
                return (String) ThunderUtil.drop(new Object[]{context}, argTypes, null, thunder, true, 3359);
            }
        }
        // A cached value is returned without checking the permission again.
        if (!TextUtils.isEmpty(imeiCache)) {
            return imeiCache;
        }
        // Without READ_PHONE_STATE this returns empty text and leaves the cache unset, so a call
        // made after the permission is granted can still succeed.
        if (!PermissionUtil.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId is known to throw SecurityException for ordinary apps on recent Android
            // versions even with the permission; the catch below turns any such failure into empty
            // text.
            String imei = mTelephonyMgr.getDeviceId();
            // Only a non-null result is cached; null becomes empty text and is retried on the next
            // call.
            if (imei == null) {
                imei = "";
            } else {
                imeiCache = imei;
            }
            return imei;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isOfflineResourceReady(String product) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{product}, argTypes, null, thunder, true, 3361)) {
                return (boolean) ThunderUtil.drop(new Object[]{product}, argTypes, null, thunder, true, 3361);
            }
        }
        // Ready means StaticFileManager reports the product as downloaded and its config file
        // parses. The && skips reading the config when nothing is downloaded.
        return StaticFileManager.getInstance().isProductDownloaded(product) && isConfigValid(product);
    }

    private static boolean isConfigValid(String product) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{product}, argTypes, null, thunder, true, 3362)) {
                return (boolean) ThunderUtil.drop(new Object[]{product}, argTypes, null, thunder, true, 3362);
            }
        }
        // The path is the product name followed by /config/config.json; for example, product foo
        // gives foo/config/config.json.
        String configUrl = product + "/config/config.json";
        if (!StaticFileManager.getInstance().getStaticFile(configUrl).exists()) {
            return false;
        }
        try {
            String config = StaticFileManager.getInstance().readStaticFile(configUrl);
            if (TextUtils.isEmpty(config)) {
                return false;
            }
            // Parsing only checks that the text is a valid JSON object; the parsed object is
            // thrown away and no fields are checked.
            new JSONObject(config);
            return true;
        } catch (Exception e) {
            // Read or parse failures count as an invalid config and are reported rather than
            // thrown.
            ExceptionReporter.report(e);
            return false;
        }
    }

    // 热修复补丁入口
    public static Thunder thunder;

    public static void showVerifyCodeDialog(final Context context, String title, String question, String positiveTip, String negativeTip, final DialogInterface.OnClickListener listener) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, String.class, String.class, String.class, String.class, DialogInterface.OnClickListener.class};
            if (ThunderUtil.canDrop(new Object[]{context, title, question, positiveTip, negativeTip, listener}, argTypes, null, thunder, true, 3363)) {
                ThunderUtil.dropVoid(new Object[]{context, title, question, positiveTip, negativeTip, listener}, argTypes, null, thunder, true, 3363);
                return;
            }
        }
        // Six-digit code from 100000 to 999999: nextInt(900000) yields 0..899999, and 100000 is
        // added.
        int verifyCode = 100000 + new Random().nextInt(900000);
        final VerifyCodeDialog dialog = new VerifyCodeDialog(context, title, question,
                "" + verifyCode, new VerifyCodeDialog.VerifyCodeListener() {
            // Each anonymous class has its own static thunder, separate from CbgUtil.thunder, so
            // its methods are checked on their own.
            public static Thunder thunder;

            @Override
            public void onConfirm(String code, DialogInterface dialogInterface, int which) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{String.class, DialogInterface.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{code, dialogInterface, which}, argTypes, this, thunder, false, 3344)) {
                        ThunderUtil.dropVoid(new Object[]{code, dialogInterface, which}, argTypes, this, thunder, false, 3344);
                        return;
                    }
                }
                // Empty input and a wrong code both leave the dialog open and show a toast; only
                // an exact match with the generated code closes it.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(context, "");
                } else {
                    if (!TextUtils.equals(code, String.valueOf(verifyCode))) {
                        ToastUtils.showToast(context, "");
                    } else {
                        // Dismissal comes before the callback, so the listener runs with the
                        // dialog already closed and receives the original which value.
                        dialogInterface.dismiss();
                        if (listener != null) {
                            listener.onClick(dialogInterface, which);
                        }
                    }
                }
            }
        });
        dialog.setExpectedCode("" + verifyCode);
        dialog.show();

        // Button captions are set after show(); a null or empty tip keeps the dialog's own
        // caption.
        if (!TextUtils.isEmpty(positiveTip)) {
            dialog.confirmButton.setText(positiveTip);
        }
        if (!TextUtils.isEmpty(negativeTip)) {
            dialog.cancelButton.setText(negativeTip);
        }
    }

    /**
     * Shorthand with no title and default button captions; tip is passed as the question text.
     */
    public static void showVerifyCodeDialog(Context context, String tip, DialogInterface.OnClickListener listener) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, String.class, DialogInterface.OnClickListener.class};
            if (ThunderUtil.canDrop(new Object[]{context, tip, listener}, argTypes, null, thunder, true, 3364)) {
                ThunderUtil.dropVoid(new Object[]{context, tip, listener}, argTypes, null, thunder, true, 3364);
                return;
            }
        }

        showVerifyCodeDialog(context, null, tip, null, null, listener);
    }

    public static String getHtmlStaticFileUrl(String url, @Nullable GameContext context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{url, context}, argTypes, null, thunder, true, 3365)) {
                return (String) ThunderUtil.drop(new Object[]{url, context}, argTypes, null, thunder, true, 3365);
            }
        }
        // When the game context has a non-empty htmlBaseUrl and the url's first path segment
        // equals the context identifier, that segment is swapped for the base URL. Example:
        // identifier g1, base B and url g1/page.html give B/page.html. In this branch url must
        // contain a slash, otherwise substring(0, -1) throws.
        if (context != null) {
            String servyouUrl = context.getConfig().htmlBaseUrl.get();
            if (!TextUtils.isEmpty(servyouUrl)) {
                String appId = context.getIdentifier();
                int index = url.indexOf("/");
                String urlAppId = url.substring(0, index);
                if (urlAppId.equals(appId)) {
                    url = servyouUrl + url.substring(index);
                }
            }
        }
        String testHtmlUrl = AppConfigSetting.getInstance().testHtmlUrl.getValue();
        // In builds that are not online builds, when a test HTML URL is set, this returns early
        // with a path from String.format plus a timestamp query. That early return skips the
        // static file lookup, the tracking and the common parameters below.
        if (!BuildTypeHelper.isOnlineBuild() && !TextUtils.isEmpty(testHtmlUrl)
                && !TextUtils.isEmpty(url)) {
            String path = String.format("", AppConfigSetting.getInstance().testHtmlUrl.getValue(), url);
            path = StringUtils.appendQuery(path, "" + System.currentTimeMillis());
            return path;
        }

        String appId = null;
        if (context != null) {
            appId = context.getIdentifier();
        }
        // appId is null when no context was given. The tracking below treats a result that starts
        // with http as remote.
        String path = StaticFileBusinessUtils.instance.getUrl(appId, url);

        // The tracked event records whether the path is remote and the path itself, both taken
        // before the common parameters are added.
        if(StaticFileBusinessUtils.instance.shouldTrackDownload(appId)){
            ResourceDownloadAction resourceDownloadAction = new ResourceDownloadAction();
            resourceDownloadAction.getParams().put("is_remote_url", String.valueOf(path.startsWith("http")));
            resourceDownloadAction.getParams().put("url", path);
            PageTracker.getInstance().trackEvent(resourceDownloadAction);
        }

        // Every URL returned past the test branch carries platform, version name and channel name
        // as query parameters. The log entry records the path before they are added.
        Map<String, String> params = new HashMap<>();
        params.put("platform", "android");
        params.put("version", SystemInfo.getVersionName(CbgApp.getContext()));
        params.put("app_type", AppType.getInstance().getChannelName());
        LogRecordHelper.instance.record(LogHelper.LogLevel.DEBUG.getName(), "getHtmlStaticFileUrl", path, null);
        path = StringUtils.appendParams(path, params);
        return path;
    }

    public static void setTextWithLeadingIcon(Context context, TextView textView, String text, int resId) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, TextView.class, String.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{context, textView, text, resId}, argTypes, null, thunder, true, 3366)) {
                ThunderUtil.dropVoid(new Object[]{context, textView, text, resId}, argTypes, null, thunder, true, 3366);
                return;
            }
        }
        // A null text becomes the string null here rather than throwing.
        String date = text + "";
        SpannableString ss = new SpannableString(date);
        Drawable d = context.getResources().getDrawable(resId);
        // ImageSpan needs the drawable's bounds set in order to draw; intrinsic size keeps the
        // icon's natural dimensions.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        // The image span covers the first three characters of the text, so the text must be at
        // least three characters long or setSpan throws; those three characters are drawn as the
        // icon, not as letters.
        ss.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }

    public static void setIconAtStart(Context context, TextView view, int resId) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, TextView.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{context, view, resId}, argTypes, null, thunder, true, 3367)) {
                ThunderUtil.dropVoid(new Object[]{context, view, resId}, argTypes, null, thunder, true, 3367);
                return;
            }
        }
        // Same approach as setTextWithLeadingIcon but uses the view's current text, whose first
        // three characters are covered by the icon.
        String text = view.getText().toString() + "";
        SpannableString ss = new SpannableString(text);
        Drawable d = context.getResources().getDrawable(resId);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        ss.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(ss);
    }

    public static void setIconAtEnd(Context context, TextView view, int resId) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, TextView.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{context, view, resId}, argTypes, null, thunder, true, 3368)) {
                ThunderUtil.dropVoid(new Object[]{context, view, resId}, argTypes, null, thunder, true, 3368);
                return;
            }
        }
        String text = view.getText().toString() + "";
        SpannableString ss = new SpannableString(text);
        Drawable d = context.getResources().getDrawable(resId);
        // The icon is forced to a 20dp square whatever its intrinsic size, and aligned to the line
        // bottom instead of the baseline.
        d.setBounds(0, 0, DimenUtils.dpToPx(context, 20.0f), DimenUtils.dpToPx(context, 20.0f));
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
        // Covers the last three characters, so the current text must be at least three long,
        // otherwise the start index is negative and setSpan throws.
        ss.setSpan(span, text.length() - 3, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(ss);
    }

    public static void bindClearButton(final EditText editText, final ImageView clearButton) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{EditText.class, ImageView.class};
            if (ThunderUtil.canDrop(new Object[]{editText, clearButton}, argTypes, null, thunder, true, 3369)) {
                ThunderUtil.dropVoid(new Object[]{editText, clearButton}, argTypes, null, thunder, true, 3369);
                return;
            }
        }
        // Replaces any focus listener already set on editText. Only focus changes update the
        // button here; typing alone does not.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static Thunder thunder;

            @Override
            public void onFocusChange(View v, final boolean hasFocus) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class, boolean.class};
                    if (ThunderUtil.canDrop(new Object[]{v, hasFocus}, argTypes, this, thunder, false, 3346)) {
                        ThunderUtil.dropVoid(new Object[]{v, hasFocus}, argTypes, this, thunder, false, 3346);
                        return;
                    }
                }
                // Visibility changes 50 ms later on the main handler. hasFocus is captured at the
                // time of the event, while the text emptiness is read when the runnable runs.
                HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null) {
                            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 3345)) {
                                ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 3345);
                                return;
                            }
                        }
                        if (!hasFocus) {
                            clearButton.setVisibility(View.GONE);
                        } else {
                            clearButton.setVisibility(TextUtils.isEmpty(editText.getText()) ? View.GONE : View.VISIBLE);
                        }
                    }
                }, 50);

            }
        });
    }

    public static boolean matchesRegex(String input, String pattern) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{input, pattern}, argTypes, null, thunder, true, 3370)) {
                return (boolean) ThunderUtil.drop(new Object[]{input, pattern}, argTypes, null, thunder, true, 3370);
            }
        }
        // Needs a whole-string match, not a search inside the string. An invalid pattern or a null
        // argument throws inside the try and is reported as no match.
        try {
            Pattern p = Pattern.compile(pattern);

            Matcher m = p.matcher(input);
            return m.matches();
        } catch (Exception e) {
            return false;
        }
    }

    public static String reformatDate(String text, String fromPattern, String toPattern) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{text, fromPattern, toPattern}, argTypes, null, thunder, true, 3371)) {
                return (String) ThunderUtil.drop(new Object[]{text, fromPattern, toPattern}, argTypes, null, thunder, true, 3371);
            }
        }
        // Both formats use the default locale and time zone. Text that cannot be parsed, or a bad
        // pattern, is reported and yields null, so callers must handle null.
        // SimpleDateFormat.parse also accepts extra text after a valid leading part.
        try {
            SimpleDateFormat sdfInput = new SimpleDateFormat(fromPattern);
            Date date = sdfInput.parse(text);
            SimpleDateFormat sdfOutput = new SimpleDateFormat(toPattern);
            return sdfOutput.format(date);
        } catch (Exception e) {
            ExceptionReporter.report(e);
            return null;
        }
    }

    /**
     * 格式化时长，单位为秒
     */
    public static String formatDuration(long time) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{long.class};
            if (ThunderUtil.canDrop(new Object[]{time}, argTypes, null, thunder, true, 3372)) {
                return (String) ThunderUtil.drop(new Object[]{time}, argTypes, null, thunder, true, 3372);
            }
        }
        // Splits seconds into whole days, remaining hours and remaining minutes, and drops the
        // leftover seconds. Example: 90061 = 86400 + 3600 + 60 + 1 gives day 1, hour 1, minute 1.
        long day = time / (24 * 60 * 60);
        long hour = (time - day * 24 * 60 * 60) / 3600;
        long minute = (time - day * 24 * 60 * 60 - hour * 3600) / 60;

        String strInfo;
        // Durations under 300 seconds, including negative ones, take the first branch whatever the
        // split gives. Otherwise the largest nonzero unit chooses which pair goes to
        // String.format, and below an hour only the minute count is returned, e.g. 900 gives 15.
        if (time < 60 * 5) {
            strInfo = "";
        } else if (day > 0) {
            strInfo = String.format("", day, hour);
        } else if (hour > 0) {
            strInfo = String.format("", hour, minute);
        } else {
            strInfo = minute + "";
        }
        return strInfo;
    }

    public static void openUri(Context context, String url) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{context, url}, argTypes, null, thunder, true, 3373)) {
                ThunderUtil.dropVoid(new Object[]{context, url}, argTypes, null, thunder, true, 3373);
                return;
            }
        }
        // A null url becomes the text null rather than failing in Uri.parse. If no app handles the
        // URI, startActivity throws ActivityNotFoundException, which is not caught here.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url + ""));
        context.startActivity(intent);
    }

    public static Map<String, String> bundleToMap(Bundle extras) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{extras}, argTypes, null, thunder, true, 3374)) {
                return (Map<String, String>) ThunderUtil.drop(new Object[]{extras}, argTypes, null, thunder, true, 3374);
            }
        }
        // A null bundle gives a new empty map, never null.
        if (extras == null) {
            return new HashMap<>();
        }
        Map<String, String> data = new HashMap<>();
        // Numbers and strings are stored as their text, and any other non-null value uses its
        // toString; keys whose value is null are left out of the map.
        for (String key : extras.keySet()) {
            Object tmpObj = extras.get(key);
            if (tmpObj instanceof Integer) {
                data.put(key, String.valueOf(tmpObj));
                continue;
            }
            if (tmpObj instanceof Long) {
                data.put(key, String.valueOf(tmpObj));
                continue;
            }
            if (tmpObj instanceof Double) {
                data.put(key, String.valueOf(tmpObj));
                continue;
            }
            if (tmpObj instanceof Float) {
                data.put(key, String.valueOf(tmpObj));
                continue;
            }
            if (tmpObj instanceof String) {
                data.put(key, (String) tmpObj);
                continue;
            }
            if (tmpObj != null) {
                data.put(key, tmpObj.toString());
            }
        }
        return data;
    }

    public static void disableButton(Button button) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Button.class};
            if (ThunderUtil.canDrop(new Object[]{button}, argTypes, null, thunder, true, 3375)) {
                ThunderUtil.dropVoid(new Object[]{button}, argTypes, null, thunder, true, 3375);
                return;
            }
        }
        // Disabling also switches the text color to colorPrimary_alpha1. enableButton restores
        // colorPrimary, so the two are meant to be used as a pair.
        button.setEnabled(false);
        button.setTextColor(button.getContext().getResources().getColor(com.netease.cbg.R.color.colorPrimary_alpha1));
    }

    public static void enableButton(Button button) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Button.class};
            if (ThunderUtil.canDrop(new Object[]{button}, argTypes, null, thunder, true, 3376)) {
                ThunderUtil.dropVoid(new Object[]{button}, argTypes, null, thunder, true, 3376);
                return;
            }
        }
        button.setEnabled(true);
        button.setTextColor(button.getContext().getResources().getColor(R.color.colorPrimary));
    }

    public static String normalizeUrl(String url) {
        if(thunder!=null){
            Class[] argTypes = new Class[]{String.class};
            if(ThunderUtil.canDrop(new Object[]{url},argTypes,null,thunder,true,3378)){
                return (String) ThunderUtil.drop(new Object[]{url},argTypes,null,thunder,true,3378);
            }
        }
        // All rewriting is done by TestUrlHelper.replaceUrl.
        return TestUrlHelper.replaceUrl(url);
    }

    public static <T extends EquipEqualityChecker> void removeAllItems(List<T> baseList, List<T> list) {
        if (thunder!=null) {
            Class[] argTypes = new Class[]{List.class, List.class};
            if (ThunderUtil.canDrop(new Object[]{baseList, list}, argTypes, null, thunder, true, 3379)) {
                ThunderUtil.dropVoid(new Object[]{baseList, list}, argTypes, null, thunder, true, 3379);
                return;
            }
        }
        // A null or empty removal list leaves baseList untouched.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Iterates over a copy, so passing the same list as both arguments does not throw
        // ConcurrentModificationException while baseList shrinks.
        list = new ArrayList<>(list);
        for (T item : list) {
            // Each item removes at most one element, the first match found by isEqual, so
            // duplicates in list remove successive matches. Each lookup rescans baseList, costing
            // O(n*m) overall.
            int index = indexOfItem(baseList, item);
            if (index != -1) {
                baseList.remove(index);
            }
        }
    }

    public static <T extends EquipEqualityChecker> int indexOfItem(List<T> baseList, T item) {
        if (thunder!=null) {
            Class[] argTypes = new Class[]{List.class, EquipEqualityChecker.class};
            if (ThunderUtil.canDrop(new Object[]{baseList, item}, argTypes, null, thunder, true, 3380)) {
                return (int) ThunderUtil.drop(new Object[]{baseList, item}, argTypes, null, thunder, true, 3380);
            }
        }
        int index = -1;
        // Linear scan that calls isEqual on each base element with item as the argument; it
        // returns the first matching index, or -1 if none matches. baseList must not be null.
        int size = baseList.size();
        for (int i = 0; i < size; ++i) {
            if (baseList.get(i).isEqual(item)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static <T> List<T> reorderAlternating(List<T> equipList, int normalIndex) {
        if (thunder!=null) {
            Class[] argTypes = new Class[]{List.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{equipList, normalIndex}, argTypes, null, thunder, true, 3381)) {
                return (List<T>) ThunderUtil.drop(new Object[]{equipList, normalIndex}, argTypes, null, thunder, true, 3381);
            }
        }
        // Always returns a new list and never modifies the input.
        List<T> list = new ArrayList<>();
        if (CollectionUtils.isEmpty(equipList)) {
            return list;
        }
        int size = equipList.size();
        // The first normalIndex elements stay at the front, and elements from position
        // 2*normalIndex onward are split by even or odd index. Example: size 8 and normalIndex 2
        // give value 4, even tail 4,6 and odd tail 5,7, so the result order is 0,1,4,6,2,3,5,7.
        int value = 2 * normalIndex;
        // Lists no longer than 2*normalIndex are copied unchanged. normalIndex must not be
        // negative, because the loop would then call get with a negative index.
        if (size > value) {
            List<T> withImageList = new ArrayList<>();
            List<T> noImageList = new ArrayList<>();
            for (int index = value; index < equipList.size(); index++) {
                if (index % 2 == 0) {
                    withImageList.add(equipList.get(index));
                } else {
                    noImageList.add(equipList.get(index));
                }
            }
            list.addAll(equipList.subList(0, normalIndex));
            list.addAll(withImageList);
            list.addAll(equipList.subList(normalIndex, value));
            list.addAll(noImageList);
        } else {
            list.addAll(equipList);
        }
        return list;
    }

    public static boolean isActivityFinishing(Context context) {
        if (thunder!=null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, null, thunder, true, 3382)) {
                return (boolean) ThunderUtil.drop(new Object[]{context}, argTypes, null, thunder, true, 3382);
            }
        }
        // Only an Activity can report that it is finishing; null, the application context, and
        // wrappers that are not an Activity all return false.
        if (context != null && context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }

    public static String getStackTraceText(Throwable e) {
        if (thunder!=null) {
            Class[] argTypes = new Class[]{Throwable.class};
            if (ThunderUtil.canDrop(new Object[]{e}, argTypes, null, thunder, true, 3383)) {
                return (String) ThunderUtil.drop(new Object[]{e}, argTypes, null, thunder, true, 3383);
            }
        }
        if (e == null) {
            return "exception is null ";
        }

        // Walks the whole cause chain. Log.getStackTraceString returns empty text when any cause
        // is an UnknownHostException, so a short fixed label is returned instead to keep the
        // result meaningful.
        Throwable tmp = e;
        while (tmp != null) {
            if(tmp instanceof UnknownHostException) {
                return "UnknownHostException ";
            }
            tmp = tmp.getCause();
        }
        return Log.getStackTraceString(e);
    }
}
