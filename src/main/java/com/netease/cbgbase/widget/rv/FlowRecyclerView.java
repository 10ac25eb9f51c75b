package com.netease.cbgbase.widget.rv;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbgbase.widget.refresh.CbgRefreshLayout;
import com.netease.cbgbase.widget.refresh.action.RefreshCallback;

/**
 * A pull-to-refresh list: a RecyclerView inside a CbgRefreshLayout, with a loading view for the
 * first load and an empty view; FlowRecyclerHelper drives them.
 */
public class FlowRecyclerView extends FrameLayout {

    /** The list inside, with spacing around each item. */
    public static class SpacingRecyclerView extends RecyclerView {
        private ItemDecoration spacing;

        public SpacingRecyclerView(@NonNull Context context) {
            super(context);
        }

        /** Space in dp on each side of every item; replaces the spacing set before. */
        public void setSpacing(int left, int top, int right, int bottom) {
            if (spacing != null) {
                removeItemDecoration(spacing);
            }
            float density = getResources().getDisplayMetrics().density;
            final Rect space = new Rect((int) (left * density), (int) (top * density),
                    (int) (right * density), (int) (bottom * density));
            spacing = new ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                    outRect.set(space);
                }
            };
            addItemDecoration(spacing);
        }
    }

    private CbgRefreshLayout refreshLayout;
    private SpacingRecyclerView recyclerView;
    private View loadingView;
    private View emptyView;

    public FlowRecyclerView(Context context) {
        this(context, null);
    }

    public FlowRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refreshLayout = new CbgRefreshLayout(context);
        recyclerView = new SpacingRecyclerView(context);
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView empty = new TextView(context);
        empty.setGravity(Gravity.CENTER);
        setEmptyView(empty);

        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public SpacingRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public View getLoadingView() {
        return loadingView;
    }

    /** The loading view starts hidden; the helper shows it for a first load. */
    public void initLoadingView() {
        loadingView.setVisibility(GONE);
    }

    public View getEmptyView() {
        return emptyView;
    }

    /** Replaces the empty view; it stays hidden until the helper finds the list empty. */
    public void setEmptyView(View view) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEmptyTextView(TextView textView) {
        setEmptyView(textView);
    }

    public void setOnRefreshListener(RefreshCallback callback) {
        refreshLayout.setOnRefreshListener(callback);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }
}
