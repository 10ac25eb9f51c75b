/*
 * Backs a list of gift quantity choices. setNumbers turns parallel arrays of numbers and texts
 * into entries and always appends one custom entry at the end. getView draws each entry with one
 * of two layouts, chosen by its checked flag. A click stores the entry's end value in selectedNum
 * and redraws, so the icon moves to the matching entry, then reports onCancel2 or onResult to the
 * listener.
 */
package com.netease.ccgroomsdk.activity.gift.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.ViewHolder;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.gift.listener.StatusListener;
import com.netease.ccgroomsdk.activity.gift.model.GiftSelection;

import java.util.ArrayList;
import java.util.List;

public class GiftNumAdapter extends BaseAdapter {
    private Context context = null;
    /**
     * Starts at -1. getView shows the icon on every normal entry whose end equals it, so duplicate
     * numbers are all marked together.
     */
    private int selectedNum = -1;
    private List<GiftSelection> items = new ArrayList<GiftSelection>();
    private StatusListener listener;

    public GiftNumAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedNum(int num) {
        selectedNum = num;
        notifyDataSetChanged();
    }

    /**
     * Fills the list with the given numbers and their texts, followed by a custom entry.
     */
    public void setNumbers(int numbers[], String texts[]) {
        items.clear();
        if (numbers != null && numbers.length > 0) {
            int size = numbers.length;
            // texts may be null or shorter than numbers. Numbers past its length get an empty
            // text: numbers {1, 10, 66} with texts {"a"} give the texts "a", "" and "".
            int textsSize = (texts == null ? 0 : texts.length);
            for (int i = 0; i < size; i++) {
                String txt = i < textsSize ? texts[i] : "";
                items.add(new GiftSelection(-1, numbers[i], txt));
            }
        }

        // Appended even when numbers is null or empty, so the list always holds at least this one
        // entry.
        items.add(new GiftSelection(true, -1, 0, "自定义"));

        notifyDataSetChanged();
    }

    public void setListener(StatusListener listener) {
        this.listener = listener;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values getItemViewType returns: 0 for normal entries and 1 for entries
        // whose checked flag is set.
        return 2;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getEntry(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public GiftSelection getEntry(int i) {
        return items.get(i);
    }

    @Override
    public int getItemViewType(int i) {
        return getEntry(i).checked ? 1 : 0;
    }

    @Override
    public View getView(int position, View viewCached, ViewGroup parent) {
        final int pos = position;
        int type = getItemViewType(pos);
        ViewHolder holder = null;
        final GiftSelection selection = items.get(pos);
        if (type == 1) {//自定义选项
            holder = ViewHolder.get(context, viewCached, parent, R.layout.ccgroomsdk__list_item_gift_num_other);
        } else {
            holder = ViewHolder.get(context, viewCached, parent, R.layout.ccgroomsdk__list_item_gift_num);
            holder.setText3(R.id.tv_num, String.valueOf(selection.end));
            // Only normal entries get a number and an icon; the custom layout is inflated with no
            // per-entry data.
            holder.setVisible(R.id.img_num_icon, selectedNum == selection.end);
            if (StringUtil.isValidString(selection.text)) {
                holder.setText3(R.id.tv_num_mean, selection.text);
                holder.setVisible(R.id.tv_num_mean, true);
            } else {
                holder.setVisible(R.id.tv_num_mean, false);
            }
        }

        // Set on every getView call, so the listener always captures the entry this view shows
        // right now.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a click changes nothing, not even selectedNum.
                if (listener != null) {
                    selectedNum = selection.end;
                    notifyDataSetChanged();
                    // The checked entry reports a cancel instead of a result; normal entries pass
                    // false together with their number and text.
                    if (selection.checked) {
                        listener.onCancel2();//当前只有这一个自定义选项
                    } else {
                        listener.onResult(false, selection.end, selection.text);
                    }
                }
            }
        });

        return holder.getItemView();
    }
}
