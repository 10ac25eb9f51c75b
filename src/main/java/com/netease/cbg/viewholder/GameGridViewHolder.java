/*
 * Caches view references for one game grid cell, looked up once in the constructor. It styles the
 * cell with a skin foreground drawable on Android M and later, and gives the icon layout 10dp
 * rounded corners.
 */
package com.netease.cbg.viewholder;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.widget.RoundRectLayout;
import com.netease.cbgbase.util.DimenUtils;

public class GameGridViewHolder extends com.netease.cbgbase.adapter.CommonHolder {
    public ImageView iconView;
    public TextView titleView;
    public TextView recentLoginView;
    /**
     * Not assigned here; it stays null until a caller sets it.
     */
    public String productName;
    public RoundRectLayout roundIconLayout;

    public GameGridViewHolder(View itemView) {
        super(itemView);

        // View.setForeground exists only from API 23, so older devices keep the cell without this
        // foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //noinspection ConstantConditions
            itemView.findViewById(R.id.game_layout).setForeground(CbgSkinUtil.INSTANCE.getDrawable(itemView.getContext(), R.drawable.grid_game_item_foreground));
        }

        iconView = (ImageView) itemView.findViewById(R.id.imageView_icon);
        titleView = (TextView) itemView.findViewById(R.id.textView_title);
        recentLoginView = (TextView) itemView.findViewById(R.id.tv_recent_login);
        roundIconLayout = (RoundRectLayout) itemView.findViewById(R.id.layout_round_icon);
        // The 10dp radius is converted to pixels with the holder's context.
        roundIconLayout.setCornerRadius(DimenUtils.dpToPx(mContext, 10.0F));
    }
}
