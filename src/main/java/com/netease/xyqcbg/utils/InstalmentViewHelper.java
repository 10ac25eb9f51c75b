/*
 * Shows an order's instalment-payment box inside an activity's layout. The constructor looks up
 * the views once. Each refresh call reads an order JSON object, keeps the order id for the detail
 * link, and picks one display state from the instalment status. The state methods share the bound
 * views and only change text, colour and visibility. A tap on the detail text forwards to
 * InstalmentActivity with the id kept by the latest refresh that got past that read. The
 * activity's content view must already be set before this helper is built.
 */
package com.netease.xyqcbg.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbgbase.util.StringUtils;
import com.netease.xyqcbg.activities.InstalmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class InstalmentViewHelper {
    /**
     * When set, each method first asks ThunderUtil.canDrop with its arguments, their types, the
     * receiver and a fixed per-method number. If that returns true, the call goes to
     * ThunderUtil.dropVoid and the method's own body is skipped. Each anonymous class below has
     * its own separate field of the same name.
     */
    public static Thunder thunder;
    private Activity activity;
    private View instalmentLayout;
    private View frontMoneyLayout;
    private View dividerLine;
    private View midInfoLayout;
    private TextView depositMoneyText;
    private TextView midInfoLeftText;
    private TextView midInfoRightText;
    private TextView bottomInfoText;
    /**
     * Filled by refresh from orderid_to_epay. It stays null until a refresh gets past that read,
     * and a tap before then forwards that null.
     */
    private String orderIdToEpay;

    /**
     * The activity is kept because the state methods later read strings and skin colours through
     * it.
     */
    public InstalmentViewHelper(Activity activity) {
        this.activity = activity;
        bindViews(activity);
    }

    private void bindViews(final Activity activity) {
        if (thunder != null) {
            Class[] classes = {Activity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, classes, this, thunder, false, 5339)) {
                ThunderUtil.dropVoid(new Object[]{activity}, classes, this, thunder,
                        false, 5339);
                return;
            }
        }
        // Every id must exist in the activity's current content view. A missing tv_check_detail
        // makes the setOnClickListener call below throw a NullPointerException.
        instalmentLayout = activity.findViewById(R.id.layout_instalment_info);
        frontMoneyLayout = activity.findViewById(R.id.layout_front_money_info);
        dividerLine = activity.findViewById(R.id.divider_line);
        midInfoLayout = activity.findViewById(R.id.layout_mid_info);
        depositMoneyText = activity.findViewById(R.id.tv_deposit_money);
        midInfoLeftText = activity.findViewById(R.id.tv_mid_info_left);
        midInfoRightText = activity.findViewById(R.id.tv_mid_info_right);
        bottomInfoText = activity.findViewById(R.id.tv_bottom_info_left);

        TextView checkDetailText = activity.findViewById(R.id.tv_check_detail);
        checkDetailText.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] classes = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, classes, this, thunder, false, 5338)) {
                        ThunderUtil.dropVoid(new Object[]{v}, classes, this, thunder,
                                false, 5338);
                        return;
                    }
                }
                // The field is read at tap time, so the link always uses the id from the most
                // recent refresh, not the one present when the listener was built.
                InstalmentActivity.forward(activity, orderIdToEpay);
            }
        });
    }

    /**
     * Updates the box from an order object: hides it when there is no instalment data, otherwise
     * shows it and hands off to one state method chosen by instalment_status.
     */
    public void refresh(JSONObject data) {
        if (thunder != null) {
            Class[] classes = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{data}, classes, this, thunder, false, 5340)) {
                ThunderUtil.dropVoid(new Object[]{data}, classes, this, thunder,
                        false, 5340);
                return;
            }
        }
        try {
            // getString throws when the key is missing or null. The catch below then skips every
            // later step, so the box keeps whatever the previous refresh showed.
            orderIdToEpay = data.getString("orderid_to_epay");
            JSONObject instalmentInfo = data.optJSONObject("instalment_info");
            // optJSONObject gives null for an absent or non-object value, so absent, wrong-typed
            // and empty objects all hide the whole box.
            if (instalmentInfo == null || instalmentInfo.length() <= 0) {
                instalmentLayout.setVisibility(View.GONE);
            } else {
                instalmentLayout.setVisibility(View.VISIBLE);
                // A missing status reads as 0. Like any status not listed, it leaves the box
                // visible with the texts and visibilities from the previous state.
                switch (instalmentInfo.optInt("instalment_status")) {
                    case 1:
                        showInstalmentInProgress(instalmentInfo);
                        break;
                    case 2:
                    case 8:
                        showPayFinished();
                        break;
                    case 3:
                    case 4:
                        int leftAmount = instalmentInfo.optInt("left_amount_fen");
                        int hasDeposit = instalmentInfo.optInt("deposit_amount_fen");
                        int totalMoney = data.optInt("price_total");
                        // The comparison reads left_amount_fen against price_total minus
                        // deposit_amount_fen. With price_total 10000 and deposit 2000 the bound is
                        // 8000: a left amount of 5000 picks the refund variant, while 8000 or more
                        // picks plain overtime. Missing keys read as 0.
                        if (leftAmount < totalMoney - hasDeposit) {
                            showOvertimeRefund(instalmentInfo);
                        } else {
                            showOvertime(instalmentInfo);
                        }
                        break;
                    case 5:
                    case 6:
                        showProblemEquipment();
                        break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showInstalmentInProgress(JSONObject instalmentInfo) {
        if (thunder != null) {
            Class[] classes = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{instalmentInfo}, classes, this, thunder, false, 5341)) {
                ThunderUtil.dropVoid(new Object[]{instalmentInfo}, classes, this, thunder,
                        false, 5341);
                return;
            }
        }
        // Missing amounts read as 0 and are shown as a formatted zero.
        int leftAmount = instalmentInfo.optInt("left_amount_fen");
        int hasDeposit = instalmentInfo.optInt("deposit_amount_fen");
        depositMoneyText.setText("¥" + StringUtils.formatCents(hasDeposit));
        // Fixed pending-payment label beside the remaining amount.
        midInfoLeftText.setText("待付款");
        midInfoRightText.setText("¥" + StringUtils.formatCents(leftAmount));

        // pay_remain_seconds defaults to 0 when absent and is turned into display text by
        // OrderStateHelper.
        CharSequence timeDesc = OrderStateHelper.formatPayCountdown(instalmentInfo.optLong("pay_remain_seconds"));
        bottomInfoText.setText(timeDesc);
        bottomInfoText.setTextColor(CbgSkinUtil.instance.getColor(activity, R.color.textColor));
    }

    private void showProblemEquipment() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5342)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder,
                        false, 5342);
                return;
            }
        }
        // Only instalmentLayout is ever set back to VISIBLE in this class. Parts hidden here
        // therefore stay hidden on later refreshes of the same helper, even if the status goes
        // back to 1.
        frontMoneyLayout.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
        midInfoLayout.setVisibility(View.GONE);
        bottomInfoText.setText(activity.getString(R.string.instalment_problem_equip));
        bottomInfoText.setTextColor(CbgSkinUtil.instance.getColor(activity, R.color.color_red_4));
    }

    private void showPayFinished() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5343)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder,
                        false, 5343);
                return;
            }
        }
        // Same hiding as the problem state; only the message and its normal text colour differ.
        frontMoneyLayout.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
        midInfoLayout.setVisibility(View.GONE);
        bottomInfoText.setText(activity.getString(R.string.pay_end_money_finish));
        bottomInfoText.setTextColor(CbgSkinUtil.instance.getColor(activity, R.color.textColor));
    }

    /**
     * Keeps the deposit row visible with its amount, hides the middle row, and shows the overtime
     * message in red.
     */
    private void showOvertime(JSONObject instalmentInfo) {
        if (thunder != null) {
            Class[] classes = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{instalmentInfo}, classes, this, thunder, false, 5344)) {
                ThunderUtil.dropVoid(new Object[]{instalmentInfo}, classes, this, thunder,
                        false, 5344);
                return;
            }
        }
        int hasDeposit = instalmentInfo.optInt("deposit_amount_fen");
        depositMoneyText.setText("¥" + StringUtils.formatCents(hasDeposit));

        midInfoLayout.setVisibility(View.GONE);
        bottomInfoText.setText(activity.getString(R.string.pay_overtime));
        bottomInfoText.setTextColor(CbgSkinUtil.instance.getColor(activity, R.color.color_red_4));
    }

    /**
     * Identical layout to showOvertime; only the message string differs. It is chosen when less
     * than price minus deposit is still owed.
     */
    private void showOvertimeRefund(JSONObject instalmentInfo) {
        if (thunder != null) {
            Class[] classes = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{instalmentInfo}, classes, this, thunder, false, 5345)) {
                ThunderUtil.dropVoid(new Object[]{instalmentInfo}, classes, this, thunder,
                        false, 5345);
                return;
            }
        }
            int hasDeposit = instalmentInfo.optInt("deposit_amount_fen");
            depositMoneyText.setText("¥" + StringUtils.formatCents(hasDeposit));

            midInfoLayout.setVisibility(View.GONE);
            bottomInfoText.setText(activity.getString(R.string.pay_overtime_refund));
            bottomInfoText.setTextColor(CbgSkinUtil.instance.getColor(activity, R.color.color_red_4));

    }

}
