/*
 * Fills a grid of games and recycles item views: a new view gets a GameGridViewHolder stored under
 * a tag key, and a reused view hands that holder back. Each call then loads the icon, sets the
 * title and product identifier, and shows or hides the recent-login badge.
 */
package com.netease.cbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.GameInfo;
import com.netease.cbg.viewholder.GameGridViewHolder;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.cbgbase.net.ImageLoader2;

public class GameGridAdapter extends SimpleListAdapter<GameInfo> {
    public static Thunder thunder;

    public GameGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class, View.class, ViewGroup.class};
            Object[] argValues = new Object[]{position, view, parent};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 4296)) {
                return (View) ThunderUtil.drop(argValues, argTypes, this, thunder, false, 4296);
            }
        }
        GameInfo item = getItem(position);
        GameGridViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.game_grid_item, null);
            viewHolder = new GameGridViewHolder(view);

            // The keyed setTag needs a resource id as its key, so the layout id is used, and
            // getTag must read with the same key.
            view.setTag(R.layout.game_grid_item, viewHolder);
        } else {
            viewHolder = (GameGridViewHolder) view.getTag(R.layout.game_grid_item);
        }

        String icon = item.icon;
        ImageLoader2.getInstance().loadImage(viewHolder.iconView, icon);
        viewHolder.productName = item.identifier;
        viewHolder.titleView.setText(item.name);
        // Visibility is set in both directions so a recycled view never keeps a badge from its
        // previous game.
        viewHolder.recentLoginView.setVisibility(item.recent_login ? View.VISIBLE : View.GONE);
        return view;
    }
}
