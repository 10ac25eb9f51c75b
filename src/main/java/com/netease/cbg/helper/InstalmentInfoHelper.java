/*
 * Fills the instalment section of an order detail screen (paid deposit, remaining balance, refund
 * and a status tip) from an order detail JSON object. The constructor looks up all views once and
 * wires the "check detail" button. bindData stores the order id and JSON, then either hides the
 * whole section or picks one show method by instalment_status. Each show method sets labels, fen
 * amounts formatted as yuan, and the bottom tip text and colour. bindData must run before the
 * detail button is tapped, because the click handler reads what it stored.
 */
package com.netease.cbg.helper;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.InstalmentActivity;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.pay.PayInfo;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.util.DisplayFormatUtil;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InstalmentInfoHelper {
    //界面元素
    private View layoutInstalmentInfo;
    private View layoutFrontMoneyInfo;
    private View dividerLine;
    private View layoutMidInfo;
    private TextView tvDepositMoney;
    private TextView tvDepositLabel;
    private TextView tvMidInfoLeft;
    private TextView tvMidInfoRight;
    private TextView tvBottomInfoLeft;
    private View ivClock;

    private Activity activity;
    private GameContext productFactory;
    private String epayOrderId;
    private JSONObject detailJson;

    public InstalmentInfoHelper(Activity activity, GameContext productFactory) {
        this.activity = activity;
        this.productFactory = productFactory;
        initViews(activity);
    }

    private void initViews(Activity activity) {
        layoutInstalmentInfo = activity.findViewById(R.id.layout_instalment_info);
        layoutFrontMoneyInfo = activity.findViewById(R.id.layout_front_money_info);
        dividerLine = activity.findViewById(R.id.divider_line);
        layoutMidInfo = activity.findViewById(R.id.layout_mid_info);
        tvDepositMoney = activity.findViewById(R.id.tv_deposit_money);
        tvDepositLabel = activity.findViewById(R.id.tv_deposit_label);
        tvMidInfoLeft = activity.findViewById(R.id.tv_mid_info_left);
        tvMidInfoRight = activity.findViewById(R.id.tv_mid_info_right);
        tvBottomInfoLeft = activity.findViewById(R.id.tv_bottom_info_left);
        ivClock = activity.findViewById(R.id.iv_clock);
        activity.<TextView>findViewById(R.id.tv_check_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads epayOrderId and detailJson as saved by the most recent bindData call, so
                // the detail page always opens for the last bound order; storage_type falls back
                // to 0 when absent.
                InstalmentActivity.forward(activity, new PayInfo(epayOrderId, detailJson.optInt("storage_type"), productFactory.getGameName()));
            }
        });
    }

    public void bindData(JSONObject detailJson) {
        try {
            this.detailJson = detailJson;
            // getString throws when orderid_to_epay is missing. The catch at the end then skips
            // every step below, leaving the section's visibility and texts as they were.
            epayOrderId = detailJson.getString("orderid_to_epay");
            JSONObject instalmentInfoJson = detailJson.optJSONObject("instalment_info");
            // A null or empty instalment_info hides the whole container, and no amounts are
            // touched.
            if (JsonUtil2.isEmpty(instalmentInfoJson)) {  //无 instalment_info，不让展示分期相关的ui
                layoutInstalmentInfo.setVisibility(View.GONE);
                return;
            }
            int instalmentStatus = instalmentInfoJson.optInt("instalment_status");
            // Set back to VISIBLE on every call, since an earlier bindData on the same helper may
            // have hidden it.
            layoutInstalmentInfo.setVisibility(View.VISIBLE);
            // The clock icon is hidden by default; only the deposit-paid state turns it back on.
            ivClock.setVisibility(View.GONE);
            // Missing amount keys read as 0 through optInt.
            int totalMoneyFen = detailJson.optInt("price_total");
            int remainPaymentFen = instalmentInfoJson.optInt("left_amount_fen");
            int depositFen = instalmentInfoJson.optInt("deposit_amount_fen");
            // Statuses outside 1–6 and 8 leave the section visible with whatever texts the views
            // already held.
            switch (instalmentStatus) {
                case 1:
                    showDepositPaid(instalmentInfoJson);
                    break;
                case 2:
                case 8:
                    showPayFinished();
                    break;
                case 3:
                case 4:
                    // The remaining amount is compared with total minus deposit to detect a
                    // partial refund. Example: total 10000, deposit 2000 gives 8000;
                    // left_amount_fen 8000 is not smaller, so the plain overtime view is shown,
                    // while 5000 would select the refund view.
                    if (remainPaymentFen < (totalMoneyFen - depositFen)) {  //部分退款
                        showOvertimeRefund(instalmentInfoJson);
                    } else {  //未退款
                        showOvertime(instalmentInfoJson);
                    }
                    break;
                case 5:
                case 6:
                    showProblemEquip();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示已付订金、待付尾款及剩余付款时间
     */
    private void showDepositPaid(JSONObject instalmentInfoJson) {
        int remainPaymentFen = instalmentInfoJson.optInt("left_amount_fen");
        int depositFen = instalmentInfoJson.optInt("deposit_amount_fen");
        tvDepositLabel.setText("已付订金");
        tvDepositMoney.setText("¥" + StringUtils.formatCents(depositFen));
        tvMidInfoLeft.setText("待付尾款");
        tvMidInfoRight.setText("¥" + StringUtils.formatCents(remainPaymentFen));
        // pay_remain_seconds defaults to 0 when absent; the tip's wording and markup come from
        // DisplayFormatUtil.
        CharSequence tipHtml = DisplayFormatUtil.formatLeftPayTipHtml(instalmentInfoJson.optLong("pay_remain_seconds"));
        tvBottomInfoLeft.setText(tipHtml);
        tvBottomInfoLeft.setTextColor(CbgSkinUtil.instance.getColor(activity, R.color.textColor));
        ivClock.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏金额信息，展示付款已完成
     */
    private void showPayFinished() {
        layoutFrontMoneyInfo.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
        layoutMidInfo.setVisibility(View.GONE);
        tvBottomInfoLeft.setText(activity.getString(R.string.pay_end_money_finish));
        tvBottomInfoLeft.setTextColor(CbgSkinUtil.instance.getColor(activity, R.color.textColor));
    }

    /**
     * 超时未付款：展示已付订金和未付金额
     */
    private void showOvertime(JSONObject instalmentInfoJson) {
        int depositFen = instalmentInfoJson.optInt("deposit_amount_fen");
        tvDepositLabel.setText("已付订金");
        tvDepositMoney.setText("¥" + StringUtils.formatCents(depositFen));
        tvBottomInfoLeft.setText(activity.getString(R.string.pay_overtime));
        // Overtime, refund and problem states colour the tip with colorPrimary, while deposit-paid
        // and finished states use textColor.
        tvBottomInfoLeft.setTextColor(CbgSkinUtil.instance.getColor(activity, R.color.colorPrimary));
        int remainPaymentFen = instalmentInfoJson.optInt("left_amount_fen");
        tvMidInfoLeft.setText("未付款");
        tvMidInfoRight.setText("¥" + StringUtils.formatCents(remainPaymentFen));
    }

    /**
     * 超时未付款且部分退款：展示已付订金和已退还金额
     */
    private void showOvertimeRefund(JSONObject instalmentInfoJson) {
        int depositFen = instalmentInfoJson.optInt("deposit_amount_fen");
        tvDepositLabel.setText("已付订金");
        tvDepositMoney.setText("¥" + StringUtils.formatCents(depositFen));
        tvBottomInfoLeft.setText(activity.getString(R.string.pay_overtime_refund));
        tvBottomInfoLeft.setTextColor(CbgSkinUtil.instance.getColor(activity, R.color.colorPrimary));
        //已退还的金额
        int refund = instalmentInfoJson.optInt("return_amount_fen");
        tvMidInfoLeft.setText("已退还");
        tvMidInfoRight.setText("¥" + StringUtils.formatCents(refund));
    }

    /**
     * 问题装备：隐藏金额信息，展示提示
     */
    private void showProblemEquip() {
        layoutFrontMoneyInfo.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
        layoutMidInfo.setVisibility(View.GONE);
        tvBottomInfoLeft.setText(activity.getString(R.string.instalment_problem_equip));
        tvBottomInfoLeft.setTextColor(CbgSkinUtil.instance.getColor(activity, R.color.colorPrimary));
    }
}
