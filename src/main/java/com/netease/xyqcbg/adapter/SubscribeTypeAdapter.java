/*
 * Shows subscription types as rows with an icon and a name. On each bind, a row gets the item's
 * normal icon when its key is in the popup manager's subscribe type list, which comes from the
 * GameContext given at construction. Otherwise the row shows the item's lock icon.
 */
package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.cbgbase.net.ImageLoader2;
import com.netease.xyqcbg.topic.subscribe.SubscribeConditionConfig;

public class SubscribeTypeAdapter extends SimpleListAdapter<SubscribeConditionConfig.SubscribeItem> {

    private GameContext mUserInfo;

    public SubscribeTypeAdapter(Context context, GameContext userInfo) {
        super(context);
        mUserInfo = userInfo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (patchThunder != null) {
            Class[] thunderTypes = {int.class, View.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(position), convertView, parent}, thunderTypes, this, patchThunder, false, 8372)) {
                return (View) ThunderUtil.drop(new Object[]{new Integer(position), convertView, parent}, thunderTypes, this, patchThunder, false, 8372);
            }
        }
        TypeViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_subscribe_type, parent, false);
            viewHolder = new TypeViewHolder(convertView);
            // The holder is stored with the layout id as its tag key and read back the same way
            // when the row is recycled.
            convertView.setTag(R.layout.list_item_subscribe_type, viewHolder);
        } else {
            viewHolder = (TypeViewHolder) convertView.getTag(R.layout.list_item_subscribe_type);
        }

        SubscribeConditionConfig.SubscribeItem item = getItem(position);
        // The list is checked on every bind, so a key added to it shows the normal icon once the
        // row is bound again.
        if (!mUserInfo.getPopupManager().getMListSubscribeTypes().contains(item.key)) {
            ImageLoader2.getInstance().loadImage(viewHolder.ivIcon, item.lockIcon);
        } else {
            ImageLoader2.getInstance().loadImage(viewHolder.ivIcon, item.icon);
        }
        viewHolder.tvName.setText(item.name);

        return convertView;
    }

    /**
     * Caches the icon and name views so a recycled row skips the lookups.
     */
    private static class TypeViewHolder extends CommonHolder {

        ImageView ivIcon;
        TextView tvName;

        public TypeViewHolder(View view) {
            super(view);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    public static Thunder patchThunder;
}
