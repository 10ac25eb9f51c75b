/*
 * Binds each Advertise into an item_msg_hot_action row of a RecyclerView. The time line is shown
 * only when time_desc is non-empty, and the icon and its divider only when icon is non-empty.
 * Title and content text are always set, and tv_over_view follows is_invalid. When the static
 * thunder is set, ThunderUtil may take the whole binding over before any of this runs.
 */
package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.RvBaseAdapter;
import com.netease.cbgbase.adapter.RvViewHolder;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbgbase.net.ImageLoader2;

import java.util.List;

public class MsgHotActionAdapter extends RvBaseAdapter<Advertise> {
    public static Thunder thunder;

    public MsgHotActionAdapter(Context context, List<Advertise> items) {
        super(context, R.layout.item_msg_hot_action, items);
    }

    @Override
    protected void convert(RvViewHolder holder, Advertise item, int position) {
        // When thunder is set and ThunderUtil.canDrop accepts these arguments with constant 8333,
        // the same call goes to ThunderUtil.dropVoid and the normal binding is skipped.
        if (thunder != null) {
            Class[] argType = {RvViewHolder.class, Advertise.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{holder, item, new Integer(position)},
                    argType, this, thunder, false, 8333)) {
                ThunderUtil.dropVoid(new Object[]{holder, item, new Integer(position)},
                        argType, this, thunder, false, 8333);
                return;
            }
        }
        // Any exception thrown while binding is printed and swallowed, so a failing row can stay
        // partly bound, with the earlier fields set and the later ones stale.
        try {
            // Every branch sets visibility explicitly because recycled holders keep the visibility
            // left by the row they showed before.
            if (!TextUtils.isEmpty(item.time_desc)) {
                holder.setText2(R.id.tv_hot_action_time, item.time_desc);
                holder.findView(R.id.tv_hot_action_time).setVisibility(View.VISIBLE);
            } else {
                holder.findView(R.id.tv_hot_action_time).setVisibility(View.GONE);
            }
            holder.setText2(R.id.tv_hot_action_title, item.title);
            holder.setText2(R.id.tv_hot_action_desc, item.content);
            // The icon and tv_divider share one visibility, so a row without an icon loses the
            // separator as well.
            if (!TextUtils.isEmpty(item.icon)) {
                ImageLoader2.getInstance().loadImage((ImageView) holder.findView(R.id.iv_hot_action_icon), item.icon);
                holder.findView(R.id.iv_hot_action_icon).setVisibility(View.VISIBLE);
                holder.findView(R.id.tv_divider).setVisibility(View.VISIBLE);
            } else {
                holder.findView(R.id.iv_hot_action_icon).setVisibility(View.GONE);
                holder.findView(R.id.tv_divider).setVisibility(View.GONE);
            }
            // is_invalid true shows tv_over_view. Resetting it to hidden otherwise stops a
            // recycled row from carrying the marker over.
            if (item.is_invalid) {
                holder.setVisible(R.id.tv_over_view, true);
            } else {
                holder.setVisible(R.id.tv_over_view, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
