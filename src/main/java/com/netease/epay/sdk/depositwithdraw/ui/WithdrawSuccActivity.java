/*
 * Shows the withdraw result from intent extras: the total, an optional fee and net amount, and the
 * selected card. Every exit, whether the done button, the title bar's done action or system back,
 * goes through onBackPressed. That method reports code "000000" to the "dw" controller, attaching
 * withdrawId as JSON when present, or calls ExitUtil.successCallback when no controller is
 * registered.
 */
package com.netease.epay.sdk.depositwithdraw.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.netease.epay.sdk.ExitUtil;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.view.ActivityTitleBar;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.depositwithdraw.DepositWithdrawController;
import com.netease.epay.sdk.wallet.R;

import java.math.BigDecimal;

import org.json.JSONObject;

public class WithdrawSuccActivity extends SdkActivity implements View.OnClickListener {

    /**
     * Taken from the "withdrawId" extra; may be null, in which case no JSON payload is sent.
     */
    private String withdrawId;

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        setContentView(R.layout.epaysdk_actv_withdraw_succ);
        withdrawId = getIntent().getStringExtra("withdrawId");

        String totalAmout = getIntent().getStringExtra("totalAmount");
        // Without a "totalAmount" extra, the displayed total falls back to BaseData.orderAmount.
        if (TextUtils.isEmpty(totalAmout)) {
            totalAmout = String.valueOf(BaseData.orderAmount);
        }
        ((TextView) findViewById(R.id.tv_amount)).setText(totalAmout + "元");

        ViewGroup feeRl = (ViewGroup) findViewById(R.id.rlFeeAmount);
        ViewGroup actualAmountRl = (ViewGroup) findViewById(R.id.rlActualAmount);
        String feeAmount = getIntent().getStringExtra("handFee");

        boolean hasFee = false;
        // The fee rows appear only when handFee parses as a number above zero: "0.00" compares
        // equal to 0 and hides them, and a non-numeric value throws, is logged and also hides
        // them.
        if (!TextUtils.isEmpty(feeAmount)) {
            try {
                hasFee = new BigDecimal(feeAmount).compareTo(new BigDecimal(0)) > 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (hasFee) {
            feeRl.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvFeeAmount)).setText(feeAmount + "元");

            String actualAmount = getIntent().getStringExtra("actualAmount");
            // The net-amount row is hidden when that extra is empty, though its text is still set.
            actualAmountRl.setVisibility(TextUtils.isEmpty(actualAmount) ? View.GONE : View.VISIBLE);
            ((TextView) findViewById(R.id.tvActualAmount)).setText(actualAmount + "元");
        } else {
            actualAmountRl.setVisibility(View.GONE);
            feeRl.setVisibility(View.GONE);
        }

        // With the back icon hidden, the only ways out are the done controls and system back, and
        // all of them lead to onBackPressed.
        findViewById(R.id.ivBack).setVisibility(View.INVISIBLE);

        TextView tv_expectedtime = (TextView) findViewById(R.id.tv_expectedtime);
        TextView tv_bank_type = (TextView) findViewById(R.id.tv_bank_type);
        TextView tv_bank_info = (TextView) findViewById(R.id.tv_bank_info);

        // The card details come from the static selected card index that the deposit/withdraw flow
        // set.
        tv_expectedtime.setText(Card.getSelectedCardFinishDesp(DepositWithdrawController.selectedCardIndex));
        tv_bank_type.setText(Card.getSelectedCardType(DepositWithdrawController.selectedCardIndex));
        tv_bank_info.setText(Card.getSelectedCardBankName(DepositWithdrawController.selectedCardIndex) + " " + Card.getSelectedCardTail(DepositWithdrawController.selectedCardIndex));

        ((Button) findViewById(R.id.btn_withdraw_done)).setOnClickListener(this);
        ((ActivityTitleBar)findViewById(R.id.atb)).setDoneListener(this);
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    public void onClick(View view) {
        onBackPressed();
    }

    /**
     * Does not call super, so this method never closes the screen itself; what happens next is up
     * to the controller or ExitUtil.
     */
    @Override
    public void onBackPressed() {
        // 没有控制器时直接回调成功
        DepositWithdrawController controller = (DepositWithdrawController) ControllerRouter.getController("dw");
        if (controller != null) {
            BaseEvent event = new BaseEvent("000000", null, this);

            // The payload is attached only when a withdrawId extra was supplied; otherwise
            // event.obj stays unset.
            if (withdrawId != null) {
                JSONObject success = new JSONObject();
                LogicUtil.jsonPut(success, "withdrawId", withdrawId);
                event.obj = success;
            }
            controller.deal(event);
        } else {
            ExitUtil.successCallback();
        }
    }
}
