package com.netease.cbg.condition.twolevelselect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.netease.cbg.condition.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker of the filter conditions whose options come in groups (heroes, skills, mounts, attributes).
 * Its input and result travel in the intent: the groups ("key_select_groups"), the current picks
 * ("key_selected_items", also the result), the most picks allowed ("key_max_checked_count", 0 for
 * no limit), single-click mode ("key_single_click_select": a click picks and returns), the page
 * title, the text shown when there is nothing to pick, and a creator of the row adapter
 * ("key_adapter_creator") for games whose rows show more than a name.
 */
public class TwoLevelSelectActivity extends AppCompatActivity {

    public static final String KEY_TITLE = "key_title";
    public static final String KEY_SELECTED_ITEMS = "key_selected_items";
    public static final String KEY_SELECT_GROUPS = "key_select_groups";
    public static final String KEY_MAX_CHECKED_COUNT = "key_max_checked_count";
    public static final String KEY_SINGLE_CLICK_SELECT = "key_single_click_select";
    public static final String KEY_ADAPTER_CREATOR = "key_adapter_creator";
    public static final String KEY_EMPTY_DESC = "key_empty_desc";

    /** Builds the row adapter inside the picker, as an adapter cannot travel in an intent. */
    public interface TwoLevelAdapterCreator extends Parcelable {
        TwoLevelSelectAdapter create(Context context);
    }

    private TwoLevelSelectAdapter mAdapter;
    private int mMaxCheckedCount;
    private boolean mSingleClickSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.con_activity_two_level_select_list);
        Intent intent = getIntent();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> finish());
        String title = intent.getStringExtra(KEY_TITLE);
        setTitle(TextUtils.isEmpty(title) ? "请选择" : title);

        mMaxCheckedCount = intent.getIntExtra(KEY_MAX_CHECKED_COUNT, 0);
        mSingleClickSelect = intent.getBooleanExtra(KEY_SINGLE_CLICK_SELECT, false);
        TwoLevelAdapterCreator creator = intent.getParcelableExtra(KEY_ADAPTER_CREATOR);
        mAdapter = creator != null ? creator.create(this) : new TwoLevelSelectAdapter(this);
        List<TwoLevelSelectGroup> groups = intent.getParcelableArrayListExtra(KEY_SELECT_GROUPS);
        mAdapter.setGroups(groups);
        ArrayList<TwoLevelSelectItem> selected = intent.getParcelableArrayListExtra(KEY_SELECTED_ITEMS);
        mAdapter.setSelectedItems(selected);

        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(mAdapter.getItem(position)));
        TextView emptyView = findViewById(R.id.tv_empty_desc);
        String emptyDesc = intent.getStringExtra(KEY_EMPTY_DESC);
        if (!TextUtils.isEmpty(emptyDesc)) {
            emptyView.setText(emptyDesc);
        }
        emptyView.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void onItemClick(TwoLevelSelectItem item) {
        List<TwoLevelSelectItem> selected = mAdapter.getSelectedItems();
        if (mSingleClickSelect) {
            selected.clear();
            selected.add(item);
            finishWithResult();
            return;
        }
        int index = mAdapter.indexOfSelected(item);
        if (index >= 0) {
            selected.remove(index);
        } else if (mMaxCheckedCount > 0 && selected.size() >= mMaxCheckedCount) {
            Toast.makeText(this, "最多可选" + mMaxCheckedCount + "项", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(item);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(KEY_SELECTED_ITEMS, new ArrayList<>(mAdapter.getSelectedItems()));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!mSingleClickSelect) {
            menu.add(Menu.NONE, R.id.action_confirm, Menu.NONE, "确定").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_confirm) {
            finishWithResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
