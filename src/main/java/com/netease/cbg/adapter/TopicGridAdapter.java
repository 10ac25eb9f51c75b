/*
 * Fills a grid of topic cards, each bound from a JSONObject item that holds a title, desc and
 * icon, plus an optional background image, background color and text color. The base adapter calls
 * createViewHolder and setUpdateView, which hand off to newViewHolder and bindViewHolder. Both of
 * these return ThunderUtil.drop's result, or return early, when thunder is set and canDrop agrees.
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
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.adapter.ViewHolderAdapter;

import org.json.JSONObject;

public class TopicGridAdapter extends ViewHolderAdapter {
    @Override
    protected CommonHolder createViewHolder(int position, ViewGroup parent) {
        return newViewHolder(position, parent);
    }

    @Override
    protected void setUpdateView(CommonHolder holder, int position) {
        // The cast relies on createViewHolder having produced a TopicViewHolder for this row.
        bindViewHolder((TopicViewHolder) holder, position);
    }

    // Hotfix hook checked before each method body runs
    public static Thunder thunder;

    public TopicGridAdapter(Context context) {
        super(context);
    }

    protected TopicViewHolder newViewHolder(int position, ViewGroup parent) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{position, parent}, new Class[]{int.class, ViewGroup.class}, this, thunder, false, 4332)) {
            return (TopicViewHolder) ThunderUtil.drop(new Object[]{position, parent}, new Class[]{int.class, ViewGroup.class}, this, thunder, false, 4332);
        }
        TopicViewHolder holder = new TopicViewHolder(mContext, parent);
        return holder;
    }

    protected void bindViewHolder(TopicViewHolder holder, int position) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{holder, position}, new Class[]{TopicViewHolder.class, int.class}, this, thunder, false, 4333)) {
            ThunderUtil.dropVoid(new Object[]{holder, position}, new Class[]{TopicViewHolder.class, int.class}, this, thunder, false, 4333);
            return;
        }
        // Items must be JSONObject. optString returns an empty string for a missing title or desc,
        // so both texts are set on every bind and a reused card keeps none of the old text.
        JSONObject jsonObject = (JSONObject) getItem(position);
        holder.titleView.setText(jsonObject.optString("title"));
        holder.descView.setText(jsonObject.optString("desc"));
        ViewHelper.loadImage(holder.iconView, jsonObject.optString("icon"));
        // has, not optString, decides visibility. Without the key the view becomes INVISIBLE,
        // which keeps its space in the card instead of collapsing as GONE would.
        if (jsonObject.has("bgImage")) {
            ViewHelper.loadImage(holder.bgView, jsonObject.optString("bgImage"));
            holder.bgView.setVisibility(View.VISIBLE);
        } else {
            holder.bgView.setVisibility(View.INVISIBLE);
        }
        // The mask is shown in dark mode and hidden otherwise on every bind, so rebound cards
        // follow a mode change.
        holder.mView.findViewById(R.id.dark_mode_mask).setVisibility(CbgSkinUtil.instance.isAppDarkMode(holder.mView.getContext()) ? View.VISIBLE : View.GONE);
        // A malformed bgColor makes parseColor throw. The exception is only logged and the
        // background stays as it was before this bind. Without the key the background is set to 0,
        // fully transparent.
        try {
            if (jsonObject.has("bgColor")) {
                holder.mView.setBackgroundColor(Color.parseColor(jsonObject.optString("bgColor")));
            } else {
                holder.mView.setBackgroundColor(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing or invalid textColor makes parseColor throw; optString returns "" when the key
        // is absent, which parseColor rejects. It is caught so the bind completes, with the
        // layout's colors, so a recycled card keeps none of another topic's.
        try {
            holder.titleView.setTextColor(Color.parseColor(jsonObject.optString("textColor")));
            holder.descView.setTextColor(Color.parseColor(jsonObject.optString("textColor")));
        } catch (Exception e) {
            e.printStackTrace();
            holder.titleView.setTextColor(Color.parseColor("#333333"));
            holder.descView.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Inflates grid_item_topic and looks up its four views once. The fields are private, but the
     * enclosing adapter can still read them.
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
