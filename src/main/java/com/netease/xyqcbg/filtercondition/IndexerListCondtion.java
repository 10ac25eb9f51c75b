/*
 * Shows a filter condition as a list of options sorted by pinyin, with a letter header row before
 * each group and an alphabet sidebar that jumps to a header. The config JSON supplies a key and
 * the options. initView builds mItems from the options plus one header per distinct first letter,
 * and mCheckedIndexes holds checked positions in mItems. getArgs turns the checked positions into
 * a comma-joined value under the key, and setArgs turns such a value back into checked positions.
 * A touch listener stops the parent ScrollView from taking over gestures that start on the list.
 */
package com.netease.xyqcbg.filtercondition;

import com.netease.cbgbase.util.CollectionUtils;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.analytics.tracker.ClickTracker;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.util.StringUtils;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.common.c;
import com.netease.xyqcbg.common.o;
import com.netease.xyqcbg.model.Model;
import com.netease.xyqcbg.widget.AlphabetView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexerListCondtion extends BaseConfigCondition<IndexerListCondtion.Config> implements FilterCondition.OnPerformExpandListener {

    /**
     * These double as getItemViewType results and must stay within 0..getViewTypeCount()-1, here 0
     * and 1.
     */
    private static final int ITEM_TYPE_INDEX = 0;
    private static final int ITEM_TYPE_OPTINO = 1;

    private ListView mListView;
    private AlphabetView mAlphabetView;
    private IndexAdapter mAdapter;
    /**
     * Mixes IndexItem headers and OptionItem rows; positions in mCheckedIndexes and mAlphanetIndex
     * point into it, so reordering it breaks them.
     */
    private List<Item> mItems = new ArrayList<>();
    private ScrollView mParentScrollView;
    /**
     * Positions in check order; trimCheckedToSize drops from the front, so the earliest check goes
     * first.
     */
    private List<Integer> mCheckedIndexes = new ArrayList<>();
    /**
     * Maps each header letter to its position in mItems; filled in initView and read by the
     * sidebar listener.
     */
    private Map<String, Integer> mAlphanetIndex = new HashMap<>();
    /**
     * With a limit of 1, checking a second option replaces the first.
     */
    private int mMaxCheckedCount = 1;

    public IndexerListCondtion(Context context, JSONObject config) {
        super(context, config);
    }


    @Override
    protected Config createConfig(String jsonConfig) {
        return Model.parse(jsonConfig, Config.class);
    }


    @Override
    public View onCreateView(ViewGroup parent) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.condition_indexer_list_check, parent, false);
        mListView = (ListView) contentView.findViewById(R.id.listview);
        mAlphabetView = (AlphabetView) contentView.findViewById(R.id.alphabetview);
        initView();
        return contentView;
    }


    /**
     * Builds mItems afresh from the config. Checks that setArgs made before the view existed are
     * read out first and set again on the built list.
     */
    private void initView() {
        // Read before mItems.clear(), because getArgs maps checked positions to values through
        // mItems, and those positions stop matching once the list is rebuilt and sorted.
        JSONObject restoredArgs = getArgs();
        mItems.clear();
        String[] indexLetters = getIndexLetters();
        for (String letter : indexLetters) {
            IndexItem indexItem = new IndexItem();
            indexItem.pinyin = letter;
            indexItem.letter = letter;
            mItems.add(indexItem);
        }
        mItems.addAll(mConfig.options);
        // A header's pinyin is one letter and a prefix of every option pinyin that starts with it,
        // so it sorts just before them, e.g. "b" < "bei" < "c". Collections.sort is stable, so a
        // header also stays ahead of an option whose pinyin is exactly that letter.
        Collections.sort(mItems, new Comparator<Item>() {
            @Override
            public int compare(Item o1, Item o2) {
                return o1.pinyin.compareTo(o2.pinyin);
            }
        });

        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i) instanceof IndexItem) {
                mAlphanetIndex.put(((IndexItem) mItems.get(i)).letter, i);
            }
        }
        mAdapter = new IndexAdapter();
        mListView.setAdapter(mAdapter);
        // Checks the saved values again, now against the sorted positions.
        setArgs(restoredArgs);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.getInstance().trackItemClick(parent, view, position);
                // Headers never reach here because isEnabled is false for them. Tapping a checked
                // option unchecks it. Tapping another option appends it and trimming drops the
                // oldest, e.g. checked [3], tap 7 gives [3, 7] then [7].
                if (mCheckedIndexes.contains(position)) {
                    mCheckedIndexes.remove(Integer.valueOf(position));
                    trimCheckedToSize(mMaxCheckedCount);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mCheckedIndexes.add(position);
                    trimCheckedToSize(mMaxCheckedCount);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mAlphabetView.setAlphabet(indexLetters);
        mAlphabetView.setOnAlphabetTouchedListener(new AlphabetView.OnAlphabetTouchedListener() {
            @Override
            public void onAlphabetTouched(String s) {
                // The sidebar shows the letters from getIndexLetters, the same letters used as
                // keys here.
                int position = mAlphanetIndex.get(s);
                // The pending position lets getView handle the header when it is bound after the
                // scroll. If the header's view is already in viewTable, it is passed to c.a at
                // once.
                mAdapter.setSelectPosition(position);
                mListView.setSelection(position);
                View view = mAdapter.viewTable.get(position);
                if (view != null) {
                    c.b(mAdapter.currentView);
                    c.a(view);
                    mAdapter.currentView = view;
                }
            }
        });
        mAlphabetView.setParentScrollView(mParentScrollView);

        // Returning false leaves the event to the list. The parent is told not to intercept only
        // from press to release, so the inner list can scroll.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mParentScrollView.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        mParentScrollView.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Returns the distinct first characters of the option pinyins, sorted. Each option needs a
     * non-empty pinyin, since substring(0, 1) throws on an empty one. Letters keep their case;
     * getView upper-cases them for display.
     */
    private String[] getIndexLetters() {
        Set<String> indexSet = new HashSet<>();
        for (OptionItem item : mConfig.options) {
            indexSet.add(item.pinyin.substring(0, 1));
        }
        String[] letters = indexSet.toArray(new String[0]);
        Arrays.sort(letters);
        return letters;
    }


    /**
     * Removes from index 0 until at most size remain, so size 0 clears everything. While the view
     * exists, every call notifies a value change, even when nothing was removed.
     */
    private void trimCheckedToSize(int size) {
        while (mCheckedIndexes.size() > size) {
            mCheckedIndexes.remove(0);
        }
        if (checkViewCreated()) {
            notifyValueChanged();
        }
    }


    @Override
    public void performExpand(int distance) {
        // For example, a parent 1200 px tall with distance 300 gives the list 900 px. Needs
        // setParentScrollView to have been called first.
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        params.height = mParentScrollView.getHeight() - distance;
    }


    public void setParentScrollView(ScrollView scrollView) {
        this.mParentScrollView = scrollView;
    }


    @Override
    public JSONObject getArgs() {
        // Null, not an empty object, stands for no selection.
        if (mCheckedIndexes.size() == 0) {
            return null;
        }
        JSONObject args = new JSONObject();
        List<String> selectedValues = new ArrayList<>();
        for (int index : mCheckedIndexes) {
            // Only option positions are ever checked, so the cast holds. Values are joined in
            // check order, e.g. "12" and "15" become "12,15".
            selectedValues.add(((OptionItem) mItems.get(index)).value);
        }
        try {
            args.put(mConfig.key, StringUtils.join(selectedValues, ","));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return args;

    }


    @Override
    public void resetArgs() {
        trimCheckedToSize(0);
        if (checkViewCreated()) {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void setArgs(JSONObject args) {
        if (args == null) {
            return;
        }
        // Args without the key leave the current checks as they are.
        if (args.has(mConfig.key)) {
            trimCheckedToSize(0);
            String value = args.optString(mConfig.key);
            // For example, "3,4" becomes ["3", "4"], and an empty string becomes [""].
            final List<String> valueList = Arrays.asList(value.split(","));
            setValues(valueList);
        }
        if (checkViewCreated()) {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public List<String> getValueDescList() {
        List<String> valueDescList = new ArrayList<>();
        for (int index : mCheckedIndexes) {
            valueDescList.add(((OptionItem) mItems.get(index)).label);
        }
        return valueDescList;
    }


    @Override
    public String getValueDesc() {
        List<String> descList = getValueDescList();
        // Joins the same labels as getValueDescList with commas; returns "" when nothing is
        // checked.
        return !CollectionUtils.isEmpty(descList) ? StringUtils.join(descList, ",") : "";
    }


    private void setValues(final List<String> valueList) {
        // Before initView has built mItems, the bare options stand in for it; initView checks the
        // same values again on the built list.
        if (mItems.isEmpty()) {
            mItems.addAll(mConfig.options);
        }
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i) instanceof IndexItem) {
                continue;
            }
            if (compareValue(valueList, ((OptionItem) mItems.get(i)).value)) {
                mCheckedIndexes.add(i);
            }
        }
        trimCheckedToSize(mMaxCheckedCount);
    }


    /**
     * An option matches only when its own comma-split value has as many parts as the wanted list
     * and each part is in it, in any order. So option "4,3" matches ["3", "4"], while option "3"
     * does not.
     */
    private boolean compareValue(final List<String> valueList, final String itemValue) {
        String[] itemValueList = itemValue.split(",");
        if (itemValueList.length != valueList.size()) {
            return false;
        }
        for (String value : itemValueList) {
            if (!valueList.contains(value)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Binds mItems positions directly. Header views are stored in viewTable by position so the
     * sidebar can reach one that is on screen, and viewTable is emptied on every data
     * notification.
     */
    private class IndexAdapter extends BaseAdapter {
        /**
         * -1 means nothing is pending; the sidebar sets it and getView consumes it once.
         */
        private int selectPosition = -1;
        /**
         * The header view last passed to c.a, kept so it can be passed to c.b when another takes
         * its place.
         */
        private View currentView;
        o<Integer, View> viewTable = new o<>();


        @Override
        public int getCount() {
            return mItems.size();
        }


        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }


        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The two kinds inflate different layouts. Their view types keep ListView from
            // recycling one kind's view as the other, so the tag casts hold.
            if (getItemViewType(position) == ITEM_TYPE_OPTINO) {
                OptionViewHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.condition_indexer_check_item, parent, false);
                    holder = new OptionViewHolder();
                    holder.txtLabel = (TextView) convertView.findViewById(R.id.txt_label);
                    holder.imageviewIcon = (ImageView) convertView.findViewById(R.id.imageview);
                    convertView.setTag(holder);
                } else {
                    holder = (OptionViewHolder) convertView.getTag();
                }
                holder.txtLabel.setText(((OptionItem) mItems.get(position)).label);
                if (mCheckedIndexes.contains(position)) {
                    holder.imageviewIcon.setSelected(true);
                } else {
                    holder.imageviewIcon.setSelected(false);
                }
            } else {
                IndexViewHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.letter_index_item, parent, false);
                    holder = new IndexViewHolder();
                    holder.txtLetter = (TextView) convertView.findViewById(R.id.txt_letter);
                    convertView.setTag(holder);
                } else {
                    holder = (IndexViewHolder) convertView.getTag();
                }
                viewTable.a(convertView);
                // Stored under the current position so the sidebar listener can find this view.
                viewTable.put(position, convertView);
                String letter = ((IndexItem) mItems.get(position)).letter.toUpperCase();
                // A highlighted header rebound to another letter loses its highlight.
                if (convertView == currentView && !letter.contentEquals(holder.txtLetter.getText())) {
                    c.b(convertView);
                    currentView = null;
                }
                // Reset to -1 on use, so later rebinds of the same position leave it alone.
                if (selectPosition == position) {
                    selectPosition = -1;
                    c.a(convertView);
                    if (currentView != null) {
                        c.b(currentView);
                    }
                    currentView = convertView;
                }
                holder.txtLetter.setText(letter);
            }
            return convertView;
        }


        @Override
        public int getViewTypeCount() {
            return 2;
        }


        @Override
        public void notifyDataSetInvalidated() {
            viewTable.clear();
            super.notifyDataSetInvalidated();
        }


        @Override
        public void notifyDataSetChanged() {
            // After a refresh, stored header views may be rebound to other positions, so the table
            // is emptied and refilled as getView runs again.
            viewTable.clear();
            super.notifyDataSetChanged();
        }


        @Override
        public int getItemViewType(int position) {
            if (mItems.get(position) instanceof OptionItem) {
                return ITEM_TYPE_OPTINO;
            }
            return ITEM_TYPE_INDEX;
        }


        @Override
        public boolean isEnabled(int position) {
            // Header rows cannot be tapped or checked.
            return getItemViewType(position) != ITEM_TYPE_INDEX;
        }


        public void setSelectPosition(int position) {
            this.selectPosition = position;
        }
    }


    private static class IndexViewHolder {
        private TextView txtLetter;
    }


    private static class OptionViewHolder {
        private TextView txtLabel;
        private ImageView imageviewIcon;
    }


    /**
     * Filled by Gson from the config JSON: key names the arg used by getArgs and setArgs, and
     * options supplies the rows.
     */
    protected static class Config extends BaseConfig {
        private String key;
        private List<OptionItem> options;

    }


    /**
     * pinyin is the sort key for both kinds of row.
     */
    private static class Item {
        protected String pinyin;
    }


    private static class OptionItem extends Item {
        private String label;
        private String value;
        private String pinyin_initial;
    }


    private static class IndexItem extends Item {
        private String letter;
    }
}
