/*
 * Adapts pre-grouped calling-code models to an ExpandableListView. Each inner list is one section:
 * its header shows the index letter of the section's first model, or the recently-used text for
 * the "+" section. Each child row shows the area name and "+" followed by the number. Tapping a
 * row passes its model to the listener set by setListener. getGroup and getChild return null and
 * every id is 0, so row data is read straight from mGroups.
 */
package com.netease.ccgroomsdk.activity.city;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.netease.cc.utils.ResourceUtils;
import com.netease.ccgroomsdk.R;

import java.util.List;

public class CtCodeListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private OnCtCodeSelectListener mListener;
    /**
     * Held as given and not copied; each inner list is one section whose models share an index
     * letter.
     */
    private List<List<CTCodeModel>> mGroups;


    public CtCodeListAdapter(Context mContext, List<List<CTCodeModel>> data) {
        this.mContext = mContext;
        this.mGroups = data;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null inner list counts as zero children.
        return mGroups.get(groupPosition) == null ? 0 : mGroups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView indexView;

        // The header's TextView is kept as the view tag, so a recycled header skips the lookup.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.ccgroomsdk__list_item_ctcode_select_index, null);
            indexView = convertView.findViewById(R.id.ccgroomsdk__ctcode_index);
            convertView.setTag(indexView);
        } else {
            indexView = (TextView) convertView.getTag();
        }

        // Takes the letter from the group's first child, so every group must hold at least one
        // model; an empty group throws IndexOutOfBoundsException here.
        String letter = mGroups.get(groupPosition).get(0).indexLetter;

        // A group whose letter is "+" shows the recently-used string instead of the letter.
        indexView.setText(TextUtils.equals(letter, "+") ?
                ResourceUtils.getString(R.string.ccgroomsdk__txt_recently_used) : letter);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CtCodeViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.ccgroomsdk__list_item_ctcode_select_area, null);
            holder = new CtCodeViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CtCodeViewHolder) convertView.getTag();
        }

        final CTCodeModel codeModel = mGroups.get(groupPosition).get(childPosition);

        // Hiding the divider on the last child keeps a line from being drawn under the group's
        // final row.
        holder.dividerView.setVisibility(isLastChild ? View.GONE : View.VISIBLE);
        holder.areaText.setText(codeModel.cnm);
        // The number is prefixed with a plus sign, e.g. num 86 shows "+86".
        holder.codeText.setText("+" + codeModel.num);
        // The listener is set again on every bind, so a recycled row reports the model it
        // currently shows. mListener is read at click time, so a listener set after binding still
        // takes effect.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCodeSelected(codeModel);
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setListener(OnCtCodeSelectListener listener) {
        mListener = listener;
    }

    /**
     * Caches the row's three child views and is stored as the row's tag for reuse.
     */
    public class CtCodeViewHolder {
        TextView areaText;
        TextView codeText;
        View dividerView;

        public void bindViews(View parent) {
            areaText = parent.findViewById(R.id.ccgroomsdk__ctcode_area);
            codeText = parent.findViewById(R.id.ccgroomsdk__ctcode_code);
            dividerView = parent.findViewById(R.id.ccgroomsdk__ctcode_area_divider);
        }
    }

    public interface OnCtCodeSelectListener {
        void onCodeSelected(CTCodeModel model);
    }
}
