package com.netease.cc.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * PullToRefreshBase around a RecyclerView: a drag that stops at the top or bottom of the list
 * counts as a pull there.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    private float touchDownY;
    private float touchDy;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastDy;

            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (dy != 0) {
                    lastDy = dy;
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    lastDy = 0;
                }
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                float dy = lastDy != 0 ? lastDy : touchDy;
                if (dy > 0 && !view.canScrollVertically(1)) {
                    onDraggedPastEdge(false);
                } else if (dy < 0 && !view.canScrollVertically(-1)) {
                    onDraggedPastEdge(true);
                }
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    touchDownY = e.getY();
                    touchDy = 0;
                } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    touchDy = touchDownY - e.getY();
                }
                return false;
            }
        });
        return recyclerView;
    }
}
