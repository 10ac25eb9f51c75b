package com.netease.xyqcbg.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.R;

/**
 * A gap of the given height below every row of a vertical list (ListRefreshHelper's); with the
 * divider shown, the gap is drawn as a divider line of that height instead of empty space.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private boolean showDivider;
    private Paint paint;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, space);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (!showDivider) {
            return;
        }
        if (paint == null) {
            paint = new Paint();
            paint.setColor(ContextCompat.getColor(parent.getContext(), R.color.divider));
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            canvas.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + space, paint);
        }
    }
}
