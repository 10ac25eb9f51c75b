/*
 * Fills grid cells from JSONObject items, each giving a title, description, icon and optional
 * background image and color, with text colors also taken from the item. createViewHolder builds a
 * TopicViewHolder that inflates the cell layout and looks up its views once. setUpdateView then
 * reads the JSON keys and styles the cell, showing a mask view when the context is in dark mode.
 * Both adapter methods first let the static patchThunder hook answer instead.
 */
package com.netease.cbg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.adapter.ViewHolderAdapter;

import com.netease.cbg.skin.ColorHelper;
import com.netease.cbg.util.ViewHelper;

import org.json.JSONObject;

public class TopicAdapter extends ViewHolderAdapter<JSONObject, TopicAdapter.TopicViewHolder> {
    public static Thunder patchThunder;

    public TopicAdapter(Context context) {
        super(context);
    }

    @Override
    protected TopicViewHolder createViewHolder(int viewType, ViewGroup parent) {
        if (patchThunder != null) {
            Class[] cs = {int.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{viewType,parent}, cs, this, patchThunder, false, 15766)) return (TopicViewHolder) ThunderUtil.drop(new Object[]{viewType,parent}, cs, this, patchThunder, false, 15766);
        }
        ThunderUtil.canTrace(15766);
        return new TopicViewHolder(mContext, parent);
    }

    @Override
    protected void setUpdateView(TopicViewHolder holder, int position) {
        if (patchThunder != null) {
            Class[] cs = {TopicViewHolder.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{holder,position}, cs, this, patchThunder, false, 15767)) {
                ThunderUtil.dropVoid(new Object[]{holder,position}, cs, this, patchThunder, false, 15767);
                return;
            }
        }
        ThunderUtil.canTrace(15767);
        JSONObject json = getItem(position);
        // optString yields a default instead of throwing when a key is absent, so title, desc and
        // icon may be left out of an item.
        holder.titleView.setText(json.optString("title"));
        holder.descView.setText(json.optString("desc"));
        ViewHelper.loadImage(holder.iconView, json.optString("icon"));
        // INVISIBLE rather than GONE keeps the background view's space in the layout when the item
        // has no bgImage.
        if (json.has("bgImage")) {
            ViewHelper.loadImage(holder.bgView, json.optString("bgImage"));
            holder.bgView.setVisibility(View.VISIBLE);
        } else {
            holder.bgView.setVisibility(View.INVISIBLE);
        }

        // Looked up on each bind because the holder keeps no field for the mask.
        View maskView = holder.mView.findViewById(R.id.dark_mode_mask);
        maskView.setVisibility(ColorHelper.isDarkMode(holder.mView.getContext()) ? View.VISIBLE : View.GONE);
        //背景色
        try {
            // An unparsable bgColor is caught and logged, leaving the background as it was; with
            // no bgColor, 0 sets a fully transparent background.
            if (json.has("bgColor"))
                holder.mView.setBackgroundColor(Color.parseColor(json.optString("bgColor")));
            else
                holder.mView.setBackgroundColor(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each item must carry a textColor that Color.parseColor accepts: these calls are outside
        // the try, so a parse failure leaves this method as an exception.
        holder.titleView.setTextColor(Color.parseColor(json.optString("textColor")));
        holder.descView.setTextColor(Color.parseColor(json.optString("textColor")));
    }

    /**
     * Inflates grid_item_topic through CommonHolder and caches its four views for setUpdateView.
     */
    public static class TopicViewHolder extends CommonHolder {
        private TextView titleView, descView;
        private ImageView iconView, bgView;

        public TopicViewHolder(Context context, ViewGroup parent) {
            super(context, R.layout.grid_item_topic, parent, false);

            titleView = (TextView) findViewById(R.id.tv_title);
            descView = (TextView) findViewById(R.id.tv_desc);
            iconView = (ImageView) findViewById(R.id.iv_icon);
            bgView = (ImageView) findViewById(R.id.iv_bg);
        }
    }
}
