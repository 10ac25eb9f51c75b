package com.netease.cbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.common.FilterView2;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The advanced filter page of the equip list: the game's search types and their conditions
 * (FilterView2), reset and confirm. "key_search_type" picks the search type, "key_filer_args" (JSON
 * text or a Bundle) fills the conditions. Confirm returns the collected arguments as
 * "key_filer_args" when the page was opened for a result, and otherwise opens the equip list with
 * them.
 */
public class EquipListFilterActivityV2 extends CbgBaseActivity {
    public static final String KEY_FILTER_ARGS = "key_filer_args";
    public static final String KEY_SEARCH_TYPE = "key_search_type";
    public static final int REQUEST_CODE_SELECT_SERVER = AreaServerSelectActivity.REQUEST_CODE_SELECT_SERVER;

    private FilterView2 mFilterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_list_filter_v2);
        setupToolbar();
        setTitle("筛选");
        mFilterView = new FilterView2(this, getNonNullProductFactory(), (ViewGroup) findViewById(R.id.layout_filter_root));
        String searchType = getIntent().getStringExtra(KEY_SEARCH_TYPE);
        if (!TextUtils.isEmpty(searchType)) {
            mFilterView.setSearchType(searchType);
        }
        mFilterView.setupSearchTypes();
        mFilterView.restoreSelection();
        JSONObject args = readArgs();
        if (args != null) {
            mFilterView.setConditionArgs(args);
        }
        findViewById(R.id.btn_filter_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFilterView.resetArgs();
            }
        });
        findViewById(R.id.btn_filter_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private JSONObject readArgs() {
        Object extra = getIntent().getExtras() != null ? getIntent().getExtras().get(KEY_FILTER_ARGS) : null;
        if (extra instanceof String) {
            try {
                return new JSONObject((String) extra);
            } catch (org.json.JSONException e) {
                return null;
            }
        }
        if (extra instanceof Bundle) {
            Bundle bundle = (Bundle) extra;
            JSONObject json = new JSONObject();
            for (String key : bundle.keySet()) {
                try {
                    json.put(key, bundle.get(key));
                } catch (org.json.JSONException e) {
                    return null;
                }
            }
            return json;
        }
        return null;
    }

    private void confirm() {
        if (!mFilterView.isAllArgsValid()) {
            return;
        }
        mFilterView.saveServerSelection();
        JSONObject args = mFilterView.collectArgs();
        if (getCallingActivity() != null) {
            Intent data = new Intent();
            data.putExtra(KEY_FILTER_ARGS, args.toString());
            data.putExtra(KEY_SEARCH_TYPE, mFilterView.getSearchType());
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        Bundle query = new Bundle();
        Iterator<String> keys = args.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            query.putString(key, args.optString(key));
        }
        Bundle extras = new Bundle();
        extras.putBundle(EquipListActivity.KEY_QUERY_PARAMS, query);
        extras.putString(KEY_SEARCH_TYPE, mFilterView.getSearchType());
        EquipListActivity.start(this, extras);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_SERVER && resultCode == RESULT_OK && data != null) {
            mFilterView.onServerSelectResult(data);
        }
    }
}
