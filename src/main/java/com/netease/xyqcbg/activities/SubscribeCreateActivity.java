package com.netease.xyqcbg.activities;

import android.os.Bundle;

import com.netease.cbg.activities.ContainerActivity;
import com.netease.cbg.module.subscribe.SubscribeEditFragment;

import org.json.JSONObject;

import java.util.Collections;

/**
 * Creates a subscription of the type SubscribeCreateView hands in (key_subscribe_type_key): hosts the
 * new-subscription mode of SubscribeEditFragment (no id yet) for that type, which saves it as
 * add_subscription and answers RESULT_OK.
 */
public class SubscribeCreateActivity extends ContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle args = new Bundle();
        args.putString("key_subscribe_data", new JSONObject(Collections.singletonMap("subscription_type",
                getIntent().getStringExtra("key_subscribe_type_key"))).toString());
        getIntent().putExtra(KEY_FRAGMENT_CLASS, SubscribeEditFragment.class.getName()).putExtra(KEY_FRAGMENT_ARGS, args);
        super.onCreate(savedInstanceState);
    }
}
