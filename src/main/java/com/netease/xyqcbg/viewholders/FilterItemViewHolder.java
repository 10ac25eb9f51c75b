/*
 * Draws one option of a filter bar and opens its condition popup. bindCondition derives two flags
 * from a BaseCondition: whether it has args, and whether the item is selected. It passes them to
 * four static painters, which set the label text and colour, the arrow icon, and the outer and
 * inner backgrounds. showFilterPopup uses the root view's tag as an open-popup marker: it shows a
 * ConditionPopupWindow and repaints the item as selected, and on dismiss it clears the tag and
 * repaints the item as unselected. Every method first offers its call to ThunderUtil when the
 * static thunder field is set, and skips its own body if canDrop accepts it.
 */
package com.netease.xyqcbg.viewholders;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.condition.BaseCondition;
import com.netease.cbg.condition.ConditionFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.utils.JsonUtils;
import com.netease.cbgbase.widget.popup.BasePopupWindow;

import com.netease.cbg.skin.ColorHelper;

import o4.EquipViewHolderCallbacks;

import w4.ConditionPopupWindow;

public class FilterItemViewHolder extends AbsViewHolder {
    /**
     * Shared by all instances. While it is null, every method runs its own body; otherwise canDrop
     * decides whether dropVoid or drop takes the call instead.
     */
    public static Thunder thunder;
    public TextView tvLabel;
    public View layoutOuter;
    public View layoutInner;
    public ImageView ivArrow;

    public boolean enabled = false;

    /**
     * Looks up the four views once. The static painters below use these fields, so a layout
     * missing any of these ids leads to a NullPointerException when that view is painted.
     */
    public FilterItemViewHolder(View view) {
        super(view);
        tvLabel = (TextView) view.findViewById(R.id.text_label);
        layoutOuter = view.findViewById(R.id.layout_outer);
        layoutInner = view.findViewById(R.id.layout_inner);
        ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
    }

    /**
     * Arrow rule: the arrow is shown only when the condition has args. It points up in red while
     * selected and down in gray otherwise; without args it is GONE in both states, so it takes no
     * space.
     */
    public static void setArrowState(FilterItemViewHolder holder, boolean hasArgs, boolean isSelected) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{FilterItemViewHolder.class, boolean.class, boolean.class};
            // When canDrop accepts these arguments, dropVoid runs in place of the body and the
            // arrow is left untouched.
            if (ThunderUtil.canDrop(new Object[]{holder, hasArgs, isSelected}, argTypes, null, thunder, true, 22919)) {
                ThunderUtil.dropVoid(new Object[]{holder, hasArgs, isSelected}, argTypes, null, thunder, true, 22919);
                return;
            }
        }
        ThunderUtil.canTrace(22919);

        if (isSelected) {
            if (hasArgs) {
                holder.ivArrow.setVisibility(View.VISIBLE);
                holder.ivArrow.setImageResource(R.drawable.icon_arrow_up_red);
            } else {
                holder.ivArrow.setVisibility(View.GONE);
            }
        } else {
            if (hasArgs) {
                holder.ivArrow.setVisibility(View.VISIBLE);
                holder.ivArrow.setImageResource(R.drawable.icon_arrow_down_gray);
            } else {
                holder.ivArrow.setVisibility(View.GONE);
            }
        }
    }

    //条件的内容，参数，选中字体的颜色
    public static void setLabelText(Context context, FilterItemViewHolder holder, String label, boolean hasArgs, boolean isSelected) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, FilterItemViewHolder.class, String.class, boolean.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{context, holder, label, hasArgs, isSelected}, argTypes, null, thunder, true, 22920)) {
                ThunderUtil.dropVoid(new Object[]{context, holder, label, hasArgs, isSelected}, argTypes, null, thunder, true, 22920);
                return;
            }
        }
        ThunderUtil.canTrace(22920);

        // Colour table: selected gives colorPrimary, unselected with args gives textColor2, and
        // unselected without args also gives colorPrimary. So only an unselected item with args
        // changes colour. Colours go through ColorHelper.ColorResolver, unlike setInnerBackground,
        // which reads resources directly.
        if (isSelected) {
            holder.tvLabel.setTextColor(ColorHelper.ColorResolver.getColor(context, R.color.colorPrimary));
        } else {
            if (hasArgs) {
                holder.tvLabel.setTextColor(ColorHelper.ColorResolver.getColor(context, R.color.textColor2));
            } else {
                holder.tvLabel.setTextColor(ColorHelper.ColorResolver.getColor(context, R.color.colorPrimary));
            }
        }
        holder.tvLabel.setText(label);
    }

    /**
     * Inner background: transparent while selected, so the outer selected shape shows through.
     * When unselected, it has a gray stroke if the condition has args and a red stroke if it has
     * none.
     */
    private static void setInnerBackground(Context context, FilterItemViewHolder holder, boolean hasArgs, boolean isSelected) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, FilterItemViewHolder.class, boolean.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{context, holder, hasArgs, isSelected}, argTypes, null, thunder, true, 22917)) {
                ThunderUtil.dropVoid(new Object[]{context, holder, hasArgs, isSelected}, argTypes, null, thunder, true, 22917);
                return;
            }
        }
        ThunderUtil.canTrace(22917);

        if (isSelected) {
            holder.layoutInner.setBackgroundColor(context.getResources().getColor(R.color.color_transparent));
        } else {
            if (hasArgs) {
                holder.layoutInner.setBackgroundResource(R.drawable.shape_bg_corner_stroke_gray);
            } else {
                holder.layoutInner.setBackgroundResource(R.drawable.shape_bg_corner_stroke_red);
            }
        }
    }

    /**
     * Outer background: the white rounded-top shape while selected, transparent otherwise. It
     * pairs with setInnerBackground, and bindCondition always repaints both together.
     */
    private static void setOuterBackground(FilterItemViewHolder holder, boolean isSelected) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{FilterItemViewHolder.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{holder, isSelected}, argTypes, null, thunder, true, 22918)) {
                ThunderUtil.dropVoid(new Object[]{holder, isSelected}, argTypes, null, thunder, true, 22918);
                return;
            }
        }
        ThunderUtil.canTrace(22918);

        if (isSelected) {
            holder.layoutOuter.setBackgroundResource(R.drawable.bg_content_white_with_stroke_round_top_5dp);
        } else {
            holder.layoutOuter.setBackgroundResource(R.color.color_transparent);
        }
    }

    // 选项被点击
    public void showFilterPopup(final ConditionFactory conditionFactory, final BaseCondition condition, View positionView, final EquipViewHolderCallbacks.ConditionSelectListener listener) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ConditionFactory.class, BaseCondition.class, View.class, EquipViewHolderCallbacks.ConditionSelectListener.class};
            if (ThunderUtil.canDrop(new Object[]{conditionFactory, condition, positionView, listener}, argTypes, this, thunder, false, 22922)) {
                ThunderUtil.dropVoid(new Object[]{conditionFactory, condition, positionView, listener}, argTypes, this, thunder, false, 22922);
                return;
            }
        }
        ThunderUtil.canTrace(22922);

        // Captured for the dismiss listener, which repaints this same holder.
        final FilterItemViewHolder holder = this;
        // 已有弹窗标记时只清除标记
        ConditionPopupWindow popup = (ConditionPopupWindow) mView.getTag();
        // A tag here means a popup from this holder was shown and not yet dismissed. The call then
        // only clears the tag and returns, without dismissing or repainting, so the next call
        // builds a new popup.
        if (popup != null) {
            mView.setTag(null);
            return;
        }
        // mContext must be an Activity, or this cast throws ClassCastException.
        final ConditionPopupWindow popupWindow = new ConditionPopupWindow((Activity) mContext, condition, conditionFactory);
        popupWindow.initPopupWindow(popupWindow.getPopupWindow(), false);
        // Selections are forwarded to the caller's listener; a null listener means selections are
        // ignored.
        popupWindow.setOnConditionSelectedListener(new ConditionPopupWindow.OnConditionSelectedListener() {
            public static Thunder thunder;

            @Override
            public void onConditionSelected(BaseCondition condition) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{BaseCondition.class};
                    if (ThunderUtil.canDrop(new Object[]{condition}, argTypes, this, thunder, false, 22915)) {
                        ThunderUtil.dropVoid(new Object[]{condition}, argTypes, this, thunder, false, 22915);
                        return;
                    }
                }
                ThunderUtil.canTrace(22915);

                if (listener != null) {
                    listener.onSelect(condition);
                }
            }
        });
        popupWindow.setNewFixHeight(true);

        popupWindow.showPopupWindow(positionView);
        // Set after showPopupWindow. On dismiss, the tag is cleared so the next tap opens a fresh
        // popup, and the item is repainted as unselected.
        popupWindow.setOnDismissListener(new BasePopupWindow.OnPopupDismissListener() {
            public static Thunder thunder;

            @Override
            public void onDismiss() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 22916)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 22916);
                    return;
                }
                ThunderUtil.canTrace(22916);

                mView.setTag(null);
                bindCondition(holder, condition, false);
            }
        });
        // The tag marks the popup as open for the check above; the repaint as selected follows
        // showPopupWindow.
        mView.setTag(popupWindow);
        bindCondition(holder, condition, true);

    }

    /**
     * Repaints a holder from a condition. Example: a condition with label "Level", an empty
     * valueDesc and non-empty args, painted as unselected, shows "Level" in textColor2 with a gray
     * down arrow, a transparent outer background and a gray-stroked inner background.
     */
    public void bindCondition(FilterItemViewHolder holder, BaseCondition condition, boolean isSelected) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{FilterItemViewHolder.class, BaseCondition.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{holder, condition, isSelected}, argTypes, this, thunder, false, 22921)) {
                ThunderUtil.dropVoid(new Object[]{holder, condition, isSelected}, argTypes, this, thunder, false, 22921);
                return;
            }
        }
        ThunderUtil.canTrace(22921);

        // Args count as present only if JsonUtils reports them as non-empty. This one flag drives
        // the colour, the arrow and the inner stroke.
        boolean hasArgs = JsonUtils.isNotEmpty(condition.getArgs());
        String title = TextUtils.isEmpty(condition.getValueDesc()) ? condition.getLabel() : condition.getValueDesc();
        setLabelText(mContext, holder, title, hasArgs, isSelected);
        setArrowState(holder, hasArgs, isSelected);
        setOuterBackground(holder, isSelected);
        setInnerBackground(mContext, holder, hasArgs, isSelected);

    }
}
