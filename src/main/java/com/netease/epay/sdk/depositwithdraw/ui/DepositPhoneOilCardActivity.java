package com.netease.epay.sdk.depositwithdraw.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.annotations.SerializedName;
import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.actionsheet.CustomActionSheet;
import com.netease.epay.sdk.depositwithdraw.model.RechargeCard;
import com.netease.epay.sdk.model.JsonBuilder;

import java.util.List;

/**
 * Deposit with a prepaid phone or oil card: the card types the wallet takes, and for each its face
 * values (in a sheet); a type that can't be used says why.
 */
public class DepositPhoneOilCardActivity extends SdkActivity implements AdapterView.OnItemClickListener {
    private RechargeCardAdapter adapter;
    private List<RechargeCard> cards;
    private CustomActionSheet faceValueSheet;

    /** The server's answer: the prepaid card types. */
    public static class RechargeCardList {
        @SerializedName("rechargeCards")
        public List<RechargeCard> rechargeCards;
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("话费卡/油卡充值");
        root.addView(title);
        ListView listView = new ListView(this);
        adapter = new RechargeCardAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        root.addView(listView);
        setContentView(root);

        HttpClient.startRequest("get_recharge_card_list.htm", new JsonBuilder().addBizType().build(), false, this,
                new NetCallback<RechargeCardList>() {
                    @Override
                    public void success(FragmentActivity activity, RechargeCardList response) {
                        cards = response == null ? null : response.rechargeCards;
                        adapter.setData(cards);
                    }
                }, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RechargeCard card = cards.get(position);
        if (!card.available) {
            ToastUtil.show(this, card.unavailableMsg);
            return;
        }
        ListView values = new ListView(this);
        FaceValueAdapter valueAdapter = new FaceValueAdapter(this);
        values.setAdapter(valueAdapter);
        valueAdapter.setData(card.faceValues);
        if (faceValueSheet == null) {
            faceValueSheet = new CustomActionSheet(this);
        }
        faceValueSheet.show(values);
    }

    @Override
    public void onBackPressed() {
        if (faceValueSheet != null && faceValueSheet.isShow()) {
            faceValueSheet.dismiss();
            return;
        }
        finish();
    }
}
