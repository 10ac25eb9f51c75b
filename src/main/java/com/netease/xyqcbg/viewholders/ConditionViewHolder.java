/*
 * Styles one filter-bar condition chip and opens its ConditionDialog. bind derives two flags from
 * the condition, whether its args are empty and whether it is selected, and passes them to four
 * static setters that color the label, pick the arrow, and set the outer and inner backgrounds.
 * showConditionDialog uses the item view's tag as shared state: the tag holds the open dialog, the
 * chip is bound selected while the dialog is up, and it is rebound unselected on dismiss. Each
 * method other than the constructor first offers its call to ThunderUtil through a static thunder
 * field and returns early when ThunderUtil.canDrop accepts it.
 */
package com.netease.xyqcbg.viewholders;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.BaseFilterBarHelper;
import com.netease.cbg.condition.BaseCondition;
import com.netease.cbg.condition.ConditionFactory;
import com.netease.cbg.dialog.ConditionDialog;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.widget.popup.BasePopup;

public class ConditionViewHolder extends CommonHolder {
    /**
     * Static hook shared by all instances; when non-null, each method asks ThunderUtil.canDrop
     * whether to hand the call to ThunderUtil.dropVoid instead of running its own body.
     */
    public static Thunder thunder;
    public TextView textLabel;
    public View layoutOuter;
    public View layoutInner;
    public ImageView ivArrow;
    public boolean selected = false;

    public ConditionViewHolder(View itemView) {
        super(itemView);
        textLabel = itemView.findViewById(R.id.text_label);
        layoutOuter = itemView.findViewById(R.id.layout_outer);
        layoutInner = itemView.findViewById(R.id.layout_inner);
        ivArrow = itemView.findViewById(R.id.iv_arrow);
    }

    /**
     * Selected chips get a transparent inner layer, so only the background from setOuterBackground
     * shows; unselected chips get a gray stroke when args are empty and a red stroke when a value
     * is set.
     */
    private static void setInnerBackground(Context context, ConditionViewHolder holder, boolean isEmpty, boolean selected) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Context.class, ConditionViewHolder.class, boolean.class, boolean.class};
            Object[] parameters = new Object[]{context, holder, isEmpty, selected};
            if (ThunderUtil.canDrop(parameters, parameterTypes, null, thunder, true, 6035)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, null, thunder, true, 6035);
                return;
            }
        }
        if (selected) {
            holder.layoutInner.setBackgroundColor(context.getResources().getColor(R.color.color_transparent));
        } else {
            if (isEmpty) {
                holder.layoutInner.setBackgroundResource(R.drawable.shape_bg_corner_stroke_gray);
            } else {
                holder.layoutInner.setBackgroundResource(R.drawable.shape_bg_corner_stroke_red);
            }
        }
    }

    /**
     * Only the selected state draws an outer background; otherwise it is reset to transparent,
     * which also clears the drawable left by an earlier selected bind of the same holder.
     */
    private static void setOuterBackground(ConditionViewHolder holder, boolean selected) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{ConditionViewHolder.class, boolean.class};
            Object[] parameters = new Object[]{holder, selected};
            if (ThunderUtil.canDrop(parameters, parameterTypes, null, thunder, true, 6036)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, null, thunder, true, 6036);
                return;
            }
        }
        if (selected) {
            holder.layoutOuter.setBackgroundResource(R.drawable.bg_content_white_with_stroke_round_top_5dp);
        } else {
            holder.layoutOuter.setBackgroundResource(R.color.color_transparent);
        }
    }

    /**
     * The arrow shows only when the condition has no args, pointing up in red while selected and
     * down in gray otherwise; with any args set it is hidden in both states.
     */
    public static void setArrow(ConditionViewHolder holder, boolean isEmpty, boolean selected) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{ConditionViewHolder.class, boolean.class, boolean.class};
            Object[] parameters = new Object[]{holder, isEmpty, selected};
            if (ThunderUtil.canDrop(parameters, parameterTypes, null, thunder, true, 6037)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, null, thunder, true, 6037);
                return;
            }
        }
        if (selected) {
            if (isEmpty) {
                holder.ivArrow.setVisibility(View.VISIBLE);
                holder.ivArrow.setImageResource(R.drawable.icon_arrow_up_red);
            } else {
                holder.ivArrow.setVisibility(View.GONE);
            }
        } else {
            if (isEmpty) {
                holder.ivArrow.setVisibility(View.VISIBLE);
                holder.ivArrow.setImageResource(R.drawable.icon_arrow_down_gray);
            } else {
                holder.ivArrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The text color is primary when the chip is selected or has args, and the secondary text
     * color only for an unselected empty condition; the text itself is set after the color in
     * every case.
     */
    public static void setLabel(Context context, ConditionViewHolder holder, String tag, boolean isEmpty, boolean selected) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Context.class, ConditionViewHolder.class, String.class, boolean.class, boolean.class};
            Object[] parameters = new Object[]{context, holder, tag, isEmpty, selected};
            if (ThunderUtil.canDrop(parameters, parameterTypes, null, thunder, true, 6038)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, null, thunder, true, 6038);
                return;
            }
        }
        if (selected) {
            holder.textLabel.setTextColor(CbgSkinUtil.getColor(context, R.color.colorPrimary));
        } else {
            if (isEmpty) {
                holder.textLabel.setTextColor(CbgSkinUtil.getColor(context, R.color.textColor2));
            } else {
                holder.textLabel.setTextColor(CbgSkinUtil.getColor(context, R.color.colorPrimary));
            }
        }
        holder.textLabel.setText(tag);
    }

    /**
     * Styles holder, which need not be this instance, with this instance's mContext; the four
     * setters each touch a different view, so their order does not matter.
     */
    public void bind(ConditionViewHolder holder, BaseCondition baseCondition, boolean selected) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{ConditionViewHolder.class, BaseCondition.class, boolean.class};
            Object[] parameters = new Object[]{holder, baseCondition, selected};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 6039)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunder, false, 6039);
                return;
            }
        }
        // Args judged empty by JsonUtil2.isEmpty mark the condition as unset, which drives the
        // arrow, colors and stroke below.
        boolean isEmpty = JsonUtil2.isEmpty(baseCondition.getArgs());
        // Prefers the value description: a valueDesc of "" with label "Price" shows "Price", while
        // any non-empty valueDesc replaces the label.
        String tag = TextUtils.isEmpty(baseCondition.getValueDesc()) ? baseCondition.getLabel() : baseCondition.getValueDesc();
        setLabel(mContext, holder, tag, isEmpty, selected);
        setArrow(holder, isEmpty, selected);
        setOuterBackground(holder, selected);
        setInnerBackground(mContext, holder, isEmpty, selected);
    }

    /**
     * Toggles the dialog for this chip: the first call shows a dialog anchored at anchorView and
     * marks the chip selected, and a call while the tag still holds a dialog only clears the tag.
     * mContext must be an Activity, since it is cast before the dialog is built.
     */
    public void showConditionDialog(ConditionFactory conditionFactory, final BaseCondition baseCondition, View anchorView,
                                    final BaseFilterBarHelper.OnDataChangedListener listener) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{ConditionFactory.class, BaseCondition.class, View.class, BaseFilterBarHelper.OnDataChangedListener.class};
            Object[] parameters = new Object[]{conditionFactory, baseCondition, anchorView, listener};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 6040)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunder, false, 6040);
                return;
            }
        }
        // a dialog stored in the tag means it is still showing
        if ((ConditionDialog) mView.getTag() != null) {
            // Clearing the tag here means the next call builds and shows a new dialog.
            mView.setTag(null);
            return;
        }
        final ConditionDialog dialog = new ConditionDialog((Activity) mContext, baseCondition, conditionFactory);
        dialog.setArgs(dialog.getArgs(), false);
        dialog.setOnConditionSelectedListener(new ConditionDialog.OnConditionSelectedListener() {
            public static Thunder thunder;

            @Override
            public void onConditionSelected(BaseCondition condition) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{BaseCondition.class};
                    Object[] parameters = new Object[]{condition};
                    if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 6033)) {
                        ThunderUtil.dropVoid(parameters, parameterTypes, this, thunder, false, 6033);
                        return;
                    }
                }
                // The selection is forwarded only when a listener was given; with a null listener
                // it is dropped.
                if (listener != null) {
                    listener.onDataChanged(condition);
                }
            }
        });
        dialog.show(anchorView);
        // Captured so the dismiss listener can rebind this holder.
        final ConditionViewHolder holder = this;
        dialog.setOnDismissListener(new BasePopup.OnDismissListener() {
            public static Thunder thunder;

            @Override
            public void onDismiss() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6034)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6034);
                    return;
                }
                // Dismissal clears the tag and restores the unselected look, so the next call
                // opens a fresh dialog.
                mView.setTag(null);
                bind(holder, baseCondition, false);
            }
        });
        // The tag is set after show so that, while the dialog is open, a repeat call takes the
        // early-return branch above.
        mView.setTag(dialog);
        // Marks the chip selected for as long as the dialog is visible.
        bind(this, baseCondition, true);
    }
}
