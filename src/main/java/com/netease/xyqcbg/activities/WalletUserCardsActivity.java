package com.netease.xyqcbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.xyqcbg.R;
import com.netease.xyqcbg.net.HttpRequester;
import com.netease.xyqcbg.net.JsonResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet's bank cards (WalletActivity's 我的银行卡): the cards of wallet.py?act=get_user_cards
 * ("cards", each with bank_name and card_no_tail, as the pay screen lists them); a card opens its
 * detail page (WalletCardDetailActivity, with the card as "card_info"), the add button the add-card
 * flow. The list is loaded again when either comes back with RESULT_OK.
 */
public class WalletUserCardsActivity extends XyqBaseActivity {
    private static final int REQUEST_CARD_DETAIL = 1;
    private static final int REQUEST_ADD_CARD = 2;

    private final List<JSONObject> cards = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_user_cards);
        setupToolbar();
        setTitle(R.string.wallet_my_cards);
        ListView listView = findViewById(R.id.lv_user_cards);
        emptyView = findViewById(R.id.tv_user_cards_empty);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, WalletCardDetailActivity.class);
            intent.putExtra("card_info", cards.get(position).toString());
            startActivityForResult(intent, REQUEST_CARD_DETAIL);
        });
        findViewById(R.id.btn_add_card).setOnClickListener(v ->
                startActivityForResult(new Intent(this, WalletAddCardActivity.class), REQUEST_ADD_CARD));
        loadCards();
    }

    private void loadCards() {
        HttpRequester.request(getContext(), "wallet.py?act=get_user_cards", new JsonResponseCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                showCards(response.optJSONArray("cards"));
            }
        });
    }

    private void showCards(JSONArray list) {
        cards.clear();
        List<String> labels = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject card = list.optJSONObject(i);
                if (card != null) {
                    cards.add(card);
                    labels.add(getCardLabel(card));
                }
            }
        }
        adapter.clear();
        adapter.addAll(labels);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** "bank (tail)", as the pay screen names a card. */
    static String getCardLabel(JSONObject card) {
        String tail = card.optString("card_no_tail");
        return card.optString("bank_name") + (TextUtils.isEmpty(tail) ? "" : "(" + tail + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_CARD_DETAIL || requestCode == REQUEST_ADD_CARD) && resultCode == RESULT_OK) {
            loadCards();
        }
    }
}
