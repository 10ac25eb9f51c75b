/*
 * Looks up and keeps the views of a game item: icon, title, recent-login label, flag image and a
 * rounded icon container.
 */
package com.netease.cbg.viewholder;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.widget.RoundRectLayout;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.utils.DensityUtil;

import com.netease.cbg.skin.ColorHelper;

public class GameSelectHolder extends AbsViewHolder {
    public String gameName;
    public ImageView iconView;
    public ImageView flagView;
    public RoundRectLayout roundIconLayout;
    public TextView recentLoginView;
    public TextView titleView;

    public GameSelectHolder(View itemView) {
        super(itemView);
        // View.setForeground is available only from API 23 (M), so older devices get no foreground
        // on game_layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            itemView.findViewById(R.id.game_layout).setForeground(ColorHelper.INSTANCE.getDrawable(itemView.getContext(), R.drawable.grid_game_item_foreground));
        }
        iconView = (ImageView) itemView.findViewById(R.id.imageView_icon);
        titleView = (TextView) itemView.findViewById(R.id.textView_title);
        recentLoginView = (TextView) itemView.findViewById(R.id.tv_recent_login);
        roundIconLayout = (RoundRectLayout)itemView.findViewById(R.id.layout_round_icon);
        flagView = (ImageView)itemView.findViewById(R.id.iv_game_flag);

        // The corner radius is 10dp converted to pixels for the current screen density.
        roundIconLayout.setCornerRadius(DensityUtil.dip2px(mContext, 10.0F));

    }

}
