/*
 * Shows exactly one of two sections of a favorites placeholder row, chosen by a numeric state the
 * adapter passes in.
 */
package com.netease.ccgroomsdk.activity.myfavorite.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.ccgroomsdk.R;

public class FavoriteEmptyViewHolder extends RecyclerView.ViewHolder {
    private View emptyLayout;
    private View mayLikeLayout;

    public FavoriteEmptyViewHolder(View itemView) {
        super(itemView);

        emptyLayout = itemView.findViewById(R.id.ccgroomsdk__favorite_empty_layout);
        mayLikeLayout = itemView.findViewById(R.id.ccgroomsdk__favorite_may_like_layout);
    }

    /**
     * Only states 3 and 4 change visibility. Any other value leaves both layouts as they were, so
     * a recycled holder keeps whatever it last showed.
     */
    public void setLayoutState(int layoutState) {
        if (layoutState == 3) {//未关注主播
            emptyLayout.setVisibility(View.VISIBLE);
            mayLikeLayout.setVisibility(View.GONE);
        } else if (layoutState == 4) {//推荐条目
            emptyLayout.setVisibility(View.GONE);
            mayLikeLayout.setVisibility(View.VISIBLE);
        }
    }

}
