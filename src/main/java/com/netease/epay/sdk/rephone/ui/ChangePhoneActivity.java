/*
 * Lists up to two verification methods from the precheck result and hands the tapped one to
 * ChooseChangePhonePresenter. Each line view carries its PreCheck as a tag, so a click reads the
 * check type straight from the view. When a single password-based method is the only one offered,
 * a not-available link is shown that ends the flow through the customer service dialog. Pressing
 * back or receiving no prechecks also ends the flow with an event.
 */
package com.netease.epay.sdk.rephone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.rephone.model.QueryBizPrecheck;
import com.netease.epay.sdk.rephone.presenter.ChooseChangePhonePresenter;
import com.netease.epay.sdk.wallet.R;

import java.util.ArrayList;

public class ChangePhoneActivity extends BaseModifyPhoneActivity<ChooseChangePhonePresenter> implements View.OnClickListener {
    /**
     * Filled from the intent extra in onCreateSdkActivity; only the first two items are shown.
     */
    public ArrayList<QueryBizPrecheck.PreCheck> preChecks;

    /**
     * Two slots match the two line views in the layout; any precheck beyond the second is ignored.
     */
    private TextView[] lineViews = new TextView[2];
    private View tipsView;
    private View notAvailableView;

    public static void start(Context context, ArrayList<QueryBizPrecheck.PreCheck> precheckItems) {
        Intent intent = new Intent(context, ChangePhoneActivity.class);
        intent.putParcelableArrayListExtra("changeNumberType", precheckItems);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.epaysdk_line_1) {
            // Both lines share one handler, and the view's tag decides what happens.
            onLineClick(v);
        } else if (id == R.id.epaysdk_line_2) {
            onLineClick(v);
        } else if (id == R.id.epaysdk_changePhone_tvNotAvailable) {
            // Tapping the not-available link ends the flow with FC0000 through the dialog.
            showCustomerServiceDialog("FC0000", "用户手动退出该业务");
        }
    }

    private void onLineClick(View v) {
        Object tag = v.getTag();
        // A line that was never bound has no tag, so a click on it does nothing.
        if (tag instanceof QueryBizPrecheck.PreCheck) {
            QueryBizPrecheck.PreCheck preCheck = (QueryBizPrecheck.PreCheck) tag;
            presenter.chooseVerifyMethod(preCheck.checkType);
        }
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        setContentView(R.layout.epaysdk_actv_change_number);
        preChecks = getIntent().getParcelableArrayListExtra("changeNumberType");
        // A missing or empty list shows the dialog with FC1903 and skips binding, so no listeners
        // are ever set.
        if (preChecks == null || preChecks.isEmpty()) {
            showCustomerServiceDialog("FC1903", "SDK内部出现错误退出");
            return;
        }
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        lineViews[0] = findViewById(R.id.epaysdk_line_1);
        lineViews[1] = findViewById(R.id.epaysdk_line_2);
        tipsView = findViewById(R.id.epaysdk_changePhone_tvTips);
        notAvailableView = findViewById(R.id.epaysdk_changePhone_tvNotAvailable);
        int n = preChecks.size();
        for (int i = 0; i < Math.min(lineViews.length, n); i++) {
            bindLine(preChecks.get(i), lineViews[i]);
        }
        // Only a single offered method can bring up the link; with two methods the link keeps its
        // layout state.
        if (preChecks.size() == 1) {
            QueryBizPrecheck.PreCheck preCheck = preChecks.get(0);
            showNotAvailableIfNeeded(preCheck.checkType);
        }
    }

    private void bindListeners() {
        // Both lines get listeners even when one stays untagged and in its layout state.
        lineViews[0].setOnClickListener(this);
        lineViews[1].setOnClickListener(this);
        tipsView.setOnClickListener(this);
        notAvailableView.setOnClickListener(this);
    }

    private void bindLine(QueryBizPrecheck.PreCheck preCheck, TextView lineView) {
        lineView.setTag(preCheck);
        int resId = getTipResId(preCheck.checkType);
        // An unknown check type still sets the tag, but the line's visibility and text stay as in
        // the layout.
        if(resId != -1){
            lineView.setVisibility(View.VISIBLE);
            lineView.setText(resId);
        }

    }

    private void showNotAvailableIfNeeded(String checkType) {
        // Face recognition on its own does not show the link.
        boolean hasPasswordFactor = TextUtils.equals("PAY_PASSWORD&MOBILE_SMS", checkType) ||
                TextUtils.equals("SHORT_PAY_PASSWORD&MOBILE_SMS", checkType);
        if (hasPasswordFactor) {
            notAvailableView.setVisibility(View.VISIBLE);
        }
    }

    @StringRes
    private int getTipResId(String checkType) {
        if (TextUtils.equals(checkType, "SHORT_PAY_PASSWORD&MOBILE_SMS")) {
            // Both password variants share one label string.
            return R.string.epaysdk_password_phone_pay_and_code;
        } else if (TextUtils.equals(checkType, "PAY_PASSWORD&MOBILE_SMS")) {
            return R.string.epaysdk_password_phone_pay_and_code;
        } else if (TextUtils.equals(checkType, "FACE_RECOGNITION")) {
            return R.string.epaysdk_password_phone_face;
        }
        return -1;
    }

    /**
     * The customer-service dialog ends the flow with its code once the user leaves it; the base
     * class never dispatches FC0000.
     */
    @Override
    public boolean shouldDispatchEvent() {
        return true;
    }

    @Override
    public void back(View v) {
        super.back(v);
        // Back ends the flow with a user-abort event after the base back handling.
        dispatchEvent(new BaseEvent(ErrorConstant.CUSTOM_CODE.USER_ABORT));
    }
}
