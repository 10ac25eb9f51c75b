package com.netease.epay.sdk.wallet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.AccountDetail;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.wallet.AccountDetailHolder;
import com.netease.epay.sdk.wallet.R;
import com.netease.epay.sdk.wallet.WalletController;

/**
 * The main account's detail as AccountDetailLoader left it in AccountDetailHolder: the balance,
 * deposit/withdraw, the bank cards and the pay settings. Leaving the page ends the wallet flow.
 */
public class AccountDetailActivity extends SdkActivity implements View.OnClickListener {
    private TextView tvBalance;
    private TextView tvCards;
    private boolean reloading;

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        setContentView(R.layout.epaysdk_actv_account_detail);
        ((TextView) findViewById(R.id.tv_account_title)).setText(getAccountTitle());
        tvBalance = (TextView) findViewById(R.id.tv_account_balance);
        tvCards = (TextView) findViewById(R.id.tv_bank_cards);
        View dw = findViewById(R.id.btn_deposit_withdraw);
        dw.setVisibility(isAllowCharge() ? View.VISIBLE : View.GONE);
        dw.setOnClickListener(this);
        tvCards.setOnClickListener(this);
        findViewById(R.id.tv_pay_manager).setOnClickListener(this);
        showDetail();
    }

    protected String getAccountTitle() {
        return "账户余额（元）";
    }

    protected BalanceInfo getBalanceInfo() {
        AccountDetail detail = AccountDetailHolder.accountDetail;
        return detail == null ? null : detail.balanceInfo;
    }

    protected String getCardCount() {
        AccountDetail detail = AccountDetailHolder.accountDetail;
        return detail == null ? null : detail.cardCount;
    }

    protected boolean isAllowCharge() {
        AccountDetail detail = AccountDetailHolder.accountDetail;
        return detail != null && detail.isAllowCharge;
    }

    private void showDetail() {
        BalanceInfo balance = getBalanceInfo();
        tvBalance.setText(balance == null || TextUtils.isEmpty(balance.amount) ? "0.00" : balance.amount);
        String count = getCardCount();
        tvCards.setText(TextUtils.isEmpty(count) ? "银行卡" : "银行卡（" + count + "张）");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_deposit_withdraw) {
            ControllerRouter.route("dw", this, ControllerJsonBuilder.getDepositWithdrawJson(false), new ControllerCallback() {
                @Override
                public void dealResult(ControllerResult result) {
                    // back on the detail: the balance changed, so it is loaded again
                    reloading = true;
                    WalletTransparentActivity.start(AccountDetailActivity.this, channelOf());
                    finish();
                }
            });
        } else if (id == R.id.tv_bank_cards) {
            WalletBankCardHomeActivity.launch(this, false);
        } else if (id == R.id.tv_pay_manager) {
            startActivity(new Intent(this, WalletPayManagerActivity.class));
        }
    }

    protected int channelOf() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && !reloading) {
            WalletController controller = (WalletController) ControllerRouter.getController("wallet");
            if (controller != null) {
                controller.deal(new BaseEvent("000000", null, this));
            }
        }
    }
}
