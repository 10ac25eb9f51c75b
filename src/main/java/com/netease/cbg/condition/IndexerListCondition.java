/*
 * Implements a filter condition that lets the user pick options from an alphabet-indexed list and
 * turns the picked labels into one comma-joined request argument. initView adds one entry per
 * index letter to the options, sorts everything by pinyin and groups it into rows. IndexAdapter
 * draws each row as either a pinned letter header or a grid of checkable buttons, and the side
 * AlphabetView jumps to a letter's row. Option clicks from the list rows or the compact grid go
 * through handleOptionClick, which edits the shared mCheckedLabels list that getArgs, setArgs,
 * resetArgs and the value descriptions read. When the config sets direct_select, a list_select
 * condition is built instead, and view, argument and listener calls are forwarded to it.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.condition.helper.LogicUiHelper;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.xyqcbg.widget.AlphabetView;
import com.netease.cbgbase.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexerListCondition extends BaseConfigCondition<IndexerListCondition.Config> {

    /**
     * Row view types returned by IndexAdapter.getItemViewType; isItemViewTypePinned compares
     * against the literal 0, so the index type must stay 0 for letter headers to pin.
     */
    public static final int ITEM_TYPE_INDEX = 0;
    public static final int ITEM_TYPE_OPTION = 1;
    /**
     * Flat list of letter entries plus options, sorted by pinyin in initView; getArgs maps checked
     * labels back to values through it.
     */
    private List<GridButtonChecker.CheckOption> mItems = new ArrayList<>();
    // key=索引字母, value=该字母索引项在分组列表中的位置
    private Map<String, Integer> mAlphanetIndex = new HashMap<>();
    private PinnedSectionListView mListView;
    private AlphabetView mAlphabetView;
    /**
     * Grouped rows built from mItems; each inner list is one adapter row, and a row holding a
     * single index entry is a letter header.
     */
    private ArrayList<ArrayList<GridButtonChecker.CheckOption>> mTotalItems;
    private IndexAdapter mAdapter;
    /**
     * Upper bound on checked labels; onCreateView turns a config value of zero or less into
     * Integer.MAX_VALUE, meaning no limit.
     */
    private int mMaxCheckedCount = 1;
    /**
     * Checked labels, oldest first; trimCheckedToSize drops from the head, so the most recent
     * picks survive a trim.
     */
    private ArrayList<String> mCheckedLabels = new ArrayList<>();
    private GridButtonChecker mChecker;
    private LinearLayout mViewContainer;
    /**
     * Set only when the config has direct_select; while non-null, every overridden call that
     * checks it forwards to it and skips this class's own list.
     */
    private BaseCondition proxyListSelectCondition;

    /**
     * The listener is told about each toggle made in handleOptionClick.
     */
    public void setOptionItemCheckedListener(OnOptionItemCheckedListener optionItemCheckedListener) {
        this.optionItemCheckedListener = optionItemCheckedListener;
    }

    private OnOptionItemCheckedListener optionItemCheckedListener;
    private boolean mShowLogicUi;
    private LogicUiHelper mLogicUiHelper;
    /**
     * Root of the indexed list layout; returned by onCreateView only outside search, short filter
     * and subscribe screens.
     */
    private View mViewOptions;

    public IndexerListCondition(ConditionFactory conditionFactory, Context context, JSONObject config) {
        super(conditionFactory, context, config);
        // With no full option list configured, the default options double as the full list, so the
        // indexed list is never built from a null list.
        if (CollectionUtils.isEmpty(mConfig.options)) {
            mConfig.options = new ArrayList<>();
            mConfig.options.addAll(mConfig.default_options);
        }
        // The logic helper exists only when mShowLogicUi is true; every later use of
        // mLogicUiHelper is guarded by that flag.
        mShowLogicUi = showLogicUi(mConfig.show_logic_ui, mConfig.key);
        if (mShowLogicUi) {
            mLogicUiHelper = new LogicUiHelper(mContext);
            mLogicUiHelper.setOnLogicUpdateListener(new LogicUiHelper.OnLogicUpdateListener() {
                @Override
                public void onLogicUpdate() {
                    notifyValueChanged();
                }
            });
        }
    }

    @Override
    protected Config createConfig(String config) {
        Config config1 = JsonUtil2.fromJson2(config, Config.class);
        // Direct-select configs get "type" set to list_select in the shared JSON, and the factory
        // builds the forwarding condition from that JSON.
        if (config1.direct_select ) {
            try {
                mJsonConfig.put("type", "list_select");
                proxyListSelectCondition = (config1.direct_select ?  mConditionFactory.createCondition(mContext, mJsonConfig) : null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The config is parsed again from mJsonConfig so the returned Config reflects any change
        // just written into the JSON.
        return JsonUtil2.fromJson2(mJsonConfig.toString(), Config.class);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // With a forwarding condition this class builds no views, so mAdapter, mChecker and
        // mListView stay null.
        if (proxyListSelectCondition != null) {
            return proxyListSelectCondition.onCreateView(parent);
        }
        mViewContainer = new LinearLayout(mContext);
        mViewContainer.setOrientation(LinearLayout.VERTICAL);
        if (showLabel() && !TextUtils.isEmpty(mConfig.label)) {
            TextView labelView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.index_list_condition_text_view, null, false);
            labelView.setText(mConfig.label);
            labelView.setTypeface(Typeface.DEFAULT_BOLD);
            labelView.setGravity(Gravity.CENTER_VERTICAL);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            mViewContainer.addView(labelView, ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtils.dipToPx(mContext, 30f));
        }

        if (mShowLogicUi) {
            mViewContainer.addView(mLogicUiHelper.createView());
        }

        // Example: max_checked_count 0 or missing gives Integer.MAX_VALUE; 3 keeps 3. The same
        // limit is passed to the compact grid and to every list row.
        mMaxCheckedCount = mConfig.max_checked_count > 0 ? mConfig.max_checked_count : Integer.MAX_VALUE;
        mChecker = new GridButtonChecker(mContext);
        if (!TextUtils.isEmpty(mConfig.default_options_show_more)) {
            mChecker.setShowMore(true);
            mChecker.setMoreText(mConfig.default_options_show_more);
        }
        // The compact grid shows only the default options, in 3 columns unless the config gives a
        // positive column count.
        mChecker.setConfig(mConfig.default_options, mConfig.column > 0 ? mConfig.column : 3);
        mChecker.setMaxCheckedCount(mMaxCheckedCount);
        mChecker.setOnOptionClickListener(new GridButtonChecker.OnOptionClickListener() {

            @Override
            public void onOptionClick(GridButtonChecker.CheckOption option) {
                // Type 0 options toggle a selection; type 1 opens the condition drawer on this
                // condition, where the full indexed list can be shown.
                if (option.type == 0) {
                    handleOptionClick(option);
                } else if (option.type == 1) {
                    ConditionDrawerHelper drawerHelper = getConditionDrawerHelper();
                    if (drawerHelper != null) {
                        drawerHelper.setCondition(IndexerListCondition.this);
                        drawerHelper.openDrawer();
                    }
                }
            }
        });
        mViewOptions = LayoutInflater.from(mContext).inflate(R.layout.con_condition_indexer_list_check, null);
        mListView = (PinnedSectionListView) mViewOptions.findViewById(R.id.listview);
        mListView.setShadowVisible(false);
        mAlphabetView = (AlphabetView) mViewOptions.findViewById(R.id.alphabetview);
        // initView runs even when the compact grid is returned, so mAdapter exists for
        // handleOptionClick, which calls notifyDataSetChanged on it.
        initView();

        if (isViewInSearch() || isViewInShortFilter() || isViewInSubsribe()) {
            mViewContainer.addView(mChecker);
            return mViewContainer;
        } else {
            return mViewOptions;
        }
    }

    private void handleOptionClick(GridButtonChecker.CheckOption option) {
        // Blocks a new pick only when the limit is above 1 and already reached. Example: limit 3
        // with 3 checked, tapping a fourth shows the toast and resyncs the grid so its tapped
        // button matches mCheckedLabels again.
        boolean closePop = !mCheckedLabels.contains(option.label) && mMaxCheckedCount > 1 && mCheckedLabels.size() >= mMaxCheckedCount;
        if (closePop) {
            ToastUtils.showToast(mContext, String.format("最多选择%s个噢", mMaxCheckedCount));
            mChecker.setCheckedLabels(mCheckedLabels, false);
            mAdapter.notifyDataSetChanged();
            notifyValueChanged();
            return;
        }
        boolean checked;
        if (mCheckedLabels.contains(option.label)) {
            mCheckedLabels.remove(option.label);
            checked = false;
        } else {
            // With a limit of 1 the block above never applies: the new label is added, the size
            // reaches 1, and trimCheckedToSize(1) drops the older label, so picks replace each
            // other.
            mCheckedLabels.add(option.label);
            checked = true;
        }

        // The callback runs before trimming, so a label dropped by the trim gets no unchecked
        // callback.
        if (optionItemCheckedListener != null) {
            optionItemCheckedListener.onOptionChecked(option, checked);
        }
        if (mMaxCheckedCount > 0 && mCheckedLabels.size() >= mMaxCheckedCount) {
            trimCheckedToSize(mMaxCheckedCount);
        }
        mAdapter.notifyDataSetChanged();
        notifyValueChanged();
    }

    @SuppressWarnings("unchecked")
    private void initView() {
        // Each letter entry sets both pinyin and letter to the index letter and is marked index,
        // which later marks its row as a header.
        String[] indexLetters = ConditionUtil.getIndexLetters(mConfig.options);
        mItems.clear();
        mAlphanetIndex.clear();
        // 每个索引字母添加一个索引项
        for (String letter : indexLetters) {
            GridButtonChecker.CheckOption checkOption = new GridButtonChecker.CheckOption();
            checkOption.pinyin = letter;
            checkOption.letter = letter;
            checkOption.index = true;
            mItems.add(checkOption);
        }

        if (mConfig.options != null) {
            mItems.addAll(getOrderedOptions());
        }
        if (!CollectionUtils.isEmpty(mItems) && indexLetters.length > 0) {
            // A letter entry's pinyin is the bare letter, so String.compareTo puts it ahead of any
            // longer option pinyin starting with that same letter. Sorting is skipped when there
            // are no index letters, which keeps the order set by getOrderedOptions.
            Collections.sort(mItems, new Comparator<GridButtonChecker.CheckOption>() {
                @Override
                public int compare(GridButtonChecker.CheckOption option1, GridButtonChecker.CheckOption option2) {
                    return option1.pinyin.compareTo(option2.pinyin);
                }
            });
        }
        // 以letter类型分类数据
        mTotalItems = ConditionUtil.classifyData(mItems);
        // Records the row position of every header row so a touched letter can scroll the list to
        // it.
        for (int i = 0; i < mTotalItems.size(); i++) {
            if (mTotalItems.get(i).size() == 1 && mTotalItems.get(i).get(0).index) {
                mAlphanetIndex.put(mTotalItems.get(i).get(0).letter, i);
            }
        }
        mAdapter = new IndexAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mAlphabetView.setAlphabet(indexLetters);
        mAlphabetView.setOnAlphabetTouchedListener(new AlphabetView.OnAlphabetTouchedListener() {
            @Override
            public void onAlphabetTouched(String letter) {
                // The map holds a position for each letter that forms a single-entry header row.
                int position = mAlphanetIndex.get(letter);
                mListView.setSelection(position);
            }
        });
        // Passes the parent scroll view through to the alphabet bar.
        mAlphabetView.setParentScrollView(mParentScrollView);
    }

    // 从头部移除选中项，直到数量不超过size
    private void trimCheckedToSize(int size) {
        // Removing index 0 each time keeps the newest labels; a size of 0 clears the list.
        while (mCheckedLabels.size() > size) {
            mCheckedLabels.remove(0);
        }
        // notifyValueChanged is skipped before the views exist, so setArgs can restore values
        // silently during setup.
        if (checkViewCreated()) {
            notifyValueChanged();
        }
    }

    @Override
    public JSONObject getArgs() {
        if (proxyListSelectCondition != null) {
            return proxyListSelectCondition.getArgs();
        }
        // An empty selection yields null, not an empty object.
        if (mCheckedLabels.size() == 0) {
            return null;
        }
        JSONObject json = new JSONObject();
        List<String> checkedValues = ConditionUtil.optionLabelToValues(mItems, mCheckedLabels, true);
        try {
            // With logic UI on, the key is rewritten by the helper, and getArgKeys and setArgs use
            // the same rewritten key so reading and writing agree.
            String key = mShowLogicUi ? mLogicUiHelper.formatKey(mConfig.key) : mConfig.key;
            json.put(key, StringUtils.join(checkedValues, ","));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public List<String> getArgKeys() {
        if (proxyListSelectCondition != null) {
            return proxyListSelectCondition.getArgKeys();
        }
        List<String> keyList = new ArrayList<>();
        String key = mShowLogicUi ? mLogicUiHelper.formatKey(mConfig.key) : mConfig.key;
        keyList.add(key);
        return keyList;
    }

    @Override
    public void resetArgs() {
        if (proxyListSelectCondition != null) {
            proxyListSelectCondition.resetArgs();
            return;
        }
        // Clears every checked label; views are refreshed only if they have been created.
        trimCheckedToSize(0);
        if (checkViewCreated()) {
            mAdapter.notifyDataSetChanged();
            // The adapter is set again so the list rebuilds its rows from the cleared state.
            mListView.setAdapter(mAdapter);
            mChecker.resetCheck(false);
        }
        if (mShowLogicUi) {
            mLogicUiHelper.resetArgs();
        }
    }

    @Override
    public void setArgs(JSONObject json) {
        if (json == null) {
            return;
        }
        if (proxyListSelectCondition != null) {
            proxyListSelectCondition.setArgs(json);
            return;
        }
        List<String> values = null;
        if (mShowLogicUi) {
            // The helper reads its own logic state from the JSON first; checked labels are
            // replaced only when the JSON contains this condition's key.
            mLogicUiHelper.setArgs(json, mConfig.key);
            if (LogicUiHelper.containsKey(json, mConfig.key)) {
                trimCheckedToSize(0);
                String jsonValue = json.optString(mLogicUiHelper.formatKey(mConfig.key));
                // Example: "12,15" becomes ["12","15"], which setValues matches against option
                // values.
                values = Arrays.asList(jsonValue.split(","));
                setValues(values);
            }
        } else if (json.has(mConfig.key)) {
            trimCheckedToSize(0);
            String jsonValue = json.optString(mConfig.key);
            values = Arrays.asList(jsonValue.split(","));
            setValues(values);
        }
        if (checkViewCreated()) {
            mAdapter.notifyDataSetChanged();
            mListView.setAdapter(mAdapter);
            if (values != null) {
                // The compact grid is resynced only when this call actually replaced the
                // selection.
                mChecker.setCheckedLabels(mCheckedLabels, false);
            }
        }
    }

    @Override
    public List<String> getValueDescList() {
        if (proxyListSelectCondition != null) {
            return proxyListSelectCondition.getValueDescList();
        }
        List<String> list = new ArrayList<>();
        // Labels are reported in pick order, oldest first.
        for (String label : mCheckedLabels) {
            list.add(label);
        }
        return list;
    }

    @Override
    public String getValueDesc() {
        if (proxyListSelectCondition != null) {
            return proxyListSelectCondition.getValueDesc();
        }
        List<String> list = getValueDescList();
        if (!CollectionUtils.isEmpty(list)) {
            String valueDesc = StringUtils.join(list, ",");
            // With logic UI on, the helper's description is put first. Example: "X:a,b" where X is
            // the helper's text.
            return mShowLogicUi ? (mLogicUiHelper.getValueDesc() + ":" + valueDesc) : valueDesc;
        }
        return "";
    }

    @Override
    public void setConditionDrawerHelper(ConditionDrawerHelper conditionDrawerHelper) {
        // Each listener setter hands the same listener to the forwarding condition so events from
        // it reach the same callers.
        super.setConditionDrawerHelper(conditionDrawerHelper);
        if (proxyListSelectCondition != null) {
            proxyListSelectCondition.setConditionDrawerHelper(conditionDrawerHelper);
        }
    }

    @Override
    public void addOnOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        super.addOnOnValueChangedListener(onValueChangedListener);
        if (proxyListSelectCondition != null) {
            proxyListSelectCondition.addOnOnValueChangedListener(onValueChangedListener);
        }
    }

    @Override
    public void setOnConditionItemClickListener(OnConditionItemClickListener onConditionItemClickListener) {
        super.setOnConditionItemClickListener(onConditionItemClickListener);
        if (proxyListSelectCondition != null) {
            proxyListSelectCondition.setOnConditionItemClickListener(onConditionItemClickListener);
        }
    }

    @Override
    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        super.setOnValueChangedListener(onValueChangedListener);
        if (proxyListSelectCondition != null) {
            proxyListSelectCondition.setOnValueChangedListener(onValueChangedListener);
        }
    }

    @Override
    public void setOnToastListener(OnToastListener onToastListener) {
        super.setOnToastListener(onToastListener);
        if (proxyListSelectCondition != null) {
            proxyListSelectCondition.setOnToastListener(onToastListener);
        }
    }

    private void setValues(List<String> values) {
        // When setArgs runs before any view is built, mItems is still empty; it is filled from the
        // raw options and the limit is lifted, so the trim below keeps every match.
        if (mItems.size() == 0) {
            mItems.addAll(mConfig.options);
            mMaxCheckedCount = Integer.MAX_VALUE;
        }
        for (int i = 0; i < mItems.size(); i++) {
            // Letter entries carry no value and are skipped.
            if (!mItems.get(i).index) {
                GridButtonChecker.CheckOption option = mItems.get(i);
                if (compareValue(values, option.value)) {
                    mCheckedLabels.add(option.label);
                }
            }
        }
        // Matches are added in list order, so if there are more than the limit, the earliest
        // matches are dropped and the last ones kept.
        trimCheckedToSize(mMaxCheckedCount);
    }

    private boolean compareValue(List<String> jsonValues, String configValue) {
        // An option matches only if every comma-separated part of its value is present. Example:
        // value "3,4" matches request values ["1","3","4"] but not ["3"].
        String[] configValues = configValue.split(",");
        boolean hasThisValue = true;
        for (String value : configValues) {
            if (!jsonValues.contains(value)) {
                hasThisValue = false;
                break;
            }
        }
        return hasThisValue;
    }

    /**
     * 按默认选项的顺序调整options，把默认选项依次移到options的前面。
     * 默认选项为空、不少于20个或多于options时不做调整；某个默认选项在options中找不到时停止调整。
     */
    @SuppressWarnings("unchecked")
    private List<GridButtonChecker.CheckOption> getOrderedOptions() {
        // The checks keep the position loops below inside the bounds of both lists: options is at
        // least as long as default_options.
        if (mConfig.default_options == null || mConfig.default_options.size() >= 20 || mConfig.options.size() < mConfig.default_options.size()) {
            return mConfig.options;
        }
        // Finds the first position where options stops matching default_options; if all match, the
        // order is already right.
        int index = -1;
        for (int i = 0; i < mConfig.default_options.size(); i++) {
            if (!(TextUtils.equals(mConfig.default_options.get(i).label, mConfig.options.get(i).label) && TextUtils.equals(mConfig.default_options.get(i).value, mConfig.options.get(i).value))) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return mConfig.options;
        }
        // Example: defaults [A,B], options [A,C,B]. Index 1 differs, B is found at 2, removed and
        // reinserted at 1, giving [A,B,C]. mConfig.options is changed in place, so the config
        // keeps the new order.
        for (int i = index; i < mConfig.default_options.size(); i++) {
            if (TextUtils.equals(mConfig.default_options.get(i).label, mConfig.options.get(i).label) && TextUtils.equals(mConfig.default_options.get(i).value, mConfig.options.get(i).value)) {
                continue;
            }
            boolean find = false;
            for (GridButtonChecker.CheckOption defaultOption : mConfig.options) {
                if (TextUtils.equals(mConfig.default_options.get(i).label, defaultOption.label) && TextUtils.equals(mConfig.default_options.get(i).value, defaultOption.value)) {
                    mConfig.options.remove(defaultOption);
                    mConfig.options.add(i, defaultOption);
                    find = true;
                    // Breaking right after the remove and insert stops the for-each loop before it
                    // advances over the changed list.
                    break;
                }
            }
            if (!find) {
                break;
            }
        }
        return mConfig.options;
    }

    /**
     * 适配器
     */
    private class IndexAdapter extends SimpleListAdapter<ArrayList<GridButtonChecker.CheckOption>> implements PinnedSectionListView.PinnedSectionListAdapter {

        public IndexAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            // Counts grouped rows, not single options.
            return mTotalItems.size();
        }

        @Override
        public ArrayList<GridButtonChecker.CheckOption> getItem(int position) {
            return mTotalItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // A header row is exactly one index entry; any other row is an option grid.
            if ((mTotalItems.get(position).size() == 1) && (mTotalItems.get(position).get(0).index)) {
                return ITEM_TYPE_INDEX;
            }
            return ITEM_TYPE_OPTION;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == ITEM_TYPE_OPTION) {
                OptionViewHolder optionViewHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.con_condition_indexer_check_item, parent, false);
                    optionViewHolder = new OptionViewHolder();
                    optionViewHolder.checker = (GridButtonChecker) convertView.findViewById(R.id.grid_button_checker);
                    convertView.setTag(optionViewHolder);
                } else {
                    optionViewHolder = (OptionViewHolder) convertView.getTag();
                }

                ArrayList<GridButtonChecker.CheckOption> checkOptions = getItem(position);
                // Every bind resets the recycled grid's options, limit, checked labels and click
                // listener, so a reused row never shows another row's state.
                optionViewHolder.checker.setConfig(checkOptions, mConfig.column > 0 ? mConfig.column : 3);
                optionViewHolder.checker.setMaxCheckedCount(mMaxCheckedCount);
                optionViewHolder.checker.setCheckedLabels(mCheckedLabels, false);
                optionViewHolder.checker.setOnOptionClickListener(new GridButtonChecker.OnOptionClickListener() {

                    @Override
                    public void onOptionClick(GridButtonChecker.CheckOption option) {
                        // List rows and the compact grid share handleOptionClick, so both edit the
                        // same mCheckedLabels.
                        handleOptionClick(option);
                    }
                });
            } else {
                IndexViewHolder indexViewHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.con_letter_index_item, parent, false);
                    indexViewHolder = new IndexViewHolder();
                    indexViewHolder.txtLetter = (TextView) convertView.findViewById(R.id.txt_letter);
                    convertView.setTag(indexViewHolder);
                } else {
                    indexViewHolder = (IndexViewHolder) convertView.getTag();
                }
                indexViewHolder.txtLetter.setText(getItem(position).get(0).letter.toUpperCase());
            }
            return convertView;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            // View type 0 is ITEM_TYPE_INDEX, so letter headers pin at the top while scrolling.
            return viewType == 0;
        }

        @Override
        public boolean isEnabled(int position) {
            // Header rows cannot be clicked; only option grids react.
            return getItemViewType(position) != ITEM_TYPE_INDEX;
        }
    }

    private static class OptionViewHolder {
        private GridButtonChecker checker;
    }

    private static class IndexViewHolder {
        private TextView txtLetter;
    }

    protected static class Config extends BaseConfig {
        /**
         * default_options feeds the compact grid and the reordering in getOrderedOptions; options
         * is the full indexed list and is filled from default_options when empty.
         */
        private List<GridButtonChecker.CheckOption> default_options;
        private List<GridButtonChecker.CheckOption> options;
        private String key;
        /**
         * Zero or less means no limit.
         */
        private int max_checked_count;
        /**
         * Grid column count; zero or less falls back to 3.
         */
        private int column;
        /**
         * A non-empty value turns on the compact grid's "more" entry and is used as its text.
         */
        private String default_options_show_more;
        /**
         * True makes createConfig build a list_select condition that this one forwards to.
         */
        private boolean direct_select;
        public boolean show_logic_ui;//是否显示逻辑ui
    }

    interface OnOptionItemCheckedListener{//条件项选中回调接口

        /**
         * The boolean is true when the label was just added and false when it was just removed.
         */
        void onOptionChecked(GridButtonChecker.CheckOption option , boolean b);
    }
}
