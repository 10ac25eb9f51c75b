/*
 * Shows the conditions of one search kind as a list, lets each condition's parser edit it, and on
 * confirm turns the chosen values into query parameters for EquipListActivity. The kind arrives as
 * an intent extra and is loaded from SearchConditionPreferences under the current product's
 * identifier; confirm and reset both write it back there. A row tap hands control to that
 * condition's parser with this activity as its IConditionActivity host, and a picker opened
 * through startActivityForResult(Condition, Intent) records the condition so the result reaches
 * its parser, even across recreation. Each method first asks ThunderUtil.canDrop whether to run
 * dropVoid instead of its body.
 */
package com.netease.cbg.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.cbg.adapter.ConditionAdapter;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.conditionparser.IConditionActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;
import com.netease.cbg.models.OverAllSearchKind;
import com.netease.cbg.preferences.SearchConditionPreferences;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.util.ToastUtil;
import com.netease.xyqcbg.R;

import java.util.Map;

public class ConditionActivity extends CbgBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IConditionActivity {

    private ListView listView;
    private ConditionAdapter conditionAdapter;
    /**
     * Condition whose picker was opened last through startActivityForResult(Condition, Intent);
     * onActivityResult hands the result to its parser, and it stays null until a picker is opened
     * or an index is restored.
     */
    protected Condition condition;
    /**
     * Search kind read from the EXTRA_OVERALL_SEARCH_KIND extra; when it is null or has no
     * conditions the screen only shows a toast.
     */
    private OverAllSearchKind searchKind;
    /**
     * When set, each method passes its arguments, their types and its own number to
     * ThunderUtil.canDrop, and on true runs ThunderUtil.dropVoid in place of the method body.
     */
    public static Thunder thunderState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunderState != null && ThunderUtil.canDrop(new Object[]{savedInstanceState}, new Class[]{Bundle.class}, this, thunderState, false, 433)) {
            ThunderUtil.dropVoid(new Object[]{savedInstanceState}, new Class[]{Bundle.class}, this, thunderState, false, 433);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_condition);
            searchKind = getIntent().getParcelableExtra("EXTRA_OVERALL_SEARCH_KIND");
            // With no kind, a null condition list or an empty one, only the toast is shown; the
            // toolbar, title, list and buttons are left unset.
            if (searchKind == null || searchKind.getConditions() == null || searchKind.getConditions().size() == 0) {
                ToastUtil.show(this, "无效的搜索条件");
            } else {
                setupToolbar();
                setTitle(searchKind.name);
                // Loading happens before the adapter is built, so the list is created from the
                // kind as it stands after loading.
                SearchConditionPreferences.getInstance().load(ProductFactory.getCurrent().getIdentifier(), searchKind);
                if (savedInstanceState != null) {
                    // Restores the condition whose picker was open when the activity was saved;
                    // the bounds check drops -1 and any index past the list, e.g. a stored 1 with
                    // three conditions picks the second one.
                    int index = savedInstanceState.getInt("picking_condition_index", -1);
                    if (index >= 0 && index < searchKind.getConditions().size())
                        condition = searchKind.getConditions().get(index);
                }
                listView = (ListView) findViewById(R.id.lv_conditions);
                conditionAdapter = new ConditionAdapter(this);
                // The adapter gets only the visible conditions, so row positions index that list
                // and not getConditions().
                conditionAdapter.setDatas(searchKind.getVisibleConditions());
                listView.setAdapter(conditionAdapter);
                findViewById(R.id.btn_reset).setOnClickListener(this);
                findViewById(R.id.btn_confirm).setOnClickListener(this);
                listView.setOnItemClickListener(this);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as an index into getConditions() rather than as the object; indexOf gives -1 if
        // the condition is no longer in the list, and onCreate ignores -1.
        if (condition != null && searchKind != null && searchKind.getConditions() != null) {
            outState.putInt("picking_condition_index", searchKind.getConditions().indexOf(condition));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (thunderState != null && ThunderUtil.canDrop(new Object[]{parent, view, new Integer(position), new Long(id)}, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, this, thunderState, false, 434)) {
            ThunderUtil.dropVoid(new Object[]{parent, view, new Integer(position), new Long(id)}, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, this, thunderState, false, 434);
        } else {
            // The parser of the tapped row's condition receives this activity and decides what
            // happens next, such as starting a picker through startActivityForResult(Condition,
            // Intent) or calling refresh.
            conditionAdapter.getItem(position).getParser().onClick(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (thunderState != null && ThunderUtil.canDrop(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, this, thunderState, false, 435)) {
            ThunderUtil.dropVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, this, thunderState, false, 435);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // 18 is the request code used by startActivityForResult(Condition, Intent)
            if (resultCode == RESULT_OK && requestCode == 18) {
                // The data goes to the condition recorded when the picker started; any other
                // request code or a non-OK result leaves the conditions and the list untouched.
                if (condition != null)
                    condition.getParser().onActivityResult(data);
                conditionAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (thunderState != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunderState, false, 436)) {
            ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunderState, false, 436);
        } else {
            int id = v.getId();
            if (id == R.id.btn_confirm) {
                // When checkValid fails nothing is saved and no result screen is started.
                if (searchKind.checkValid()) {
                    // Saved before leaving, so the next load for this kind and product reads these
                    // values.
                    SearchConditionPreferences.getInstance().save(ProductFactory.getCurrent().getIdentifier(), searchKind);
                    Bundle bundle = new Bundle();
                    // Each query parameter becomes one string entry of a bundle sent under
                    // key_query_params; a null map sends an empty bundle.
                    Map<String, String> queryParams = searchKind.getQueryParams();
                    if (queryParams != null) {
                        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                            bundle.putString(entry.getKey(), entry.getValue());
                        }
                    }
                    Intent intent = new Intent(this, EquipListActivity.class);
                    intent.putExtra("key_query_params", bundle);
                    startActivity(intent);
                }
            } else if (id == R.id.btn_reset) {
                // Clearing runs only after the user confirms; it resets the kind, saves the
                // cleared state under the current product and redraws the list.
                DialogUtil.showConfirmDialog(getActivity(), "确定清空所有条件?", new DialogInterface.OnClickListener() {

                    public static Thunder thunderState;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (thunderState != null && ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, new Class[]{DialogInterface.class, Integer.TYPE}, this, thunderState, false, 432)) {
                            ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, new Class[]{DialogInterface.class, Integer.TYPE}, this, thunderState, false, 432);
                            return;
                        }
                        searchKind.reset();
                        SearchConditionPreferences.getInstance().save(ProductFactory.getCurrent().getIdentifier(), searchKind);
                        conditionAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public void startActivityForResult(Condition condition, Intent intent) {
        if (thunderState != null && ThunderUtil.canDrop(new Object[]{condition, intent}, new Class[]{Condition.class, Intent.class}, this, thunderState, false, 437)) {
            ThunderUtil.dropVoid(new Object[]{condition, intent}, new Class[]{Condition.class, Intent.class}, this, thunderState, false, 437);
        } else {
            // The picker is started first and the condition is recorded right after;
            // onActivityResult and onSaveInstanceState both read this field.
            startActivityForResult(intent, 18);
            this.condition = condition;
        }
    }

    @Override
    public void refresh() {
        if (thunderState == null || !ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 438)) {
            // Lets a parser ask for the rows to be redrawn from the current condition values.
            conditionAdapter.notifyDataSetChanged();
        } else {
            ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 438);
        }
    }

    @Override
    public CbgBaseActivity getActivity() {
        // Gives parsers the CbgBaseActivity they need through IConditionActivity.
        return this;
    }
}
