package com.netease.epay.sdk.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.ActivityTitleBar;
import com.netease.epay.sdk.train.IReceiver;
import com.netease.epay.sdk.train.Train;
import com.netease.epay.sdk.train.common.DelBankCardTk;
import com.netease.epay.sdk.wallet.R;

/**
 * One bound card: its bank, type and tail number, and unbinding it ("delete_card.htm"). An
 * unbound card makes the card pages reload ("epaysdk.wallet.refresh").
 */
public class WalletBankCardDetailActivity extends SdkActivity {
    private static final String EXTRA_CARD = "card";
    private Card card;

    public static void startActivity(Context context, Card card) {
        Intent intent = new Intent(context, WalletBankCardDetailActivity.class);
        intent.putExtra(EXTRA_CARD, card);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        card = getIntent().getParcelableExtra(EXTRA_CARD);
        if (card == null) {
            finish();
            return;
        }
        setContentView(R.layout.epaysdk_actv_wallet_bankcard_detail);
        ActivityTitleBar titleBar = (ActivityTitleBar) findViewById(R.id.atb);
        titleBar.setTitle("银行卡详情");
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_card_bank_name)).setText(card.bankName);
        ((TextView) findViewById(R.id.tv_card_desc)).setText(
                Card.getCardDesFromCardType(card.cardType) + " 尾号" + card.cardNoTail);
        findViewById(R.id.btn_unbind_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbind();
            }
        });
    }

    private void unbind() {
        Train.get(new DelBankCardTk(card.getBankQuickPayId())).of(this).exe(new IReceiver() {
            @Override
            protected void success(Object response) {
                ToastUtil.show(WalletBankCardDetailActivity.this, "已解除绑定");
                LocalBroadcastManager.getInstance(getApplicationContext())
                        .sendBroadcast(new Intent("epaysdk.wallet.refresh"));
                finish();
            }
        });
    }
}
