/*
 * Backs a keypad grid with one cell per entry in the items list, where each map gives the cell's
 * label under the "value" key. Cells are inflated once and then reused through a KeyViewHolder
 * kept in the view tag. Positions 9 and 11 are drawn differently from the rest: 9 is a text key on
 * a fixed flat colour, and 11 hides the text and shows the delete image. Every method except
 * getItemId first defers to ThunderUtil when the static thunder field is set and canDrop accepts
 * the call.
 */
package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import java.util.ArrayList;
import java.util.Map;

//虚拟键盘
public class VirtualKeyboardAdapter extends BaseAdapter {
    public static Thunder thunder;
    private Context context;
    /**
     * The list is used as passed, so its size sets getCount, and each map needs a "value" entry at
     * every position other than 11.
     */
    private ArrayList<Map<String, String>> items;

    public static final class KeyViewHolder {
        public TextView keyText;
        public RelativeLayout deleteView;
        /**
         * The key's background as inflated, kept so ordinary keys can get it back after a reused
         * cell had it replaced.
         */
        public Drawable keyBackground;
    }

    public VirtualKeyboardAdapter(Context context, ArrayList<Map<String, String>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Passes null argument types because getCount takes no arguments.
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 8410)) {
            return (Integer) ThunderUtil.drop(new Object[0], null, this, thunder, false, 8410);
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (thunder != null) {

            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(position)}, argTypes, this, thunder, false, 8411)) {
                return (Object) ThunderUtil.drop(new Object[]{new Integer(position)}, argTypes, this, thunder, false, 8411);
            }
        }

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, since items carry no ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (thunder != null) {

            Class[] argTypes = new Class[]{int.class, View.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(position), convertView, parent}, argTypes, this, thunder, false, 8412)) {
                return (View) ThunderUtil.drop(new Object[]{new Integer(position), convertView, parent}, argTypes, this, thunder, false, 8412);
            }
        }

        KeyViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.grid_item_virtual_keyboard, null);
            holder = new KeyViewHolder();
            holder.keyText = (TextView) convertView.findViewById(R.id.btn_keys);
            holder.keyBackground = holder.keyText.getBackground();
            holder.deleteView = (RelativeLayout) convertView.findViewById(R.id.imgDelete);
            convertView.setTag(holder);
        } else {
            holder = (KeyViewHolder) convertView.getTag();
        }

        // Each branch sets the visibility of both views and the background, because a recycled
        // cell may come from any position; a cell last used at 11, for example, has hidden key
        // text and the delete background, and the final branch undoes both.
        if (position == 9) {
            holder.deleteView.setVisibility(View.INVISIBLE);
            holder.keyText.setVisibility(View.VISIBLE);
            holder.keyText.setText((CharSequence) items.get(position).get("value"));
            holder.keyText.setBackgroundColor(Color.parseColor("#e0e0e0"));
        } else if (position == 11) {
            // Position 11 never reads its map entry, so only its background and the delete overlay
            // matter.
            holder.keyText.setBackgroundResource(R.drawable.keyboard_delete_img);
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.keyText.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteView.setVisibility(View.INVISIBLE);
            holder.keyText.setVisibility(View.VISIBLE);
            holder.keyText.setText((CharSequence) items.get(position).get("value"));
            holder.keyText.setBackgroundDrawable(holder.keyBackground);
        }
        return convertView;
    }
}
