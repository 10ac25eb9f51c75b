/*
 * Drives a row that shows a pending instalment order and the time left to pay its balance.
 * bindInstalment reads instalment_info from a JSON result, shows either the row or an empty-state
 * view, loads the icon and hands the remaining seconds to showCountDown. Between a minute and a
 * day, the time is a live CountDownTextView countdown that starts 500 ms later; other ranges get
 * fixed text. Tapping the row opens InstalmentActivity with the order id from the last successful
 * bind.
 */
package com.netease.xyqcbg.utils;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.cbgbase.widget.CountDownTextView;
import com.netease.xyqcbg.activities.InstalmentActivity;

import java.util.Locale;

import org.json.JSONObject;

public class InstalmentOrderView {
    View orderLayout;
    ImageView iconView;
    CountDownTextView countDownView;
    private String epayOrderId;
    /**
     * Holds the last scheduled countdown start, so that the next showCountDown can remove it if it
     * has not run yet.
     */
    private Runnable pendingStart;
    View emptyView;

    public InstalmentOrderView(View root) {
        bindViews(root);
    }

    private void bindViews(final View root) {
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{root},paramTypes,this,thunder,false,5357)){
                ThunderUtil.dropVoid(new Object[]{root},paramTypes,this,thunder,false,5357);
                return;
            }
        }
        // Starts as a detached View, so the visibility calls in bindInstalment work even if
        // setEmptyView is never called.
        emptyView=new View(root.getContext());

        orderLayout = root.findViewById(R.id.layout_instalment_order);
        orderLayout.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View view) {
                if (thunder != null) {
                    Class[] paramTypes = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{view}, paramTypes, this,thunder,false,5353)){
                        ThunderUtil.dropVoid(new Object[]{view},paramTypes,this,thunder,false,5353);
                        return;
                    }
                }
                // root's context must be an Activity, or this cast throws ClassCastException.
                // epayOrderId stays null until a bind with non-empty instalment_info has happened.
                InstalmentActivity.forward((Activity) root.getContext(), epayOrderId);
            }
        });

        iconView = (ImageView) root.findViewById(R.id.iv_instalment_order);
        countDownView = (CountDownTextView) root.findViewById(R.id.tv_instalment_order);
    }

    /**
     * Replaces the placeholder view. Call it before bindInstalment if a real empty view should be
     * shown or hidden.
     */
    public void setEmptyView(View view){
        emptyView=view;
    }

    /**
     * Returns true and shows the row only when result holds an instalment_info object with at
     * least one key. A null result, a missing key, a non-object value or {} all hide the row, show
     * emptyView and return false.
     */
    public boolean bindInstalment(JSONObject result) {
        if (thunder != null) {
            Class[] paramTypes = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{result},paramTypes,this,thunder,false,5358)){
                return (boolean) ThunderUtil.drop(new Object[]{result},paramTypes,this,thunder,false,5358);
            }
        }
        if (result != null && result.has("instalment_info")) {
            JSONObject instalmentInfo = result.optJSONObject("instalment_info");
            if (instalmentInfo == null || instalmentInfo.length()<=0){
                orderLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                return false;
            }else{
                emptyView.setVisibility(View.GONE);
                orderLayout.setVisibility(View.VISIBLE);
                // optLong gives 0 when the key is absent, which falls into the fixed one-minute
                // text below.
                long seconds = instalmentInfo.optLong("pay_remain_seconds");
                epayOrderId = instalmentInfo.optString("orderid_to_epay");
                String icon = instalmentInfo.optString("icon");
                ImageLoader2.getInstance().loadImage(iconView, icon);

                showCountDown(seconds);
                return true;
            }
        }

        orderLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        return false;
    }

    private void showCountDown(final long seconds) {
        if (thunder != null) {
            Class[] paramTypes = {long.class};
            if (ThunderUtil.canDrop(new Object[]{new Long(seconds)},paramTypes,this,thunder,false,5359)){
                ThunderUtil.dropVoid(new Object[]{new Long(seconds)},paramTypes,this,thunder,false,5359);
                return;
            }
        }
        // Stops the running countdown and any start still pending before the new text is chosen,
        // so an old timer cannot overwrite it.
        countDownView.cancelCountDown();
        countDownView.removeCallbacks(pendingStart);
        if (seconds <= 60) {
            countDownView.setText(Html.fromHtml("请在<font color='#E76464'>1</font>分钟内支付剩余尾款"));
        } else if (seconds > 3600 * 24) {
            // For 90061 seconds: day is 1, rest is 3661, hour is 1 and min is 1. Leftover seconds
            // are dropped, and this text does not tick.
            long day = seconds / 3600 / 24;
            long rest = seconds - day * 3600 * 24;

            long hour = rest / 3600;
            long min = (rest - hour * 3600) / 60;

            countDownView.setText(Html.fromHtml("请在" + "<font color='#E76464'>" + day + "</font>天" + "<font color='#E76464'>" + hour + "</font>小时" + "<font color='#E76464'>" + min + "</font>分内支付剩余尾款"));
        } else {
            countDownView.setTimeFormator(new CountDownTextView.TimeFormator() {
                public static Thunder thunder;

                @Override
                public CharSequence formatTime(int hour, int min, int second) {
                    if (thunder != null) {
                        Class[] paramTypes = {int.class, int.class, int.class};
                        if (ThunderUtil.canDrop(new Object[]{new Integer(hour),new Integer(min),new Integer(second)}, paramTypes, this,thunder,false,5354)){
                            return (CharSequence) ThunderUtil.drop(new Object[]{new Integer(hour),new Integer(min),new Integer(second)}, paramTypes, this, thunder, false, 5354);
                        }
                    }
                    // For (1, 2, 5) this gives 3725 seconds, shown as 1 hour, 2 minutes and 5
                    // seconds. Below 60 seconds the fixed one-minute message is returned instead.
                    int secondsLeft = hour * 3600 + min * 60 + second;
                    if (secondsLeft < 60) {
                        return Html.fromHtml("请在<font color='#E76464'>1</font>分钟内支付剩余尾款");
                    }

                    return Html.fromHtml(String.format(Locale.US, "请在<font color='#E76464'>%d</font>小时<font color='#E76464'>%d</font>分<font color='#E76464'>%d</font>秒内支付剩余尾款", hour, min, second));
                }
            });

            countDownView.setOnCountEndListener(new CountDownTextView.OnCountEndListener() {
                public static Thunder thunder;

                @Override
                public void onCountEnd() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this,thunder,false,5355)){
                        ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,5355);
                        return;
                    }
                    // When the countdown ends, the display falls back to the same one-minute
                    // message used for short remaining times.
                    countDownView.setText(Html.fromHtml("请在<font color='#E76464'>1</font>分钟内支付剩余尾款"));
                }
            });

            // The countdown starts 500 ms later and takes milliseconds. A new bind within that
            // delay removes this Runnable before it runs.
            countDownView.postDelayed(pendingStart = new Runnable() {
                public static Thunder thunder;

                @Override
                public void run() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this,thunder,false,5356)){
                        ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,5356);
                        return;
                    }
                    countDownView.startCountDown(seconds * 1000);
                }
            }, 500);
        }
    }

    // hotfix hook: when set, calls may be redirected through ThunderUtil
    public static Thunder thunder;
}
