/*
 * Item offsets for a four-column gift grid: the first row is pulled up 2dp, the last row gets
 * 2.5dp below, and the first and last columns get 2.5dp on their outer side.
 */
package com.netease.ccgroomsdk.activity.gift.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cc.utils.DimenUtils;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (lp == null) {
            return;
        }
        int spacingSize = DimenUtils.dpToPx(CCGRoomSDKMgr.mContext, 2.5f);
        int rowIndex = (lp.getViewAdapterPosition()) / 4;
        int childCount = parent.getAdapter().getItemCount();
        // Rounds the item count up to rows, e.g. 10 items give 3 rows; the predecrement below then
        // turns that into the last row index, 2.
        if (childCount%4 == 0) {
            childCount = childCount / 4;
        } else {
            childCount = childCount / 4 +1;
        }
        outRect.top =  (rowIndex == 0) ? DimenUtils.dpToPx(CCGRoomSDKMgr.mContext, -2f) : 0;
        outRect.bottom = (rowIndex == --childCount) ? spacingSize : 0;
        outRect.left = ((lp.getSpanIndex()) == 0) ? spacingSize : 0;
        outRect.right = ((lp.getSpanIndex()) == 3) ? spacingSize : 0;
    }
}
