/*
 * Inflates or binds the condition_equip_part_custom layout, whose root must be a LinearLayout, and
 * exposes three value rows, their three TextViews and a part container. The one-argument inflate
 * delegates to the three-argument form with no parent. That form inflates without attaching, adds
 * the root to parent only when asked, and passes it to bind. Each of the three static methods
 * first checks ThunderUtil when thunderInfo is set and returns its result instead if canDrop
 * approves. bind looks up seven ids in order and throws a NullPointerException naming the first
 * one that is absent.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ConditionEquipPartCustomBinding implements ViewBinding {
    /**
     * Static value read by all three factory methods. When it is null, each method goes straight
     * to its normal path.
     */
    public static Thunder thunderInfo;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutSelectValue;

    /**
     * Field names add 2 and 3 where the ids use _2 and _3. For example, layoutSelectValue2 comes
     * from R.id.layout_select_value_2.
     */
    @NonNull
    public final LinearLayout layoutSelectValue2;

    @NonNull
    public final LinearLayout layoutSelectValue3;

    @NonNull
    public final LinearLayout llPartContainer;

    @NonNull
    public final TextView tvSelectValue;

    @NonNull
    public final TextView tvSelectValue2;

    @NonNull
    public final TextView tvSelectValue3;

    /**
     * Private. Reached only from bind, after every view is known to be non-null.
     */
    private ConditionEquipPartCustomBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layoutSelectValue, @NonNull LinearLayout layoutSelectValue2,
            @NonNull LinearLayout layoutSelectValue3, @NonNull LinearLayout llPartContainer,
            @NonNull TextView tvSelectValue, @NonNull TextView tvSelectValue2,
            @NonNull TextView tvSelectValue3) {
        this.rootView = rootView;
        this.layoutSelectValue = layoutSelectValue;
        this.layoutSelectValue2 = layoutSelectValue2;
        this.layoutSelectValue3 = layoutSelectValue3;
        this.llPartContainer = llPartContainer;
        this.tvSelectValue = tvSelectValue;
        this.tvSelectValue2 = tvSelectValue2;
        this.tvSelectValue3 = tvSelectValue3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Behaves like inflate(inflater, null, false), so the result is not attached to any parent.
     */
    @NonNull
    public static ConditionEquipPartCustomBinding inflate(@NonNull LayoutInflater inflater) {
        if (thunderInfo != null) {
            Class clsArray[] = new Class[]{LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater}, clsArray,
                    null, thunderInfo, true, 16527)) {
                return (ConditionEquipPartCustomBinding) ThunderUtil.drop(new Object[]{inflater},
                        clsArray, null, thunderInfo, true, 16527);
            }
        }
        ThunderUtil.canTrace(16527);
        // The delegated overload runs its own ThunderUtil check with its own constant, 16528,
        // after this one has passed.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static ConditionEquipPartCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunderInfo != null) {
            Class clsArray[] = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)},
                    clsArray, null, thunderInfo, true, 16528)) {
                return (ConditionEquipPartCustomBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)},
                        clsArray, null, thunderInfo, true, 16528);
            }
        }
        ThunderUtil.canTrace(16528);
        // Passing false for attachToRoot makes inflate return the layout's own root rather than
        // parent, which is the view bind needs. parent still supplies layout parameters, and
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.condition_equip_part_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The children are checked whether or not the root was attached.
        return bind(root);
    }

    /**
     * Requires rootView to be a LinearLayout. Unlike the other bindings here, the cast happens
     * only at the return, so a root of the wrong type passes all the lookups first and then throws
     * ClassCastException.
     */
    @NonNull
    public static ConditionEquipPartCustomBinding bind(@NonNull View rootView) {
        if (thunderInfo != null) {
            Class clsArray[] = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArray,
                    null, thunderInfo, true, 16529)) {
                return (ConditionEquipPartCustomBinding) ThunderUtil.drop(new Object[]{rootView},
                        clsArray, null, thunderInfo, true, 16529);
            }
        }
        ThunderUtil.canTrace(16529);

        // Tracks the id currently being looked up, so the code after the block can name the child
        // that was not found.
        int id;
        missingId: {
            id = R.id.layout_select_value;
            LinearLayout layoutSelectValue = ViewBindings.findChildViewById(rootView, id);
            if (layoutSelectValue == null) {
                break missingId;
            }

            id = R.id.layout_select_value_2;
            LinearLayout layoutSelectValue2 = ViewBindings.findChildViewById(rootView, id);
            if (layoutSelectValue2 == null) {
                break missingId;
            }

            id = R.id.layout_select_value_3;
            LinearLayout layoutSelectValue3 = ViewBindings.findChildViewById(rootView, id);
            if (layoutSelectValue3 == null) {
                break missingId;
            }

            id = R.id.ll_part_container;
            LinearLayout llPartContainer = ViewBindings.findChildViewById(rootView, id);
            if (llPartContainer == null) {
                break missingId;
            }

            id = R.id.tv_select_value;
            TextView tvSelectValue = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectValue == null) {
                break missingId;
            }

            id = R.id.tv_select_value_2;
            TextView tvSelectValue2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectValue2 == null) {
                break missingId;
            }

            id = R.id.tv_select_value_3;
            TextView tvSelectValue3 = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectValue3 == null) {
                break missingId;
            }

            // All seven views were found, and rootView is cast here.
            return new ConditionEquipPartCustomBinding((LinearLayout) rootView, layoutSelectValue,
                    layoutSelectValue2, layoutSelectValue3, llPartContainer, tvSelectValue,
                    tvSelectValue2, tvSelectValue3);
        }
        // For example, if ll_part_container is absent, the three layout_select_value lookups
        // succeed, id stays at R.id.ll_part_container, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
