/*
 * Renders favorite list rows in a RecyclerView, using each FavoriteItem's type code directly as
 * the view type. Types 1 and 2 become video cards bound to the item's live data. Types 3 and 4
 * share one layout through FavoriteEmptyViewHolder, which receives the type through
 * setLayoutState. The adapter keeps its own copy of the list and does not notify observers itself,
 * so callers must call notifyDataSetChanged after setItems or clearItems.
 */
package com.netease.ccgroomsdk.activity.myfavorite;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.myfavorite.adapter.FavoriteEmptyViewHolder;
import com.netease.ccgroomsdk.activity.myfavorite.adapter.FavoriteVideoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FavoriteItem> items = new ArrayList<>();


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holderTemp = null;
        // View types 1 to 4 are the FavoriteItem codes that MyFavoriteFragment assigns when it
        // builds its rows.
        switch (viewType) {
            case 1:
            case 2:
                holderTemp = new FavoriteVideoViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ccgroomsdk__list_item_favorite_video,
                        parent, false));
                break;
            case 3: {
                holderTemp = new FavoriteEmptyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ccgroomsdk__list_item_favorite_ui,
                                parent, false));
            }
            break;
            case 4: {
                holderTemp = new FavoriteEmptyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ccgroomsdk__list_item_favorite_ui,
                                parent, false));
            }
            break;
            default:
                break;
        }


        return holderTemp;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FavoriteVideoViewHolder) {
            ((FavoriteVideoViewHolder) holder).bind(items.get(position));
        } else if (holder instanceof FavoriteEmptyViewHolder) {
            int uiType = items.get(position).getItemType();
            ((FavoriteEmptyViewHolder) holder).setLayoutState(uiType);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions return -1, which the fragment's span lookup treats as a
        // full-width row.
        if (position >= 0 && position < items.size()) {
            return items.get(position).getItemType();
        }
        return -1;
    }

    /**
     * A null list is ignored and keeps the current rows. Otherwise the contents are copied, so
     * later changes to the caller's list do not reach the adapter until setItems is called again.
     */
    public void setItems(List<FavoriteItem> items) {
        if (items == null)
            return;
        this.items.clear();
        this.items.addAll(items);
    }

    public void clearItems() {
        this.items.clear();
    }
}
