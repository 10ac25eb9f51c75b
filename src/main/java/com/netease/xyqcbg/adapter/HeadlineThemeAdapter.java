/*
 * Shows headline kinds as icon-and-name cells in a RecyclerView and reports taps to a listener.
 * onCreateViewHolder and onBindViewHolder delegate to createHolder and bindHolder. The static
 * thunder field can take over either call when ThunderUtil.canDrop accepts it. Each item is read
 * with getItem and cast to Headline.KindInfo.
 */
package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.xyqcbg.model.Headline;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.AbsListRecyclerAdapter;
import com.netease.cbgbase.net.ImageLoader;
import com.netease.xyqcbg.R;

public class HeadlineThemeAdapter extends AbsListRecyclerAdapter {
    public static Thunder thunder;
    private OnItemClickListener itemClickListener;
    /**
     * Optional; when set, this one instance is applied to every inflated cell in place of the
     * layout's own params.
     */
    private ViewGroup.LayoutParams layoutParams;

    public HeadlineThemeAdapter(Context context) {
        super(context);
    }

    public HeadlineThemeAdapter(Context context, ViewGroup.LayoutParams layoutParams) {
        super(context);
        this.layoutParams = layoutParams;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only produces HeadlineThemeViewHolder
        // instances.
        bindHolder((HeadlineThemeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HeadlineThemeViewHolder createHolder(ViewGroup parent, int viewType) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ViewGroup.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{parent, new Integer(viewType)}, argTypes, this, thunder, false, 5820)) {
                return (HeadlineThemeViewHolder) ThunderUtil.drop(new Object[]{parent, new Integer(viewType)}, argTypes, this, thunder, false, 5820);
            }
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.xyq_item_headline_theme, parent, false);
        if (layoutParams != null) {
            view.setLayoutParams(layoutParams);
        }
        return new HeadlineThemeViewHolder(view);
    }

    public void bindHolder(HeadlineThemeViewHolder holder, final int position) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{HeadlineThemeViewHolder.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{holder, new Integer(position)}, argTypes, this, thunder, false, 5821)) {
                ThunderUtil.dropVoid(new Object[]{holder, new Integer(position)}, argTypes, this, thunder, false, 5821);
                return;
            }
        }
        // A null item skips setting the icon and name, but the cell still gets a click listener
        // below.
        Headline.KindInfo kindInfo = (Headline.KindInfo) getItem(position);
        if (kindInfo != null) {
            ImageLoader.getInstance().display(holder.icon, kindInfo.kind_image);
            holder.name.setText(kindInfo.kind_name);
        }
        // The listener captures the position of this bind and is replaced on every bind; taps are
        // ignored while no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View view) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunder, false, 5819)) {
                        ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunder, false, 5819);
                        return;
                    }
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(view, position);
                }
            }
        });
    }

    /**
     * Receives the tapped cell's view and the position it was bound at.
     */
    public void setOnKindClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    class HeadlineThemeViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView icon;

        public HeadlineThemeViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
