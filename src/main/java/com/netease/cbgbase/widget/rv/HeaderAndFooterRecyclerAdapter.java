package com.netease.cbgbase.widget.rv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter with header views (the headers, then the secondary headers) above
 * its items and footer views below them. Header and footer rows span a whole grid row; the inner
 * adapter's changes are passed on at their shifted positions.
 */
public class HeaderAndFooterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> secondaryHeaderViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private final List<View> headerTypeViews = new ArrayList<>();
    private final List<View> footerTypeViews = new ArrayList<>();
    private RecyclerView.Adapter innerAdapter;

    private final RecyclerView.AdapterDataObserver innerObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    /** The rows are the given views, so the context is not kept. */
    public HeaderAndFooterRecyclerAdapter(Context context) {
        super();
    }

    public void setInnerAdapter(RecyclerView.Adapter adapter) {
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(innerObserver);
        }
        innerAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(innerObserver);
        }
        notifyDataSetChanged();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        setInnerAdapter(adapter);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void addHeaderView(View view) {
        if (!headerViews.contains(view)) {
            headerViews.add(view);
            notifyDataSetChanged();
        }
    }

    public void addSecondaryHeaderView(View view) {
        if (!secondaryHeaderViews.contains(view)) {
            secondaryHeaderViews.add(view);
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        if (!footerViews.contains(view)) {
            footerViews.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeFooterView(View view) {
        if (footerViews.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public int getHeaderCount() {
        return headerViews.size() + secondaryHeaderViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    /** The inner adapter's item count, without headers and footers. */
    public int getRealItemCount() {
        return innerAdapter == null ? 0 : innerAdapter.getItemCount();
    }

    private View headerAt(int index) {
        return index < headerViews.size() ? headerViews.get(index) : secondaryHeaderViews.get(index - headerViews.size());
    }

    private static int typeIndex(List<View> registry, View view) {
        int index = registry.indexOf(view);
        if (index < 0) {
            registry.add(view);
            index = registry.size() - 1;
        }
        return index;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getRealItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderCount();
        if (position < headers) {
            return TYPE_HEADER_BASE + typeIndex(headerTypeViews, headerAt(position));
        }
        int real = getRealItemCount();
        if (position < headers + real) {
            return innerAdapter.getItemViewType(position - headers);
        }
        return TYPE_FOOTER_BASE + typeIndex(footerTypeViews, footerViews.get(position - headers - real));
    }

    private boolean isHeaderType(int viewType) {
        return viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerTypeViews.size();
    }

    private boolean isFooterType(int viewType) {
        return viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + footerTypeViews.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View fixed = null;
        if (isHeaderType(viewType)) {
            fixed = headerTypeViews.get(viewType - TYPE_HEADER_BASE);
        } else if (isFooterType(viewType)) {
            fixed = footerTypeViews.get(viewType - TYPE_FOOTER_BASE);
        }
        if (fixed != null) {
            if (fixed.getParent() instanceof ViewGroup) {
                ((ViewGroup) fixed.getParent()).removeView(fixed);
            }
            if (fixed.getLayoutParams() == null) {
                fixed.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(fixed) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int headers = getHeaderCount();
        if (position >= headers && position < headers + getRealItemCount()) {
            innerAdapter.onBindViewHolder(holder, position - headers);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int headers = getHeaderCount();
                    if (position < headers || position >= headers + getRealItemCount()) {
                        return grid.getSpanCount();
                    }
                    return inner == null ? 1 : inner.getSpanSize(position - headers);
                }
            });
        }
    }
}
