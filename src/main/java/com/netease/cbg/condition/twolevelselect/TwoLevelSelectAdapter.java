package com.netease.cbg.condition.twolevelselect;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.cbg.condition.databinding.ConListItemTwoLevelSelectBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the two-level picker: every item of every group, the group name shown above the first
 * item of its group, and a check mark on the selected items.
 */
public class TwoLevelSelectAdapter extends BaseAdapter {

    protected final Context mContext;
    protected final List<TwoLevelSelectItem> mItems = new ArrayList<>();
    protected final List<TwoLevelSelectItem> mSelectedItems = new ArrayList<>();

    public TwoLevelSelectAdapter(Context context) {
        mContext = context;
    }

    public void setGroups(List<TwoLevelSelectGroup> groups) {
        mItems.clear();
        if (groups != null) {
            for (TwoLevelSelectGroup group : groups) {
                if (group.selectItems == null) {
                    continue;
                }
                for (TwoLevelSelectItem item : group.selectItems) {
                    if (TextUtils.isEmpty(item.groupName)) {
                        item.groupName = group.name;
                    }
                    mItems.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<TwoLevelSelectItem> getSelectedItems() {
        return mSelectedItems;
    }

    public void setSelectedItems(List<TwoLevelSelectItem> selectedItems) {
        mSelectedItems.clear();
        if (selectedItems != null) {
            mSelectedItems.addAll(selectedItems);
        }
        notifyDataSetChanged();
    }

    /** Selected items are matched by value, as the condition that opened the picker stores them. */
    public int indexOfSelected(TwoLevelSelectItem item) {
        for (int i = 0; i < mSelectedItems.size(); i++) {
            if (TextUtils.equals(mSelectedItems.get(i).value, item.value)) {
                return i;
            }
        }
        return -1;
    }

    public boolean isSelected(TwoLevelSelectItem item) {
        return indexOfSelected(item) >= 0;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public TwoLevelSelectItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConListItemTwoLevelSelectBinding binding;
        if (convertView == null) {
            binding = ConListItemTwoLevelSelectBinding.inflate(LayoutInflater.from(mContext), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (ConListItemTwoLevelSelectBinding) convertView.getTag();
        }
        bindItem(binding, position, getItem(position));
        return binding.getRoot();
    }

    protected void bindItem(ConListItemTwoLevelSelectBinding binding, int position, TwoLevelSelectItem item) {
        boolean groupStart = position == 0 || !TextUtils.equals(getItem(position - 1).groupName, item.groupName);
        binding.tvAlpha.setVisibility(groupStart && !TextUtils.isEmpty(item.groupName) ? View.VISIBLE : View.GONE);
        binding.tvAlpha.setText(item.groupName);
        binding.tvName.setText(item.name);
        binding.tvSubTitle.setVisibility(TextUtils.isEmpty(item.subTitle) ? View.GONE : View.VISIBLE);
        binding.tvSubTitle.setText(item.subTitle);
        binding.layoutStars.setVisibility(View.GONE);
        binding.ivSelected.setVisibility(isSelected(item) ? View.VISIBLE : View.INVISIBLE);
    }
}
