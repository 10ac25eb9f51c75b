package com.netease.xyqcbg.activities;

import android.content.Intent;
import android.os.Bundle;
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
 * Picks the bank and card type of a card the server could not tell from its number
 * (WalletAddCardStep2Activity): lists the types of wallet.py?act=get_card_types ("card_types",
 * each in CardTypeInfo's form: bankId, bankName, bankStyleId, cardType, cardTypeName) as
 * "bank type" rows; the chosen one goes back as the JSON text "card_type_info" with RESULT_OK.
 */
public class WalletCardTypeActivity extends XyqBaseActivity {
    private final List<JSONObject> cardTypes = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_card_type);
        setupToolbar();
        setTitle(R.string.wallet_card_type_title);
        ListView listView = findViewById(R.id.lv_card_types);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("card_type_info", cardTypes.get(position).toString());
            setResult(RESULT_OK, data);
            finish();
        });
        loadCardTypes();
    }

    private void loadCardTypes() {
        HttpRequester.request(getContext(), "wallet.py?act=get_card_types", new JsonResponseCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                showCardTypes(response.optJSONArray("card_types"));
            }
        });
    }

    private void showCardTypes(JSONArray types) {
        cardTypes.clear();
        List<String> labels = new ArrayList<>();
        if (types != null) {
            for (int i = 0; i < types.length(); i++) {
                JSONObject type = types.optJSONObject(i);
                if (type != null) {
                    cardTypes.add(type);
                    labels.add(type.optString("bankName") + " " + type.optString("cardTypeName"));
                }
            }
        }
        adapter.clear();
        adapter.addAll(labels);
        adapter.notifyDataSetChanged();
    }
}
