/*
 * Shows every share target in a grid that measures to its full content height. Content and
 * resolver can be set in either order. setResolver collects targets for the current content right
 * away, while a later setShareContent only calls propagateShareData and does not collect again.
 * The view is its own item click listener. A listener given to setOnItemClickListener is stored
 * and called first; then the target is reported, executed and recorded in ShareHistory.
 */
package com.netease.ps.unisharer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.ps.widget.ListAdapting;

import java.util.ArrayList;
import java.util.List;

public class ShareGridChooserView extends GridView implements AdapterView.OnItemClickListener {

    protected ArrayList<ShareTarget> shareTargets;
    protected ShareData shareContent;

    protected ListAdapting.ItemAdapter<ShareTarget> adapter;
    protected ListAdapting.ItemAdapter.ViewBinder<ShareTarget> viewBinder = new ListAdapting.ItemAdapter.ViewBinder<ShareTarget>() {
        @Override
        public void bindView(View v, ShareTarget item, int position) {
            if (item.getIconRes() <= 0) {
                ((ImageView) v.findViewById(R.id.icon)).setImageDrawable(item.getIcon());
            } else {
                ((ImageView) v.findViewById(R.id.icon)).setImageResource(item.getIconRes());
            }
            ((TextView) v.findViewById(R.id.title)).setText(item.getLabel());
        }
    };

    public ShareGridChooserView(final Context context) {
        this(context, null);
    }

    public ShareGridChooserView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareGridChooserView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        adapter = new ListAdapting.ItemAdapter<ShareTarget>(context, new ArrayList<ShareTarget>(), R.layout.cbg_nets_ps_grid_item_share, viewBinder);
        setAdapter(adapter);

        // A single list instance that setShareTargets changes in place. The adapter holds it
        // through setItems, so notifyDataSetChanged is enough to refresh.
        shareTargets = new ArrayList<ShareTarget>();
        adapter.setItems(shareTargets);
        // Calls super directly, because the override below only stores the caller's listener; so
        // this registration can't be replaced from outside.
        super.setOnItemClickListener(this);
    }


    /**
     * The height from the parent is ignored, while the width spec is kept.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Large AT_MOST height so the grid lays out all of its rows
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(21474836, MeasureSpec.AT_MOST));
    }

    public void setShareContent(final ShareData shareContent) {
        this.shareContent = shareContent;
        if (resolver != null) {
            // Only passes the data on; the grid's targets are not collected again.
            resolver.propagateShareData(this.shareContent);
        }
    }

    protected ShareTargetCollector resolver;

    public void setResolver(final ShareTargetCollector resolver) {
        this.resolver = resolver;
        // Collects at once with the current shareContent, which is still null if it has not been
        // set yet. resolver must not be null.
        setShareTargets(this.resolver.collectTargets(shareContent));
    }

    public void setShareTargets(final List<ShareTarget> shareTargets) {
        // A null list empties the grid.
        this.shareTargets.clear();
        if (shareTargets != null) {
            this.shareTargets.addAll(shareTargets);
        }
        adapter.notifyDataSetChanged();
    }

    protected ShareActionProvider.ShareTargetListener shareTargetListener;

    private OnItemClickListener externalItemClickListener;

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        externalItemClickListener = listener;
    }

    public void setOnShareTargetSelectedListener(final ShareActionProvider.ShareTargetListener listener) {
        shareTargetListener = listener;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The caller's listener runs before the target executes.
        if (externalItemClickListener != null) {
            externalItemClickListener.onItemClick(parent, view, position, id);
        }
        final ShareTarget target = shareTargets.get(position);
        if (shareTargetListener != null) {
            shareTargetListener.onShareTargetSelected(target.getProvider(), target.isRecordable());
        }
        // History is recorded once execute returns, whatever the share's outcome.
        target.execute();
        ShareHistory.getInstance(getContext()).recordShare(target.getKey());
    }
}
