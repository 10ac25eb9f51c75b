/*
 * Builds a filter condition that lets the user pick option labels from a long list grouped under
 * alphabet letters. onCreateView returns a compact GridButtonChecker showing the default options.
 * It also inflates a separate pinned-section list with an alphabet side bar, which openNewDrawer
 * later moves into a drawer that slides in over a root view. Both views read and write the shared
 * mCheckedLabels list, which trimCheckedToSize caps at mMaxCheckedCount by dropping the oldest
 * entries first. getArgs turns the checked labels into comma-joined values under the configured
 * key, and setArgs does the reverse. Every method first offers its call to ThunderUtil when its
 * static thunder field is set, and returns the dropped result instead when canDrop accepts it.
 */
package com.netease.xyqcbg.filtercondition;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbgbase.adapter.BaseListAdapter;
import com.netease.cbgbase.util.CollectionUtil;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.JsonUtil;
import com.netease.cbgbase.utils.ScreenUtil;
import com.netease.cbgbase.util.StringUtil;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.common.EquipNavigator;
import com.netease.xyqcbg.widget.AlphabetView;
import com.netease.xyqcbg.widget.GridButtonChecker;
import com.netease.xyqcbg.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexerListCondition extends BaseConfigCondition<IndexerListCondition.Config> implements FilterCondition.OnOpenNewDrawerListener{

    /**
     * Settings parsed from the condition's JSON by createConfig.
     */
    protected static class Config extends BaseConfig {
        public static Thunder thunder;
        /**
         * JSON key under which getArgs writes the selected values and from which setArgs reads
         * them.
         */
        private String key;
        /**
         * Grid column count for both the compact checker and each option row; zero or less falls
         * back to 3.
         */
        private int column;
        // 默认显示的选项
        private List<GridButtonChecker.CheckOption> default_options;
        /**
         * Full option list for the indexed list; each pinyin needs at least one character, because
         * getIndexLetters takes its first character.
         */
        private List<GridButtonChecker.CheckOption> options;
        /**
         * Selection cap; zero or less is treated as 1 in onCreateView.
         */
        private int max_checked_count;
    }

    /**
     * View type of a one-item row holding a letter header; these rows are pinned and cannot be
     * clicked.
     */
    private static final int ITEM_TYPE_INDEX = 0;
    /**
     * View type of a row holding a run of options drawn as a grid.
     */
    private static final int ITEM_TYPE_OPTION = 1;
    public static Thunder thunder;

    /**
     * Header entries plus every configured option, sorted by pinyin; getArgs and setValues also
     * use it to map between labels and values.
     */
    private List<GridButtonChecker.CheckOption> mItems = new ArrayList<>();
    /**
     * List rows built by classifyData; each row is either a single header or a run of options
     * under that header.
     */
    private ArrayList<ArrayList<GridButtonChecker.CheckOption>> mTotalItems;
    /**
     * Stays 1 until onCreateView reads the configured cap.
     */
    private int mMaxCheckedCount = 1;

    /**
     * Insertion order matters: trimming removes from the front, so the oldest pick is the first to
     * be dropped.
     */
    private ArrayList<String> mCheckedLabels = new ArrayList<>();

    private PinnedSectionListView mListView;
    private IndexAdapter mAdapter;
    private AlphabetView mAlphabetView;
    /**
     * Maps each header letter to its row position in mTotalItems, used to scroll when the alphabet
     * bar is touched.
     */
    private Map<String, Integer> mAlphanetIndex = new HashMap<>();
    /**
     * Compact checker returned by onCreateView; the list row listener keeps its checked labels in
     * step with the list.
     */
    private GridButtonChecker mChecker;

    // 新的抽屉
    private View mViewDrawer;
    /**
     * List and alphabet bar, inflated without a parent and attached to a drawer each time
     * openNewDrawer runs.
     */
    private View mViewOptions;

    public IndexerListCondition(Context context, JSONObject jsonObject) {
        super(context, jsonObject);
    }

    @Override
    protected Config createConfig(String json) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{json}, argTypes, this, thunder, false, 2791)) {
                return (Config) ThunderUtil.drop(new Object[]{json}, argTypes, this, thunder, false, 2791);
            }
        }
        // Builds the typed Config from the raw JSON string that the base class passes in.
        Config config = JsonUtil.parse(json, Config.class);
        return config;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, argTypes, this, thunder, false, 2792)) {
                return (View) ThunderUtil.drop(new Object[]{parent}, argTypes, this, thunder, false, 2792);
            }
        }
        // For example, a max_checked_count of 0 becomes 1, so the condition acts as single-select.
        mMaxCheckedCount = mConfig.max_checked_count > 0 ? mConfig.max_checked_count : 1;
        mChecker = new GridButtonChecker(mContext);
        mChecker.setConfig(mConfig.default_options, mConfig.column > 0 ? mConfig.column : 3);
        mChecker.setMaxCheckedCount(mMaxCheckedCount);
        mChecker.setOnOptionClickListener(new GridButtonChecker.OnOptionClickListener() {
            public static Thunder thunder;

            @Override
            public void onItemClick(GridButtonChecker.CheckOption option) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{GridButtonChecker.CheckOption.class};
                    if (ThunderUtil.canDrop(new Object[]{option}, argTypes, this, thunder, false, 2780)) {
                        ThunderUtil.dropVoid(new Object[]{option}, argTypes, this, thunder, false, 2780);
                        return;
                    }
                }
                // Toggles the label and then trims it. With a cap of 1 and A checked, clicking B
                // gives [A, B], which trims to [B], so the new pick replaces the old one.
                String label = option.label;
                if (mCheckedLabels.contains(label)) {
                    mCheckedLabels.remove(label);
                } else {
                    mCheckedLabels.add(label);
                }
                trimCheckedToSize(mMaxCheckedCount);
                // Redraws the list so its option rows show the same checks; mAdapter already
                // exists because initView runs before this view is returned.
                mAdapter.notifyDataSetChanged();
            }
        });

        // Inflated with no parent because openNewDrawer adds it to the drawer later.
        mViewOptions = LayoutInflater.from(mContext).inflate(R.layout.condition_indexer_list_check, null);
        mListView = (PinnedSectionListView) mViewOptions.findViewById(R.id.listview);
        mListView.setShadowVisible(false);
        mAlphabetView = (AlphabetView) mViewOptions.findViewById(R.id.alphabetview);
        // initView needs mListView and mAlphabetView, so it must run after the finds above.
        initView();

        // Only the compact checker is placed inline; the full list appears only through
        // openNewDrawer.
        return mChecker;
    }

    private void initView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2793))  {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2793);
            return;
        }
        // Header letters are the distinct first characters of the option pinyins.
        String[] indexLetters = getIndexLetters();
        for (String letter : indexLetters) {
            GridButtonChecker.CheckOption option = new GridButtonChecker.CheckOption();
            // Setting the header's pinyin to its letter makes it sort before every option starting
            // with that letter, because a one-character string orders before longer strings that
            // share its first character, as "b" before "bai".
            option.pinyin = letter;
            option.letter = letter;
            option.index = true;
            mItems.add(option);
        }
        // Headers are added before the options. Collections.sort is stable, so a header still
        // comes first even when an option's pinyin is exactly that letter.
        mItems.addAll(mConfig.options);
        Collections.sort(mItems, new Comparator<GridButtonChecker.CheckOption>() {
            public static Thunder thunder;

            @Override
            public int compare(GridButtonChecker.CheckOption lhs, GridButtonChecker.CheckOption rhs) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{GridButtonChecker.CheckOption.class, GridButtonChecker.CheckOption.class};
                    if (ThunderUtil.canDrop(new Object[]{lhs, rhs}, argTypes, this, thunder, false, 2781)) {
                        return (int) ThunderUtil.drop(new Object[]{lhs, rhs}, argTypes, this, thunder, false, 2781);
                    }
                }
                // Plain case-sensitive String ordering, the same ordering Arrays.sort uses in
                // getIndexLetters, so headers line up with their options.
                return lhs.pinyin.compareTo(rhs.pinyin);
            }
        });

        mTotalItems = classifyData(mItems);

        // Records the row of each one-item header row for the alphabet lookup.
        for (int i = 0; i < mTotalItems.size(); i++) {
            if (mTotalItems.get(i).size() == 1 && mTotalItems.get(i).get(0).index) {
                mAlphanetIndex.put(mTotalItems.get(i).get(0).letter, i);
            }
        }
        mAdapter = new IndexAdapter(mContext);
        mListView.setAdapter(mAdapter);

        // The bar gets the same letters that have header rows, so each touched letter is expected
        // to resolve through mAlphanetIndex.
        mAlphabetView.setAlphabet(indexLetters);
        mAlphabetView.setOnAlphabetTouchedListener(new AlphabetView.OnAlphabetTouchedListener() {
            public static Thunder thunder;

            @Override
            public void onAlphabetTouched(String letter) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{String.class};
                    if (ThunderUtil.canDrop(new Object[]{letter}, argTypes, this, thunder, false, 2782)) {
                        ThunderUtil.dropVoid(new Object[]{letter}, argTypes, this, thunder, false, 2782);
                        return;
                    }
                }
                int position = mAlphanetIndex.get(letter);
                mListView.setSelection(position);
            }
        });
        mAlphabetView.setParentScrollView(mParentScrollView);
    }

    // 传入的List必须按拼音排序好
    protected ArrayList<ArrayList<GridButtonChecker.CheckOption>> classifyData(List<GridButtonChecker.CheckOption> list) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{List.class};
            if (ThunderUtil.canDrop(new Object[]{list}, argTypes, this, thunder, false, 2794)) {
                return (ArrayList<ArrayList<GridButtonChecker.CheckOption>>) ThunderUtil.drop(new Object[]{list}, argTypes, this, thunder, false, 2794);
            }
        }
        ArrayList<ArrayList<GridButtonChecker.CheckOption>> result = new ArrayList<ArrayList<GridButtonChecker.CheckOption>>();
        int total = list.size();
        // True while an option run is being filled; a header resets it so the next option starts a
        // new row.
        boolean append = false;
        ArrayList<GridButtonChecker.CheckOption> temp = null;
        for (int i = 0; i < total; i++) {
            GridButtonChecker.CheckOption entry = list.get(i);
            if (entry.index) {
                if (temp != null) {
                    result.add(temp);
                }
                append = false;
                temp = new ArrayList<GridButtonChecker.CheckOption>();
                temp.add(entry);
                result.add(temp);
            } else {
                if (!append) {
                    temp = new ArrayList<GridButtonChecker.CheckOption>();
                }
                temp.add(entry);
                // A run that ends the list has no following header to add it, so it is added here.
                if (i == total - 1) {
                    result.add(temp);
                }
                append = true;
            }
        }
        return result;
    }

    private String[] getIndexLetters() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2795)) {
            return (String[]) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2795);
        }
        // The set collapses repeated first letters. For example, pinyins "bai", "ba" and "an" give
        // ["a", "b"] after sorting.
        HashSet<String> set = new HashSet<>();
        for (GridButtonChecker.CheckOption option : mConfig.options) {
            set.add(option.pinyin.substring(0, 1));
        }
        String[] letters = set.toArray(new String[]{});
        Arrays.sort(letters);
        return letters;
    }


    @Override
    public JSONObject getArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2797)) {
            return (JSONObject) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2797);
        } else if (mCheckedLabels.size() == 0) {
            return null;
        } else {
            JSONObject result = new JSONObject();
            // Passes mItems and the checked labels to ConditionUtil to get the matching values,
            // then stores them comma-joined under the key. For example, values ["1", "2"] give
            // {key: "1,2"}.
            List<String> values = ConditionUtil.optionLabelToValues(this.mItems, mCheckedLabels);
            try {
                result.put(mConfig.key, StringUtil.join(values, ","));
            } catch (JSONException e) {
                // On failure the trace is printed and the object is returned without the key.
                e.printStackTrace();
            }
            return result;
        }
    }

    @Override
    public void resetArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2798)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2798);
            return;
        } else {
            // Clearing to size 0 empties the selection. The views exist only after onCreateView,
            // so they are refreshed only when checkViewCreated passes.
            trimCheckedToSize(0);
            if (checkViewCreated()) {
                mAdapter.notifyDataSetChanged();
                mChecker.resetCheck(false);
            }
        }
    }

    private void trimCheckedToSize(int size) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{size}, argTypes, this, thunder, false, 2796)) {
                ThunderUtil.dropVoid(new Object[]{size}, argTypes, this, thunder, false, 2796);
                return;
            }
        }
        // Removes from index 0, so [A, B, C] trimmed to 2 becomes [B, C].
        while (mCheckedLabels.size() > size) {
            mCheckedLabels.remove(0);
        }
        // Listeners are told about the change only once the views exist.
        if (checkViewCreated()) {
            notifyValueChanged();
        }
    }

    @Override
    public void setArgs(JSONObject jsonObject) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{jsonObject}, argTypes, this, thunder, false, 2799)) {
                ThunderUtil.dropVoid(new Object[]{jsonObject}, argTypes, this, thunder, false, 2799);
                return;
            }
        }
        // A null object leaves everything unchanged.
        if (jsonObject != null) {
            List<String> values = null;
            // The selection is replaced only when the key is present. Otherwise the current picks
            // stay, though the list below is still redrawn.
            if (jsonObject.has(mConfig.key)) {
                trimCheckedToSize(0);
                // "3,5" splits into ["3", "5"] for matching against option values.
                String[] arr = jsonObject.optString(mConfig.key).split(",");
                values = Arrays.asList(arr);
                setValues(values);
            }
            if (checkViewCreated()) {
                mAdapter.notifyDataSetChanged();
                // The compact checker is synced only when new values were read, since otherwise
                // mCheckedLabels did not change here.
                if (values != null) {
                    mChecker.setCheckedLabels(mCheckedLabels, false);
                }
            }
        }
    }


    @Override
    public List<String> getValueDescList() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2800)) {
            return (List<String>) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2800);
        } else {
            // Returns a copy, so callers cannot change mCheckedLabels through it.
            List<String> list = new ArrayList<>();
            for (String label : mCheckedLabels) {
                list.add(label);
            }
            return list;
        }
    }


    @Override
    public String getValueDesc() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2801)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2801);
        } else {
            String result;
            List<String> list = getValueDescList();
            // For example, ["A", "B"] gives "A,B"; an empty selection gives "".
            if (!CollectionUtil.isEmpty(list)) {
                result = StringUtil.join(list, ",");
            } else {
                result = "";
            }
            return result;
        }
    }

    private void setValues(List<String> values) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{List.class};
            if (ThunderUtil.canDrop(new Object[]{values}, argTypes, this, thunder, false, 2802)) {
                ThunderUtil.dropVoid(new Object[]{values}, argTypes, this, thunder, false, 2802);
                return;
            }
        }
        // Walks options in sorted order and skips headers. In single-select mode an option matches
        // only when its own value holds the whole set. In multi-select mode an option also matches
        // when its value is any one of the values.
        for (int i = 0; i < mItems.size(); i++) {
            if (!mItems.get(i).index) {
                GridButtonChecker.CheckOption option = mItems.get(i);
                if (compareValue(values, option.value)
                        || (mMaxCheckedCount > 1 && values.contains(option.value))) {
                    mCheckedLabels.add(option.label);
                }
            }
        }
        // Matches are added in sorted order, so an excess is trimmed from the earliest-sorted
        // matches.
        trimCheckedToSize(mMaxCheckedCount);
    }

    /**
     * Treats str as a comma list and reports whether it has as many parts as values and every part
     * is in values. For example, "5,3" against ["3", "5"] is true, and "3" against ["3", "5"] is
     * false.
     */
    private boolean compareValue(List<String> values, String str) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{List.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{values, str}, argTypes, this, thunder, false, 2803)) {
                return (boolean) ThunderUtil.drop(new Object[]{values, str}, argTypes, this, thunder, false, 2803);
            }
        }
        boolean bSuc = false;
        String[] splitRes = str.split(",");
        if (splitRes.length == values.size()) {
            bSuc = true;
            for (String s : splitRes) {
                if (!values.contains(s)) {
                    bSuc = false;
                    break;
                }
            }
            return bSuc;
        }
        return bSuc;
    }

    /**
     * Feeds mTotalItems to the pinned list, with one row per header or option run.
     */
    private class IndexAdapter extends BaseListAdapter<ArrayList<GridButtonChecker.CheckOption>> implements PinnedSectionListView.PinnedSectionListAdapter {
        public static Thunder thunder;

        public IndexAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2786)) {
                return (int) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2786);
            }
            // Reads the outer field directly, so it reflects mTotalItems as built by initView.
            return mTotalItems.size();
        }

        @Override
        public ArrayList<GridButtonChecker.CheckOption> getItem(int position) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{int.class};
                if (ThunderUtil.canDrop(new Object[]{position}, argTypes, this, thunder, false, 2787)) {
                    return (ArrayList<GridButtonChecker.CheckOption>) ThunderUtil.drop(new Object[]{position}, argTypes, this, thunder, false, 2787);
                }
            }
            return mTotalItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{int.class, View.class, ViewGroup.class};
                if (ThunderUtil.canDrop(new Object[]{position, convertView, parent}, argTypes, this, thunder, false, 2788)) {
                    return (View) ThunderUtil.drop(new Object[]{position, convertView, parent}, argTypes, this, thunder, false, 2788);
                }
            }
            // Header and option rows use different layouts and holders; the type decides which
            // layout and holder the recycled view must carry.
            int type = getItemViewType(position);
            if (type == ITEM_TYPE_OPTION) {
                OptionViewHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.condition_indexer_check_item, parent, false);
                    holder = new OptionViewHolder();
                    holder.checker = (GridButtonChecker) convertView.findViewById(R.id.grid_button_checker);
                    convertView.setTag(holder);
                } else {
                    holder = (OptionViewHolder) convertView.getTag();
                }
                ArrayList<GridButtonChecker.CheckOption> options = getItem(position);
                // Each option row is its own grid checker bound to one run, with the same columns,
                // cap and current checks as the compact checker.
                holder.checker.setConfig(options, mConfig.column > 0 ? mConfig.column : 3);
                holder.checker.setMaxCheckedCount(mMaxCheckedCount);
                holder.checker.setCheckedLabels(mCheckedLabels, false);
                holder.checker.setOnOptionClickListener(new GridButtonChecker.OnOptionClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onItemClick(GridButtonChecker.CheckOption option) {
                        if (thunder != null) {
                            Class[] argTypes = new Class[]{GridButtonChecker.CheckOption.class};
                            if (ThunderUtil.canDrop(new Object[]{option}, argTypes, this, thunder, false, 2785)) {
                                ThunderUtil.dropVoid(new Object[]{option}, argTypes, this, thunder, false, 2785);
                                return;
                            }
                        }
                        // Same toggle and trim as the compact checker. In addition, it pushes the
                        // result back to mChecker, redraws all rows so other runs drop trimmed
                        // checks, reports the new value, and closes the drawer.
                        if (mCheckedLabels.contains(option.label)) {
                            mCheckedLabels.remove(option.label);
                        } else {
                            mCheckedLabels.add(option.label);
                        }
                        trimCheckedToSize(mMaxCheckedCount);
                        mChecker.setCheckedLabels(mCheckedLabels, false);
                        notifyDataSetChanged();
                        notifyValueChanged();
                        closeTopDrawer();
                    }
                });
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
                // Header rows show their letter in upper case.
                holder.txtLetter.setText(this.getItem(position).get(0).letter.toUpperCase());
            }
            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            // Two types keep ListView from handing a header view to an option row, which would
            // break the holder casts above.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{int.class};
                if (ThunderUtil.canDrop(new Object[]{position}, argTypes, this, thunder, false, 2789)) {
                    return (int) ThunderUtil.drop(new Object[]{position}, argTypes, this, thunder, false, 2789);
                }
            }
            // A row is a header when it holds exactly one item flagged as an index.
            return mTotalItems.get(position).size() == 1 && mTotalItems.get(position).get(0).index ?
                    ITEM_TYPE_INDEX : ITEM_TYPE_OPTION;
        }

        @Override
        public boolean isEnabled(int position) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{int.class};
                if (ThunderUtil.canDrop(new Object[]{position}, argTypes, this, thunder, false, 2790)) {
                    return (boolean) ThunderUtil.drop(new Object[]{position}, argTypes, this, thunder, false, 2790);
                }
            }
            // Header rows cannot be clicked.
            return getItemViewType(position) != ITEM_TYPE_INDEX;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            // 0 is ITEM_TYPE_INDEX, so header rows are the ones that pin at the top.
            return viewType == 0;
        }
    }

    private static class IndexViewHolder {
        public static Thunder thunder;

        private TextView txtLetter;
    }

    private static class OptionViewHolder {
        public static Thunder thunder;

        private GridButtonChecker checker;
    }

    /**
     * Does nothing unless a drawer has been opened.
     */
    private void closeTopDrawer() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2804)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2804);
            return;
        } else if (mViewDrawer != null) {
            // Slides the drawer out to the right by one screen width over 200 ms.
            ObjectAnimator.ofFloat(mViewDrawer, "translationX", 0.0f, ScreenUtil.getScreenWidth(mContext)).setDuration(200).start();
            // Removal waits the same 200 ms, so the slide finishes before the view leaves its
            // parent.
            HandlerUtil.getHandler().postDelayed(new Runnable() {
                public static Thunder thunder;

                @Override
                public void run() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2783)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2783);
                    } else {
                        EquipNavigator.removeFromParent(mViewDrawer);
                    }
                }
            }, 200);
        }
    }

    @Override
    public void openNewDrawer(ViewGroup mRootView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{mRootView}, argTypes, this, thunder, false, 2805)) {
                ThunderUtil.dropVoid(new Object[]{mRootView}, argTypes, this, thunder, false, 2805);
                return;
            }
        }
        // A fresh drawer is inflated on each open, with the condition's label as its title.
        mViewDrawer = LayoutInflater.from(mContext).inflate(R.layout.layout_new_drawer_view, null);
        TextView txtTopTitle = (TextView) mViewDrawer.findViewById(R.id.txt_top_title);
        ImageView imgBack = (ImageView) mViewDrawer.findViewById(R.id.imageview_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 2784)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 2784);
                        return;
                    }
                }
                closeTopDrawer();
            }
        });
        txtTopTitle.setText(getLabel());
        LinearLayout contentLayout = (LinearLayout) mViewDrawer.findViewById(R.id.layout_content);
        // A view can have only one parent, so mViewOptions is detached from any earlier drawer
        // before it is added to this one.
        EquipNavigator.removeFromParent(mViewOptions);
        contentLayout.addView(mViewOptions);
        // Starts one screen width to the right and slides in over 200 ms, mirroring
        // closeTopDrawer.
        ObjectAnimator.ofFloat(mViewDrawer, "translationX", ScreenUtil.getScreenWidth(mContext), 0.0f).setDuration(200).start();
        // Fills the whole root view so the drawer covers it.
        mRootView.addView(mViewDrawer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
