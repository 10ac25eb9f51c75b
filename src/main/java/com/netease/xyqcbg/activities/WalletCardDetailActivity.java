package com.netease.xyqcbg.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.netease.cbgbase.utils.DialogUtil;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.net.HttpRequester;
import com.netease.xyqcbg.net.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One bank card of the wallet (opened with the card's JSON text as "card_info"): its bank, number
 * tail and type; unbinding it (after a confirm) sends its quick_pay_id to wallet.py?act=unbind_card
 * and closes the page with RESULT_OK so the card list reloads. A card that cannot be read closes
 * the page with a toast.
 */
public class WalletCardDetailActivity extends XyqBaseActivity {
    private JSONObject card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_card_detail);
        setupToolbar();
        setTitle(R.string.wallet_card_detail);
        try {
            card = new JSONObject(getIntent().getStringExtra("card_info"));
        } catch (JSONException | NullPointerException e) {
            showToast("数据格式错误");
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_card_bank)).setText(WalletUserCardsActivity.getCardLabel(card));
        ((TextView) findViewById(R.id.tv_card_type)).setText(card.optString("card_type_name"));
        findViewById(R.id.btn_unbind_card).setOnClickListener(v ->
                DialogUtil.showConfirmDialog(getContext(), "确定解除绑定这张银行卡吗？", (dialog, which) -> unbindCard()));
    }

    private void unbindCard() {
        Bundle params = new Bundle();
        params.putString("quick_pay_id", card.optString("quick_pay_id"));
        HttpRequester.request(getContext(), "wallet.py?act=unbind_card", params, new JsonResponseCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                showToast("解绑成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
