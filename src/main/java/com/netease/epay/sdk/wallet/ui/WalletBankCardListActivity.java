package com.netease.epay.sdk.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.view.ActivityTitleBar;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.wallet.R;
import com.netease.epay.sdk.wallet.model.QuickpayCardsArray;

import java.util.ArrayList;

/** All of the user's bank cards (the home page shows three); a card opens its detail. */
public class WalletBankCardListActivity extends SdkActivity implements AdapterView.OnItemClickListener {
    private WalletBankCardListAdapter adapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, WalletBankCardListActivity.class));
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        setContentView(R.layout.epaysdk_actv_wallet_bankcard_list);
        ActivityTitleBar titleBar = (ActivityTitleBar) findViewById(R.id.atb);
        titleBar.setTitle("我的银行卡");
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_wallet_bank_card_list);
        adapter = new WalletBankCardListAdapter(this, new ArrayList<Card>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HttpClient.startRequest("get_user_bank_card_list.htm", new JsonBuilder().build(), false, this,
                new NetCallback<QuickpayCardsArray>() {
                    @Override
                    public void success(FragmentActivity activity, QuickpayCardsArray entity) {
                        adapter.setDatas(entity.cardInfos, false);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Card card = (Card) adapter.getItem(position);
        if (card != null) {
            WalletBankCardDetailActivity.startActivity(this, card);
        }
    }
}
