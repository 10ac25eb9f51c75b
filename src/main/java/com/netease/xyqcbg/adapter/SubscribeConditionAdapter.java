/*
 * Lists subscription conditions as rows, each with a label, the condition's chosen values shown as
 * chips in a flow layout, and a close icon. getView builds or reuses a row holder and fills it
 * from the condition. The close icon removes the condition at once when it has no values, or after
 * a confirm dialog when it has some. mEditStates is written during binding and reconciled in
 * notifyDataSetChanged, and it decides whether a row shows the grey mask. loadValueList supplies
 * the key and label list that isMatchingFilter uses to keep the close icon hidden on matching
 * rows.
 */
package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.condition.BaseCondition;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.ResourceUtil;
import com.netease.cbgbase.widget.FlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscribeConditionAdapter extends SimpleListAdapter<BaseCondition> {

    private Map<BaseCondition, Boolean> mEditStates = new HashMap<>(); // 记录每个子订阅是否设置过,false：为设置过或者已经设置，true：标记为点击未编辑
    /**
     * Labels returned by the account helper for mFilterKey. In edit mode, rows whose label is in
     * this list get no close icon. It stays null until loadValueList runs.
     */
    private List<String> mSelectedValues;
    private View.OnClickListener mItemClickListener;
    private boolean mSelectable = true; // 是否使用可点击的item背景
    private String mFilterKey;
    /**
     * Turns on edit styling: close icons may show, and value chips get a dashed background with
     * side padding.
     */
    private boolean mEditMode = false;

    public SubscribeConditionAdapter(Context context) {
        super(context);
    }

    public void setSelectable(boolean selectable) {
        mSelectable = selectable;
    }

    /**
     * Stores the key and fetches its label list. It does not refresh the list, so rows already on
     * screen only pick up the change when they are bound again.
     */
    public void loadValueList(String key, GameContext userInfo) {
        // When patchThunder is set and ThunderUtil.canDrop accepts these arguments, the call goes
        // to ThunderUtil and the body below is skipped. The same guard opens the other methods and
        // callbacks in these adapters.
        if (patchThunder != null) {
            Class[] thunderTypes = {String.class, GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{key, userInfo}, thunderTypes, this, patchThunder, false, 8361)) {
                ThunderUtil.dropVoid(new Object[]{key, userInfo}, thunderTypes, this, patchThunder, false, 8361);
                return;
            }
        }
        this.mFilterKey = key;
        mSelectedValues = userInfo.getAccountHelper().getHideDeleteLabels(key);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (patchThunder != null) {
            Class[] thunderTypes = {int.class, View.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(position), convertView, parent}, thunderTypes, this, patchThunder, false, 8362)) {
                return (View) ThunderUtil.drop(new Object[]{new Integer(position), convertView, parent}, thunderTypes, this, patchThunder, false, 8362);
            }
        }
        ConditionViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_subscribe_condition, parent, false);
            holder = new ConditionViewHolder(convertView);
            // The holder is stored with the layout id as its tag key. The close listener is
            // attached only here, once per inflated row, and reads its condition from the icon's
            // tag. Every bind resets that tag, so a recycled row removes the condition it
            // currently shows.
            convertView.setTag(R.layout.list_item_subscribe_condition, holder);
            holder.ivClose.setOnClickListener(new View.OnClickListener() {
                public static Thunder patchThunder;

                @Override
                public void onClick(final View v) {
                    if (patchThunder != null) {
                        Class[] thunderTypes = {View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, thunderTypes, this, patchThunder, false, 8359)) {
                            ThunderUtil.dropVoid(new Object[]{v}, thunderTypes, this, patchThunder, false, 8359);
                            return;
                        }
                    }
                    final BaseCondition o = (BaseCondition) v.getTag();
                    // 条件没有已设置的值时直接删除此项
                    if (CollectionUtils.isEmpty(o.getValueDescList())) {
                        remove(o);
                        // Refreshes the list; through the override below, this also resets the
                        // removed condition's recorded edit state.
                        notifyDataSetChanged();
                        // The outer listener receives the close icon view, not the condition.
                        if (mItemClickListener != null) {
                            mItemClickListener.onClick(v);
                        }
                        return;
                    }
                    // 否则弹窗确认是否移除此条件
                    DialogUtils.showDialog(getContext(),
                            R.string.confirm_delete_this_condition,
                            R.string.confirm_2,
                            new DialogInterface.OnClickListener() {
                                public static Thunder patchThunder;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (patchThunder != null) {
                                        Class[] thunderTypes = {DialogInterface.class, int.class};
                                        if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, thunderTypes, this, patchThunder, false, 8358)) {
                                            ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, thunderTypes, this, patchThunder, false, 8358);
                                            return;
                                        }
                                    }
                                    // Only the confirmed path calls resetArgs; the no-value path
                                    // above removes the condition without it.
                                    o.resetArgs();
                                    remove(o);
                                    notifyDataSetChanged();
                                    if (mItemClickListener != null) {
                                        mItemClickListener.onClick(v);
                                    }

                                }
                            });
                }
            });
        } else {
            holder = (ConditionViewHolder) convertView.getTag(R.layout.list_item_subscribe_condition);
        }

        BaseCondition item = getItem(position);
        holder.ivClose.setTag(item);
        // INVISIBLE rather than GONE keeps the icon's space, so the label does not shift as edit
        // mode toggles. With no filter loaded, isMatchingFilter is false and every row shows the
        // icon in edit mode.
        holder.ivClose.setVisibility((mEditMode && !isMatchingFilter(item.getLabel())) ? View.VISIBLE : View.INVISIBLE);
        holder.tvLabel.setText(item.getLabel());
        // Chips from the previous binding are cleared first; without this, a recycled row would
        // keep the old values.
        holder.flConditionValues.removeAllViews();

        if (mSelectable) {
            holder.mView.setBackgroundResource(R.drawable.content_select_item_background);
        } else {
            holder.mView.setBackgroundResource(R.color.contentAreaColor);
        }

        // A null or empty list shows the edit tip instead of chips, and leaves the condition's
        // recorded state unchanged.
        List<String> values = item.getValueDescList();
        if (values != null && values.size() > 0) {
            for (String value : values) {
                holder.flConditionValues.addView(createValueView(value));
            }
            holder.tvEditTips.setVisibility(View.GONE);
            holder.flConditionValues.setVisibility(View.VISIBLE);
            mEditStates.put(item, false); // 设置数据编辑状态
        } else {
            holder.tvEditTips.setVisibility(View.VISIBLE);
            holder.flConditionValues.setVisibility(View.GONE);
        }


        // 未设置任何数据（点击未编辑）时出现灰蒙蒙遮罩层
        // 已编辑（从来没有编辑过或者已经编辑过）都不会出现
        if (mEditStates.containsKey(item)
                && mEditStates.get(item)) {
            // Shown only when the map holds true for this condition. Checking containsKey first
            // also keeps a missing entry from being unboxed as null.
            holder.viewEmptyBg.setVisibility(View.VISIBLE);
            holder.tvEditTips.setText(R.string.not_edit_yet);
            holder.tvEditTips.setTextColor(ResourceUtil.getColor2(R.color.color_gray_1));
        } else {
            holder.viewEmptyBg.setVisibility(View.INVISIBLE);
            holder.tvEditTips.setText(R.string.click_to_edit);
            holder.tvEditTips.setTextColor(ResourceUtil.getColor2(R.color.color_gray_1));
        }

        return convertView;
    }

    /**
     * Returns true only when the value and mFilterKey are both non-empty and the value is in
     * mSelectedValues. For example, with a key set and list ["A"], "A" gives true, while "B" or an
     * empty label gives false.
     */
    private boolean isMatchingFilter(String value) {
        if (patchThunder != null) {
            Class[] thunderTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{value}, thunderTypes, this, patchThunder, false, 8363)) {
                return (Boolean) ThunderUtil.drop(new Object[]{value}, thunderTypes, this, patchThunder, false, 8363);
            }
        }

        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(mFilterKey)) {
            return false;
        }

        return mSelectedValues != null && mSelectedValues.contains(value);
    }

    /**
     * Builds one chip for a value. The edit-mode styling is read at build time, so chips change
     * style only when the row is bound again.
     */
    private View createValueView(String value) {
        if (patchThunder != null) {
            Class[] thunderTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{value}, thunderTypes, this, patchThunder, false, 8364)) {
                return (View) ThunderUtil.drop(new Object[]{value}, thunderTypes, this, patchThunder, false, 8364);
            }
        }

        if (!TextUtils.isEmpty(value)) {
            // Line breaks are removed so each chip stays on one line, e.g. "A\nB" becomes "AB".
            value = value.replaceAll("\n", "");
        }

        TextView tv = new TextView(mContext);
        tv.setText(value);
        tv.setTextColor(ResourceUtil.getColor2(R.color.textColor));
        // The dimension is read as whole pixels and applied with COMPLEX_UNIT_PX, so it is not
        // scaled a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_L));
        tv.setGravity(Gravity.CENTER);
        int padV = ResourceUtil.getDimen(R.dimen.padding_S);
        int padH = ResourceUtil.getDimen(R.dimen.padding_L);
        // Edit mode adds horizontal padding and a dashed background; otherwise the chip has
        // vertical padding only.
        if (mEditMode) {
            tv.setPadding(padH, padV, padH, padV);
            tv.setBackgroundResource(R.drawable.ic_shade_round_bg_gray_dash);
            tv.setTextColor(ResourceUtil.getColor2(R.color.textGrayColor_1));
        } else {
            tv.setTextColor(ResourceUtil.getColor2(R.color.textGrayColor_1));
            tv.setPadding(0, padV, 0, padV);
        }

        return tv;
    }

    @Override
    public void notifyDataSetChanged() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder, false, 8365)) {
            ThunderUtil.dropVoid(new Object[0], null, this, patchThunder, false, 8365);
            return;
        }

        super.notifyDataSetChanged();

        if (CollectionUtils.isEmpty(mDatas)) {
            mEditStates.clear();
        } else {
            for (Map.Entry<BaseCondition, Boolean> entry : mEditStates.entrySet()) {
                if (!mDatas.contains(entry.getKey())) {
                    mEditStates.put(entry.getKey(), false);
                }
            }
        }
    }

    /**
     * Looks up the row's child views once, so rebinding a recycled row skips the findViewById
     * calls.
     */
    private static class ConditionViewHolder extends CommonHolder {
        public TextView tvLabel;
        public ImageView ivClose;
        public TextView tvEditTips;
        public FlowLayout flConditionValues;
        public View viewEmptyBg;


        public ConditionViewHolder(View view) {
            super(view);
            tvLabel = (TextView) findViewById(R.id.tv_label);
            ivClose = (ImageView) findViewById(R.id.iv_close);
            tvEditTips = (TextView) findViewById(R.id.tv_edit_tips);
            flConditionValues = (FlowLayout) findViewById(R.id.fl_condition_values);
            viewEmptyBg = findViewById(R.id.view_empty_bg);
        }
    }

    public static Thunder patchThunder;
}
