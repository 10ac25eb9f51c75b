/*
 * Shows a list of check options grouped under letter headers, with a side letter bar that jumps to
 * each header. The constructor copies the items and adds one header entry per index letter. It
 * then sorts everything by pinyin, groups it with ConditionUtil.classifyData and hands the groups
 * to an IndexAdapter that tracks which options are checked. The other methods pass checked state,
 * the check limit and the column count to that adapter and refresh it.
 */
package com.netease.cbg.condition.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.netease.cbg.condition.ConditionUtil;
import com.netease.cbg.condition.R;
import com.netease.cbg.condition.adapter.IndexAdapter;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.xyqcbg.widget.AlphabetView;
import com.netease.cbgbase.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PinnedSectionListWrapper {

    private View mView;
    private Context mContext;

    private PinnedSectionListView mListView;
    private AlphabetView mAlphabetView;

    private IndexAdapter mAdapter;

    /**
     * Holds the caller's items plus the header entries added in initView; the caller's own list is
     * not modified.
     */
    private List<GridButtonChecker.CheckOption> mItems = new ArrayList<>();
    private List<ArrayList<GridButtonChecker.CheckOption>> mTotalItems;
    /**
     * Maps a letter to the position in mTotalItems of that letter's header group, for the letter
     * bar.
     */
    private Map<String, Integer> mAlphanetIndex = new HashMap<>();

    public PinnedSectionListWrapper(Context context, List<GridButtonChecker.CheckOption> items) {
        this.mContext = context;
        // With no items, getView returns a blank View and initView is skipped, so mAdapter stays
        // null and the methods below that use it need a non-empty list.
        if (CollectionUtils.isEmpty(items)) {
            mView = new View(context);
            return;
        }
        mItems.addAll(items);
        initView();
    }

    private void initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.con_condition_indexer_list_check, null);
        mListView = (PinnedSectionListView) mView.findViewById(R.id.listview);
        mListView.setShadowVisible(false);

        mAlphabetView = (AlphabetView) mView.findViewById(R.id.alphabetview);

        //add index line
        final String[] indexLetters = ConditionUtil.getIndexLetters(mItems);
        for (String index : indexLetters) {
            // Header entries use the letter as both pinyin and letter and are flagged as index,
            // which lets the adapter and the loop below tell them apart from real options.
            GridButtonChecker.CheckOption checkOption = new GridButtonChecker.CheckOption();
            checkOption.pinyin = index;
            checkOption.letter = index;
            checkOption.index = true;
            mItems.add(checkOption);
        }

        Collections.sort(mItems, new Comparator<GridButtonChecker.CheckOption>() {
            @Override
            public int compare(GridButtonChecker.CheckOption lhs, GridButtonChecker.CheckOption rhs) {
                // A one-letter pinyin compares lower than any longer string that starts with it,
                // so a header such as "A" sorts just ahead of the items whose pinyin begins with
                // "A"; if either side has an empty pinyin, the pair counts as equal.
                if (!TextUtils.isEmpty(lhs.pinyin) && !TextUtils.isEmpty(rhs.pinyin)) {
                    return lhs.pinyin.compareTo(rhs.pinyin);
                }
                return 0;
            }
        });

        mTotalItems = ConditionUtil.classifyData(mItems);
        for (int i = 0; i < mTotalItems.size(); i++) {
            // A group holding exactly one entry that is a header counts as a header row; for
            // groups [header A, row, row, header B], A maps to 0 and B to 3.
            if (mTotalItems.get(i).size() == 1
                    && mTotalItems.get(i).get(0).index) {
                mAlphanetIndex.put(mTotalItems.get(i).get(0).letter, i);
            }
        }

        mAdapter = new IndexAdapter(mContext);
        mAdapter.setDatas(mTotalItems);
        mListView.setAdapter(mAdapter);

        // The letter bar shows the same letters that were used to build the header entries.
        mAlphabetView.setAlphabet(indexLetters);
        mAlphabetView.setOnAlphabetTouchedListener(new AlphabetView.OnAlphabetTouchedListener() {
            @Override
            public void onAlphabetTouched(String text) {
                int position = mAlphanetIndex.get(text);
                // Scrolls so that the touched letter's header group sits at the top of the list.
                mListView.setSelection(position);
            }
        });
    }

    public View getView() {
        return mView;
    }

    public void setCheckedOptions(List<GridButtonChecker.CheckOption> options) {
        mAdapter.setCheckedOptions(options);
    }

    public List<GridButtonChecker.CheckOption> getCheckedOptions() {
        return mAdapter.getCheckedOptions();
    }

    public void setMaxCheckedCount(int count) {
        mAdapter.setMaxCheckedCount(count);
    }

    public void setColumn(int column) {
        mAdapter.setColumn(column);
    }

    public void update() {
        // Only refreshes the rows; unlike reset, it leaves the checked options as they are.
        mAdapter.notifyDataSetChanged();
    }

    public void reset() {
        // Clears the checks by passing a new empty list, then refreshes so the rows redraw
        // unchecked.
        mAdapter.setCheckedOptions(new ArrayList<GridButtonChecker.CheckOption>());
        mAdapter.notifyDataSetChanged();
    }
}
