/*
 * Maps the fragment's list of HighlightItem rows onto two view holder kinds, chosen by each item's
 * type. It keeps the list reference it was given. The fragment's later clear and add calls,
 * followed by notifyDataSetChanged, therefore show up here without a new adapter.
 */
package com.netease.ccgroomsdk.activity.highlights;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.highlights.holder.HighlightVideoViewHolder;
import com.netease.ccgroomsdk.activity.highlights.holder.JumpCcViewHolder;

import java.util.List;

public class HighlightsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HighlightItem> items;

    public HighlightsAdapter(List<HighlightItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates a video cell and type 2 the bottom cell; any other type, including the
        // -1 from getItemViewType, returns null.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ccgroomsdk__list_item_high_light_video, parent, false);
            return new HighlightVideoViewHolder(itemView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ccgroomsdk__list_item_high_light_bottom, parent, false);
            return new JumpCcViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HighlightItem item = items.get(position);
        // Only video holders receive data; the bottom holder stays as inflated.
        if (holder instanceof HighlightVideoViewHolder) {
            ((HighlightVideoViewHolder) holder).bind(item.getModel());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions yield -1 instead of throwing, which the fragment's span lookup
        // treats as a full-width row.
        if (position < 0 || position >= items.size()) {
            return -1;
        }
        return items.get(position).getType();
    }
}
