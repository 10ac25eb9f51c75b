/*
 * Static helpers that open equipment-detail screens and web pages, plus small bitmap, date,
 * duration, button-state, dialog and JSON-list utilities. Every method first checks the shared
 * static thunder field. When that field is set and ThunderUtil.canDrop accepts the arguments under
 * the method's own integer id, the call goes to ThunderUtil.drop or dropVoid and the body below is
 * skipped. The equip-detail openers build EquipDetailActivity intents and call addProductExtra
 * just before startActivity. The showMessage variants each narrow down to showMessageWithBundle
 * and then WebViewUtil, and parseEquipList and parseEquipListWithFlag pick an array out of a
 * response and pass it to parseEquipArray.
 */
package com.netease.xyqcbg.common;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.netease.cbg.R;
import com.netease.cbg.common.BuildTypeHelper;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.common.SecurityHelper;
import com.netease.xyqcbg.model.Headline;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.util.CrashReporter;
import com.netease.cbg.util.WebViewUtil;
import com.netease.cbgbase.net.HttpClient;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.xyqcbg.AppHolder;
import com.netease.xyqcbg.activities.EquipDetailActivity;
import com.netease.xyqcbg.activities.HomeActivity;
import com.netease.xyqcbg.dialog.PureViewDialog;
import com.netease.xyqcbg.model.CCLiveInfo;
import com.netease.xyqcbg.model.Coupon;
import com.netease.xyqcbg.statis.action.ScanAction;
import com.netease.xyqcbg.viewholders.CouponViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EquipNavHelper {
    /**
     * Shared by every static method of this class; while it is null, each method runs its own
     * body. The anonymous click listeners below declare their own field of the same name instead
     * of using this one.
     */
    public static Thunder thunder;

    /**
     * Convenience overload that passes a null bundle to openEquipDetailWithBundle.
     */
    public static void openEquipDetail(Context context, Equip equip, ScanAction scanAction) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, Equip.class, ScanAction.class};
            // Each method passes its own id (5130 here) and the same argument and type arrays to
            // both canDrop and the dispatch call, so all three must stay in step when a parameter
            // is added or reordered.
            if (ThunderUtil.canDrop(new Object[]{context, equip, scanAction}, argTypes, null, thunder, true, 5130)) {
                ThunderUtil.dropVoid(new Object[]{context, equip, scanAction}, argTypes, null, thunder, true, 5130);
                return;
            }
        }
        openEquipDetailWithBundle(context, equip, scanAction, null);
    }

    /**
     * Builds the detail intent from an Equip: the server id always, then eid when present or else
     * game_ordersn, plus the tag, an optional recommendation id and the scan action.
     */
    public static void openEquipDetailWithBundle(Context context, Equip equip, ScanAction scanAction, Bundle bundle) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, Equip.class, ScanAction.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{context, equip, scanAction, bundle}, argTypes, null, thunder, true, 5131)) {
                ThunderUtil.dropVoid(new Object[]{context, equip, scanAction, bundle}, argTypes, null, thunder, true, 5131);
                return;
            }
        }
        Intent intent = new Intent(context, EquipDetailActivity.class);
        intent.putExtra("key_param_serverid", equip.serverid);
        // A null or empty eid falls back to lookup by game order number, and non-online builds
        // also show a warning toast so the missing eid is noticed during testing.
        if (!TextUtils.isEmpty(equip.eid)) {
            intent.putExtra("key_param_eid", equip.eid);
        } else {
            if (!BuildTypeHelper.isOnlineBuild())
                ToastUtils.showToast(context, "测试环境提醒:eid为空，请确认");
            intent.putExtra("key_param_game_ordersn", equip.game_ordersn);
        }
        intent.putExtra("key_tag", equip.tag);
        if (!TextUtils.isEmpty(equip.reco_request_id)) {
            intent.putExtra("key_reco_request_id", equip.reco_request_id);
        }
        if (scanAction != null) {
            // Stores whatever scanAction.copy() returns, stamped with this equip's tag_key and
            // tag, so each opened item carries its own tag in the scan action.
            intent.putExtra("key_scan_action", (Parcelable) scanAction.copy().withTagKey(equip.tag_key).withTag(equip.tag));
        }
        // Bundle extras are merged after the fixed keys, so a bundle entry with the same key
        // replaces the value set above.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Runs after the bundle merge, so the product extra ends up as "xyq" even when the bundle
        // carried its own.
        addProductExtra(intent);
        context.startActivity(intent);
    }

    /**
     * Lookup by order number only; unlike openEquipDetailWithBundle it sends no tag and no
     * recommendation id.
     */
    @Deprecated
    public static void openEquipDetailByOrder(Context context, int serverid, String ordersn, ScanAction scanAction, Bundle bundle) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, Integer.TYPE, String.class, ScanAction.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{context, new Integer(serverid), ordersn, scanAction, bundle}, argTypes, null, thunder, true, 5132)) {
                ThunderUtil
                        .dropVoid(new Object[]{context, new Integer(serverid), ordersn, scanAction, bundle}, argTypes, null,
                                thunder, true, 5132);
                return;
            }
        }
        // Reaching this method means no eid is known, so non-online builds show this warning on
        // every call.
        if (!BuildTypeHelper.isOnlineBuild())
            ToastUtils.showToast(context, "测试环境提醒:eid为空，请确认");
        Intent intent = new Intent(context, EquipDetailActivity.class);
        intent.putExtra("key_param_serverid", serverid);
        intent.putExtra("key_param_game_ordersn", ordersn);
        if (scanAction != null) {
            // No Equip is available here, so the action's own tag key is applied to the object
            // copy() returns.
            intent.putExtra("key_scan_action", (Parcelable) scanAction.copy().withTagKey(scanAction.getTagKey()));
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        addProductExtra(intent);
        context.startActivity(intent);
    }

    public static void openEquipDetailFromJson(Context context, JSONObject equipJson, ScanAction scanAction) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, JSONObject.class, ScanAction.class};
            if (ThunderUtil.canDrop(new Object[]{context, equipJson, scanAction}, argTypes, null, thunder, true, 5133)) {
                ThunderUtil.dropVoid(new Object[]{context, equipJson, scanAction}, argTypes, null, thunder, true, 5133);
                return;
            }
        }
        openEquipDetailFromJsonWithBundle(context, equipJson, scanAction, null);
    }

    /**
     * Picks the lookup by whether the JSON has an "eid" key at all, not by whether that value is
     * empty.
     */
    public static void openEquipDetailFromJsonWithBundle(Context context, JSONObject equipJson, ScanAction scanAction, Bundle bundle) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, JSONObject.class, ScanAction.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{context, equipJson, scanAction, bundle}, argTypes, null, thunder, true, 5134)) {
                ThunderUtil.dropVoid(new Object[]{context, equipJson, scanAction, bundle}, argTypes, null, thunder, true, 5134);
                return;
            }
        }
        // A missing or non-numeric serverid, or a missing game_ordersn on the order path, throws
        // JSONException and ends in the generic parameter-error toast instead of opening a screen.
        try {
            if (equipJson.has("eid")) {
                openEquipDetailByEid(context, equipJson.getInt("serverid"), equipJson.getString("eid"), scanAction, bundle);
            } else {
                openEquipDetailByOrder(context, equipJson.getInt("serverid"), equipJson.getString("game_ordersn"), scanAction, bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast(context, "参数错误");
        }
    }

    /**
     * Direct eid lookup; unlike the Equip-based opener it adds no tag and no recommendation id.
     */
    public static void openEquipDetailByEid(Context context, int serverid, String eid, ScanAction scanAction, Bundle bundle) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, Integer.TYPE, String.class, ScanAction.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{context, new Integer(serverid), eid, scanAction, bundle}, argTypes, null, thunder, true, 5136)) {
                ThunderUtil
                        .dropVoid(new Object[]{context, new Integer(serverid), eid, scanAction, bundle}, argTypes, null,
                                thunder, true, 5136);
                return;
            }
        }
        Intent intent = new Intent(context, EquipDetailActivity.class);
        intent.putExtra("key_param_eid", eid);
        intent.putExtra("key_param_serverid", serverid);
        if (scanAction != null) {
            intent.putExtra("key_scan_action", (Parcelable) scanAction.copy().withTagKey(scanAction.getTagKey()));
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        addProductExtra(intent);
        context.startActivity(intent);
    }

    /**
     * Shared last step of the three intent builders; it must run before startActivity for the
     * extra to be part of the launched intent.
     */
    private static void addProductExtra(Intent intent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Intent.class};
            if (ThunderUtil.canDrop(new Object[]{intent}, argTypes, null, thunder, true, 5137)) {
                ThunderUtil.dropVoid(new Object[]{intent}, argTypes, null, thunder, true, 5137);
                return;
            }
        }
        intent.putExtra("product", "xyq");
    }

    /**
     * Opens the url with an empty title.
     */
    public static void showMessage(Context context, String url) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{context, url}, argTypes, null, thunder, true, 5140)) {
                ThunderUtil.dropVoid(new Object[]{context, url}, argTypes, null, thunder, true, 5140);
                return;
            }
        }
        showMessageWithTitle(context, url, "");
    }

    /**
     * Resolves the string resource on the given context before delegating, so title must be a
     * valid string id or getString throws.
     */
    public static void showMessageRes(Context context, String url, @StringRes int title) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, String.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{context, url, new Integer(title)}, argTypes, null, thunder, true, 5141)) {
                ThunderUtil.dropVoid(new Object[]{context, url, new Integer(title)}, argTypes, null, thunder, true, 5141);
                return;
            }
        }
        showMessageWithTitle(context, url, context.getString(title));
    }

    public static void showMessageWithTitle(Context context, String url, String title) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{context, url, title}, argTypes, null, thunder, true, 5142)) {
                ThunderUtil.dropVoid(new Object[]{context, url, title}, argTypes, null, thunder, true, 5142);
                return;
            }
        }
        showMessageWithBundle(context, url, title, null);
    }

    /**
     * All the showMessage variants end here; bundle may be null, as the shorter overloads pass it.
     */
    public static void showMessageWithBundle(Context context, String url, String title, Bundle bundle) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, String.class, String.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{context, url, title, bundle}, argTypes, null, thunder, true, 5143)) {
                ThunderUtil.dropVoid(new Object[]{context, url, title, bundle}, argTypes, null, thunder, true, 5143);
                return;
            }
        }
        WebViewUtil.INSTANCE.openUrl(context, url, title, bundle);
    }

    /**
     * Lets a view that already has a parent be added somewhere else. The parent is cast to
     * ViewGroup, and the same view is returned so the call can be chained.
     */
    public static View detachFromParent(View view) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, argTypes, null, thunder, true, 5144)) {
                return (View) ThunderUtil.drop(new Object[]{view}, argTypes, null, thunder, true, 5144);
            }
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /**
     * Draws overlay centered over source on a new ARGB_8888 bitmap the size of source. A null
     * source returns null, and a null overlay or any other failure before createBitmap is caught
     * and also yields null.
     */
    public static Bitmap overlayBitmap(Bitmap source, Bitmap overlay) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bitmap.class, Bitmap.class};
            if (ThunderUtil.canDrop(new Object[]{source, overlay}, argTypes, null, thunder, true, 5145)) {
                return (Bitmap) ThunderUtil.drop(new Object[]{source, overlay}, argTypes, null, thunder, true, 5145);
            }
        }
        if (source == null) {
            return null;
        }
        Bitmap resultBitmap = null;
        try {
            int w = source.getWidth();
            int h = source.getHeight();
            int shadowWidth = overlay.getWidth();
            int shadowHeight = overlay.getHeight();
            resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);//产生一个同样大小的画布
            Canvas canvas = new Canvas(resultBitmap);
            canvas.drawBitmap(source, 0, 0, null);//首先把原图画到画布上
            // Integer division centers the overlay, e.g. a 100x100 source with a 40x40 overlay
            // puts it at (30, 30). An overlay larger than the source gets negative offsets and is
            // clipped on every side.
            canvas.drawBitmap(overlay, (w - shadowWidth) / 2, (h - shadowHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return resultBitmap;
    }

    /**
     * Crops a centered square that is either the full shorter edge or scaledSide when 0 <
     * scaledSide < shorter edge, and upscales the square when scaledSide is at least the shorter
     * edge.
     */
    public static Bitmap cropCenterSquare(Bitmap source, int scaledSide) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bitmap.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{source, new Integer(scaledSide)}, argTypes, null, thunder, true, 5146)) {
                return (Bitmap) ThunderUtil.drop(new Object[]{source, new Integer(scaledSide)}, argTypes, null, thunder, true, 5146);
            }
        }
        try {
            Bitmap cropBitmap;
            int min = Math.min(source.getWidth(), source.getHeight());
            int side = min;
            // For a 300x200 source: scaledSide 100 gives a 100x100 crop at (100, 50) with no
            // scaling; scaledSide 250 keeps side 200, crops at (50, 0) and then scales to 250x250;
            // scaledSide 0 or negative returns the unscaled 200x200 square.
            if (scaledSide > 0 && scaledSide < min) {
                side = scaledSide;
            }
            cropBitmap = Bitmap.createBitmap(source, (source
                    .getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
            // The test is >= rather than >, so a scaledSide equal to the shorter edge still passes
            // through createScaledBitmap at the same size.
            if (scaledSide >= min) {
                cropBitmap = Bitmap.createScaledBitmap(cropBitmap, scaledSide, scaledSide, true);
            }
            return cropBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows a non-cancelable coupon dialog whose text, action-button visibility and coupon card
     * all come from the same jsonObject.
     */
    public static void showCouponDialog(final Context context, JSONObject jsonObject) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{context, jsonObject}, argTypes, null, thunder, true, 5147)) {
                ThunderUtil.dropVoid(new Object[]{context, jsonObject}, argTypes, null, thunder, true, 5147);
                return;
            }
        }
        final PureViewDialog dialog = new PureViewDialog(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_receive_coupon, null);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        View couponCardView = v.findViewById(R.id.layout_coupon);
        CouponViewHolder vh = new CouponViewHolder(couponCardView);
        TextView tvDesc = (TextView) v.findViewById(R.id.tv_desc);
        ImageView btnAction = (ImageView) v.findViewById(R.id.iv_action);
        // The action button opens the home screen but does not dismiss the dialog.
        btnAction.setOnClickListener(new View.OnClickListener() {
            // Each listener class has its own thunder field and passes this and false to
            // ThunderUtil, where the static helpers pass null and true.
            public static Thunder thunder;

            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 5128)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 5128);
                        return;
                    }
                }
                HomeActivity.Companion.start(context);
            }
        });
        // Cancel and outside-touch are turned off below, so this close button is the dialog's own
        // way to dismiss it.
        v.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 5129)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 5129);
                        return;
                    }
                }
                dialog.dismiss();
            }
        });
        String couponTips = jsonObject.optString("coupon_tips");
        tvDesc.setText(couponTips);
        // A missing display_action reads as false, which hides the button.
        btnAction.setVisibility(jsonObject.optBoolean("display_action") ? View.VISIBLE : View.GONE);

        // The whole response is parsed as a Coupon; if that yields null, the card stays unbound
        // and the layout's default title stays.
        Coupon coupon = JsonUtil2.fromJson2(jsonObject.toString(), Coupon.class);
        if (coupon != null) {
            vh.bindCoupon(coupon);
            tvTitle.setText(coupon.coupon_title);
        }
        dialog.setDialogView(v);
        // The layout params change after the view is set and before show, so the dialog spans the
        // full window width.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Parses date with srcFormatStr and prints it again with dstFormatStr. Both formatters use the
     * default locale, and a parse failure, null argument or bad pattern returns null.
     */
    public static String reformatDate(String date, String srcFormatStr, String dstFormatStr) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{date, srcFormatStr, dstFormatStr}, argTypes, null, thunder, true, 5148)) {
                return (String) ThunderUtil.drop(new Object[]{date, srcFormatStr, dstFormatStr}, argTypes, null, thunder, true, 5148);
            }
        }
        SimpleDateFormat formatter;
        String dateString = null;
        try {
            formatter = new SimpleDateFormat(srcFormatStr);
            Date d = formatter.parse(date);
            formatter = new SimpleDateFormat(dstFormatStr);
            dateString = formatter.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }


    /**
     * Turns seconds into a short Chinese label with at most two units: days and hours, hours and
     * minutes, or minutes alone.
     */
    public static String formatDuration(long durationSec) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Long.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Long(durationSec)}, argTypes, null, thunder, true, 5149)) {
                return (String) ThunderUtil.drop(new Object[]{new Long(durationSec)}, argTypes, null, thunder, true, 5149);
            }
        }
        // For 90061 s: 1 day, (90061 - 86400) / 3600 = 1 hour and (3661 - 3600) / 60 = 1 minute,
        // which gives "1天1时"; 3700 s gives "1时1分" and 600 s gives "10分钟".
        long durationDays = durationSec / 86400;
        long durationHours = (durationSec - durationDays * 24 * 60 * 60) / 3600;
        long durationMinutes = (durationSec - durationDays * 24 * 60 * 60 - durationHours * 3600) / 60;
        // Anything under 300 s, including zero and negative input, is reported as the five-minute
        // floor.
        if (durationSec < ((long) 5 * 60)) {
            return "5分钟";
        }
        if (durationDays > 0) {
            return String.format("%s天%s时", durationDays, durationHours);
        }
        if (durationHours > 0) {
            return String.format("%s时%s分", durationHours, durationMinutes);
        } else {
            return durationMinutes + "分钟";
        }
    }

    /**
     * Compares server time with the device clock and flags a gap of more than 7 hours (25,200,000
     * ms) in either direction.
     */
    public static void checkSystemTime(Context context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, null, thunder, true, 5150)) {
                ThunderUtil.dropVoid(new Object[]{context}, argTypes, null, thunder, true, 5150);
                return;
            }
        }
        long time = HttpClient.getInstance().getServerTime();
        // A non-positive server time leaves nothing to compare against, so no check is made.
        if (time <= 0) {
            return;
        }
        try {
            if (time > 0 && Math.abs(time - System.currentTimeMillis()) > 7 * 60 * 60 * 1000) {
                if (!BuildTypeHelper.isOnlineBuild())
                    ToastUtils.showToast(context, "手机系统时间错误，请重新设置");
                // The event is logged in every build, while the toast above appears only outside
                // online builds.
                PageTracker.getInstance().logEvent("phone_system_time_error", "time not match");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开App的设置界面
     *
     * @param context 上下文
     */
    public static void openAppSettings(Context context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, null, thunder, true, 5151)) {
                ThunderUtil.dropVoid(new Object[]{context}, argTypes, null, thunder, true, 5151);
                return;
            }
        }
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                Intent intent = new Intent();
                // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application
                // context, start the settings screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the app-details screen can't be started, the general system settings screen is
            // opened instead.
            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * Sets the enabled state and the primary text color together so they match; disableButton is
     * its counterpart and uses the alpha color.
     */
    public static void enableButton(Button btn) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Button.class};
            if (ThunderUtil.canDrop(new Object[]{btn}, argTypes, null, thunder, true, 5152)) {
                ThunderUtil.dropVoid(new Object[]{btn}, argTypes, null, thunder, true, 5152);
                return;
            }
        }
        btn.setEnabled(true);
        btn.setTextColor(btn.getContext().getResources().getColor(R.color.colorPrimary));
    }

    public static void disableButton(Button btn) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Button.class};
            if (ThunderUtil.canDrop(new Object[]{btn}, argTypes, null, thunder, true, 5153)) {
                ThunderUtil.dropVoid(new Object[]{btn}, argTypes, null, thunder, true, 5153);
                return;
            }
        }
        btn.setEnabled(false);
        btn.setTextColor(btn.getContext().getResources().getColor(R.color.colorPrimaryAlpha));
    }

    // 不做任何处理的点击事件
    public static final View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    /**
     * Same as parseEquipListWithFlag with article and live items skipped.
     */
    public static List<Equip> parseEquipList(JSONObject json) throws JSONException {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{json}, argTypes, null, thunder, true, 5155)) {
                return (List) ThunderUtil.drop(new Object[]{json}, argTypes, null, thunder, true, 5155);
            }
        }
        return parseEquipListWithFlag(json, false);
    }

    public static List<Equip> parseEquipListWithFlag(JSONObject json, boolean parseArticle) throws JSONException {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{json, new Boolean(parseArticle)}, argTypes, null, thunder, true, 5156)) {
                return (List) ThunderUtil
                        .drop(new Object[]{json, new Boolean(parseArticle)}, argTypes, null, thunder, true, 5156);
            }
        }
        // The "equips" key wins when present and must then be an array, or JSONException is
        // thrown. Otherwise "equip_list" is read leniently and may be null, which yields an empty
        // list.
        JSONArray jsonArray = json.has("equips") ? json.getJSONArray("equips") : json.optJSONArray("equip_list");
        return parseEquipArray(jsonArray, parseArticle);
    }

    /**
     * Returns a list that is never null; an element that is not an object makes getJSONObject
     * throw JSONException out of the loop.
     */
    public static List<Equip> parseEquipArray(JSONArray jsonArray, boolean parseArticle) throws JSONException {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONArray.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{jsonArray, new Boolean(parseArticle)}, argTypes, null, thunder, true,
                    5157)) {
                return (List) ThunderUtil.drop(new Object[]{jsonArray, new Boolean(parseArticle)}, argTypes, null, thunder,
                        true, 5157);
            }
        }
        List<Equip> equipList = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                JSONObject equipJson = jsonArray.getJSONObject(i);
                Equip equip = null;
                String list_item_type = equipJson.optString("list_item_type");
                // An item with no list_item_type or with type "equip" becomes a parsed Equip. Any
                // other type leaves equip null, so the item is dropped at the end unless the
                // branch below fills it.
                if (TextUtils.isEmpty(list_item_type) || "equip".equals(list_item_type)) {
                    equip = Equip.parse(equipJson);
                }

                // With parseArticle, "article" and "cc_live" items are wrapped in an otherwise
                // empty Equip that keeps the type and item id, so a mixed feed keeps its order.
                if (parseArticle) {
                    try {
                        if (TextUtils.equals(list_item_type, "article")) {
                            equip = new Equip();
                            equip.headline = JsonUtil2.fromJson2(equipJson.toString(), Headline.class);
                            equip.list_item_type = list_item_type;
                            equip.list_item_id = equipJson.optString("list_item_id");
                        }

                        if (TextUtils.equals(list_item_type, "cc_live")) {
                            equip = new Equip();
                            equip.liveList = JsonUtil2
                                    .fromJsonList(equipJson.optString("live_list"), CCLiveInfo[].class);
                            equip.list_item_type = list_item_type;
                            equip.list_item_id = equipJson.optString("list_item_id");
                            // A live block with fewer than two entries is skipped entirely.
                            if (CollectionUtils.size(equip.liveList) < 2) {
                                continue;
                            }
                        }
                    } catch (Exception e) {
                        // A failure on one article or live item is reported, and only that item is
                        // skipped.
                        CrashReporter.reportThrowable(e);
                        continue;
                    }
                }

                if (equip != null) {
                    equipList.add(equip);
                }
            }
        }

        return equipList;
    }

    // 以@包裹的值需用密钥解码，其余原样返回
    public static String resolveMarkedValue(String value, String aes_secret) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{value, aes_secret}, argTypes, null, thunder, true, 5158)) {
                return (String) ThunderUtil.drop(new Object[]{value, aes_secret}, argTypes, null, thunder, true, 5158);
            }
        }
        // Null, empty and unmarked values are returned unchanged.
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        // Only values that both start and end with @ are decoded, and the two markers are stripped
        // first.
        if (!(value.startsWith("@") && value.endsWith("@"))) {
            return value;
        }
        String decryptResult = null;
        try {
            String encrypt_data = value.substring(1, value.length() - 1);
            // aes_secret is first decrypted with the app context to get the key, and the key's
            // characters are then XORed over the marked content.
            String password = SecurityHelper.decryptString(AppHolder.getAppContext(), aes_secret);
            char[] content = SecurityHelper.xorChars(encrypt_data.toCharArray(), password.toCharArray());
            decryptResult = String.valueOf(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, including a lone "@" whose substring range is invalid, returns null rather
        // than the original value.
        return decryptResult;
    }
}
