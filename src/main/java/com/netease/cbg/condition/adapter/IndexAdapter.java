/*
 * Feeds a pinned-section list in which each item is a list of options. A one-option item flagged
 * as an index becomes a pinned, non-clickable letter header. Any other item is drawn as a
 * GridButtonChecker grid. All grids share one checked list owned by the adapter. Each click
 * updates that list under the maximum-count rule, refreshes every row so the grids show the new
 * state, and then forwards the click to the outer listener.
 */
package com.netease.cbg.condition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.condition.R;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbg.condition.widget.GridButtonChecker.CheckOption;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.cbgbase.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class IndexAdapter extends SimpleListAdapter<ArrayList<CheckOption>>
        implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * One selection shared by every grid row, oldest first.
     */
    private List<CheckOption> mCheckedOptions = new ArrayList<>();
    private int mColumn;
    private int mMaxCheckedCount;
    private GridButtonChecker.OnOptionClickListener mOptionClickListener;

    public IndexAdapter(Context context) {
        super(context);
    }

    public void setColumn(int column) {
        mColumn = column;
    }

    public void setCheckedOptions(List<CheckOption> options) {
        mCheckedOptions.clear();
        if (!CollectionUtils.isEmpty(options)) {
            mCheckedOptions.addAll(options);
        }
    }

    public List<CheckOption> getCheckedOptions() {
        // Returns the adapter's own list, not a copy, so changes made through it alter the
        // selection the grids show.
        return mCheckedOptions;
    }

    public void setOnOptionClickListener(GridButtonChecker.OnOptionClickListener listener) {
        mOptionClickListener = listener;
    }

    public void setMaxCheckedCount(int maxCount) {
        mMaxCheckedCount = maxCount;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            final OptionViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.con_condition_indexer_check_item, parent, false);
                holder = new OptionViewHolder();
                holder.checker = (GridButtonChecker) convertView.findViewById(R.id.grid_button_checker);
                convertView.setTag(holder);
            } else {
                holder = (OptionViewHolder) convertView.getTag();
            }
            final ArrayList<CheckOption> options = getItem(position);
            // A column count of zero or less falls back to 3 columns.
            holder.checker.setConfig(options, mColumn > 0 ? mColumn : 3);
            // Every grid gets the same shared list, so an option checked in one row shows as
            // checked wherever it appears.
            holder.checker.setCheckedOptions(mCheckedOptions, false);
            holder.checker.setOnOptionClickListener(new GridButtonChecker.OnOptionClickListener() {
                @Override
                public void onOptionClick(CheckOption option) {
                    // With a limit above 1, clicking a new option when the limit is reached shows
                    // a toast and leaves the selection unchanged. For example, with a limit of 3
                    // and [A, B, C] checked, clicking D only refreshes the rows so that D's grid
                    // drops its own pending check.
                    if (!mCheckedOptions.contains(option) && mMaxCheckedCount > 1
                            && mCheckedOptions.size() >= mMaxCheckedCount) {
                        ToastUtils.showToast(mContext, String.format("最多选择%s个噢", mMaxCheckedCount));
                        notifyDataSetChanged();
                        return;
                    }
                    if (mCheckedOptions.contains(option)) {
                        mCheckedOptions.remove(option);
                    } else {
                        mCheckedOptions.add(option);
                    }
                    // With a limit of 1 the guard above is skipped, so a click replaces the
                    // selection. With [A] checked, clicking B gives [A, B], and trimming to 1
                    // removes the oldest entry, leaving [B].
                    if (mMaxCheckedCount > 0 && mCheckedOptions.size() >= mMaxCheckedCount) {
                        trimCheckedToSize(mMaxCheckedCount);
                    }
                    notifyDataSetChanged();
                    if (mOptionClickListener != null) {
                        mOptionClickListener.onOptionClick(option);
                    }
                }
            });
        } else {
            final IndexViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.con_letter_index_item, parent, false);
                holder = new IndexViewHolder();
                holder.txtLetter = (TextView) convertView.findViewById(R.id.txt_letter);
                convertView.setTag(holder);
            } else {
                holder = (IndexViewHolder) convertView.getTag();
            }
            // A header row holds exactly one option, and that option's letter is shown in upper
            // case.
            holder.txtLetter.setText(getItem(position).get(0).letter.toUpperCase());
        }
        return convertView;
    }

    private void trimCheckedToSize(int maxSize) {
        while (mCheckedOptions.size() > maxSize) {
            mCheckedOptions.remove(0);
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the letter header: a single option whose index flag is set. Every other item
        // is type 1.
        return (getItem(position).size() == 1 && getItem(position).get(0).index) ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers take no clicks and are the only rows pinned by the list.
        return getItemViewType(position) != 0;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 0;
    }

    private static class IndexViewHolder {
        private TextView txtLetter;
    }

    private static class OptionViewHolder {
        private GridButtonChecker checker;
    }
}
