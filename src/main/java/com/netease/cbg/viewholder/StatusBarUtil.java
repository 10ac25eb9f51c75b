package com.netease.cbg.viewholder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.cbgbase.utils.DensityUtil;
import com.netease.cbgbase.widget.FlowLayout;

/**
 * The dynamic tags of a list row (the server's recommendation tags, Equip.dynamic_tags): an array
 * of tag names, or of objects with their "name". The flow layout shows one small tag per name and
 * is hidden when there is none.
 */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    public static void bindDynamicTags(FlowLayout layout, JsonElement dynamicTags) {
        layout.removeAllViews();
        if (dynamicTags != null && dynamicTags.isJsonArray()) {
            JsonArray tags = dynamicTags.getAsJsonArray();
            for (JsonElement tag : tags) {
                String name = null;
                if (tag.isJsonPrimitive()) {
                    name = tag.getAsString();
                } else if (tag.isJsonObject()) {
                    JsonObject object = tag.getAsJsonObject();
                    if (object.has("name") && object.get("name").isJsonPrimitive()) {
                        name = object.get("name").getAsString();
                    }
                }
                if (name != null && name.length() > 0) {
                    layout.addView(createTagView(layout, name));
                }
            }
        }
        layout.setVisibility(layout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    private static TextView createTagView(FlowLayout layout, String name) {
        TextView tagView = new TextView(layout.getContext());
        tagView.setText(name);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tagView.setTextColor(Color.parseColor("#C17201"));
        int padding = DensityUtil.dpToPx(4);
        tagView.setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FFF6E6"));
        background.setCornerRadius(DensityUtil.dpToPx(2));
        tagView.setBackground(background);
        FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = padding;
        tagView.setLayoutParams(params);
        return tagView;
    }
}
