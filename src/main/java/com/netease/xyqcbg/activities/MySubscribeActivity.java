package com.netease.xyqcbg.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.common.WalletInfo;
import com.netease.cbg.module.subscribe.SubscribeEditFragment;
import com.netease.cbg.userdata.OnUserDataUpdateListener;
import com.netease.cbg.userdata.SubscribeUserData;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.net.ProgressNetCallback;
import com.netease.xyqcbg.utils.SubscribeCreateView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * "我的订阅" of the XYQ "我的" tab: the user's subscriptions as the server lists them - how many
 * there are, the slots left and, per subscription, the new items since the user last looked. The
 * listed subscriptions go to the product's subscribe data, which asks for their new-item counts;
 * the rows follow when those arrive. A row opens the subscription's edit page (SubscribeEditFragment);
 * the add panel (SubscribeCreateView: the product's subscribe types) opens SubscribeCreateActivity for a
 * new subscription of the type tapped (request code 1, as the edit page's); the list and the slots left are asked again on return.
 */
public class MySubscribeActivity extends XyqBaseActivity implements OnUserDataUpdateListener {
    private static final int REQUEST_CHANGE_SUBSCRIPTION = 1;
    private List<JSONObject> subscriptions = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MySubscribeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyq_activity_my_subscribe);
        setupToolbar();
        setTitle("我的订阅");
        getNonNullProductFactory().getPageStrategy().addUserDataUpdateListener(this);
        // the header's 添加订阅 shows or hides the type grid; a type tapped opens SubscribeCreateActivity and hides it
        View createPanel = findViewById(R.id.layout_subscribe_create);
        new SubscribeCreateView(this, createPanel.getRootView(), getNonNullProductFactory()).setClickListener(
                v -> createPanel.setVisibility(createPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        showSubscriptions();
        loadSubscriptions();
    }

    private void loadSubscriptions() {
        getNonNullProductFactory().getApiClient().request("subscribe.py?act=get_subscriptions", new HashMap<String, String>(),
                new ProgressNetCallback(this, true) {
                    @Override
                    protected void onSuccess(JSONObject response) throws JSONException {
                        JSONArray list = response.optJSONArray("subscriptions");
                        subscriptions = new ArrayList<>();
                        for (int i = 0; list != null && i < list.length(); i++) {
                            subscriptions.add(list.getJSONObject(i));
                        }
                        showSubscriptions();
                        getNonNullProductFactory().getPopupManager().requestUpdateSubscribeCount(subscriptions);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHANGE_SUBSCRIPTION) {
            loadSubscriptions();
            // the slots left are the user data's: asked again, they come back through onUserDataUpdate
            getNonNullProductFactory().getPageStrategy().requestUpdate(this);
        }
    }

    @Override
    public void onUserDataUpdate(WalletInfo userData) {
        showSubscriptions();
    }

    @Override
    protected void onDestroy() {
        getNonNullProductFactory().getPageStrategy().removeUserDataUpdateListener(this);
        super.onDestroy();
    }

    private void showSubscriptions() {
        SubscribeUserData subscribeData = getNonNullProductFactory().getPopupManager();
        ((TextView) findViewById(R.id.tv_page_message)).setText("已订阅 " + subscriptions.size()
                + " 个，还可订阅 " + subscribeData.getSubscribeRemain() + " 个");
        LinearLayout listLayout = findViewById(R.id.layout_page_items);
        listLayout.removeAllViews();
        for (JSONObject subscription : subscriptions) {
            Integer newCount = subscribeData.getSubscribeCountMap().get(subscription.optString("id"));
            TextView row = new TextView(this);
            row.setPadding(0, 16, 0, 16);
            row.setText("订阅 " + subscription.optString("subscription_name") + "：新上架 " + (newCount == null ? 0 : newCount) + " 件");
            // a subscription's conditions and name are seen and changed on its edit page
            row.setOnClickListener(v -> SubscribeEditFragment.Companion.launch(this, subscription, REQUEST_CHANGE_SUBSCRIPTION));
            listLayout.addView(row);
        }
    }
}
