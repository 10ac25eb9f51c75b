/*
 * Wraps an already inflated view tree whose root is a LinearLayout. bind finds ten required
 * children by id and returns them, together with the root, in an immutable holder. bind is the
 * only factory, so callers inflate the layout themselves and pass its root in. Before any lookup,
 * bind consults the shared static thunder field and returns ThunderUtil.drop's result when
 * ThunderUtil.canDrop accepts the call.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.FlowListView;

/**
 * 一键上架界面
 */
public final class FragmentOneStepPutOnSaleBinding implements ViewBinding {
    /**
     * Static, and so shared across all bindings of this class; assigning a non-null value routes
     * every later bind call through canDrop first.
     */
    public static Thunder thunder;
    @NonNull
    public final CheckBox checkboxAll;
    @NonNull
    public final ConstraintLayout clBottomContainer;
    @NonNull
    public final ImageView ivTop;
    @NonNull
    public final LinearLayout layoutContentContainer;
    @NonNull
    public final FrameLayout layoutLoadingContainer;
    @NonNull
    public final RadioGroup rgDiscountContainer;
    @NonNull
    public final FlowListView rvEquipList;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvDays;
    @NonNull
    public final TextView tvTitle;
    /**
     * The root is private while the children are public final; getRoot is the only way to reach
     * it.
     */
    @NonNull
    private final LinearLayout root;

    private FragmentOneStepPutOnSaleBinding(
        @NonNull LinearLayout root,
        @NonNull CheckBox checkboxAll,
        @NonNull ConstraintLayout clBottomContainer,
        @NonNull ImageView ivTop,
        @NonNull LinearLayout layoutContentContainer,
        @NonNull FrameLayout layoutLoadingContainer,
        @NonNull RadioGroup rgDiscountContainer,
        @NonNull FlowListView rvEquipList,
        @NonNull TextView tvConfirm,
        @NonNull TextView tvDays,
        @NonNull TextView tvTitle
    ) {
        this.root = root;
        this.checkboxAll = checkboxAll;
        this.clBottomContainer = clBottomContainer;
        this.ivTop = ivTop;
        this.layoutContentContainer = layoutContentContainer;
        this.layoutLoadingContainer = layoutLoadingContainer;
        this.rgDiscountContainer = rgDiscountContainer;
        this.rvEquipList = rvEquipList;
        this.tvConfirm = tvConfirm;
        this.tvDays = tvDays;
        this.tvTitle = tvTitle;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
     * methods without a cast.
     */
    @Override

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentOneStepPutOnSaleBinding bind(@NonNull View rootView) {
        Thunder thunder = FragmentOneStepPutOnSaleBinding.thunder;
        // Patch hook: an installed Thunder may take over this call
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            // 17282 is passed unchanged to canDrop, drop and canTrace, which ties the three calls
            // to this method.
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunder, true, 17282)) {
                return (FragmentOneStepPutOnSaleBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null,
                        FragmentOneStepPutOnSaleBinding.thunder, true, 17282);
            }
        }
        // Reached when no hook is set or canDrop declines; from here on the normal lookup runs.
        ThunderUtil.canTrace(17282);
        // A missing view breaks out with its id for the error message
        int id;
        // The ten lookups run in the order the fields are declared. If checkbox_all and
        // cl_bottom_container are found but iv_top is not, id still holds R.id.iv_top when the
        // block is left. The exception then names iv_top, and the remaining seven ids are never
        // searched.
        missingId:
        {
            id = R.id.checkbox_all;
            // ViewBindings.findChildViewById returns a generic type, so the result is assigned to
            // CheckBox without a written cast; a view of another type under this id fails with
            // ClassCastException at this assignment.
            CheckBox checkboxAll = ViewBindings.findChildViewById(rootView, id);
            if (checkboxAll == null) {
                break missingId;
            }

            id = R.id.cl_bottom_container;
            ConstraintLayout clBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (clBottomContainer == null) {
                break missingId;
            }

            id = R.id.iv_top;
            ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.layout_content_container;
            LinearLayout layoutContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutContentContainer == null) {
                break missingId;
            }

            id = R.id.layout_loading_container;
            FrameLayout layoutLoadingContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoadingContainer == null) {
                break missingId;
            }

            id = R.id.rg_discount_container;
            RadioGroup rgDiscountContainer = ViewBindings.findChildViewById(rootView, id);
            if (rgDiscountContainer == null) {
                break missingId;
            }

            id = R.id.rv_equip_list;
            FlowListView rvEquipList = ViewBindings.findChildViewById(rootView, id);
            if (rvEquipList == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_days;
            TextView tvDays = ViewBindings.findChildViewById(rootView, id);
            if (tvDays == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast of rootView to LinearLayout happens only here, after all ten children are
            // found.
            return new FragmentOneStepPutOnSaleBinding((LinearLayout) rootView, checkboxAll,
                clBottomContainer, ivTop, layoutContentContainer, layoutLoadingContainer,
                rgDiscountContainer, rvEquipList, tvConfirm, tvDays, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException carrying the resource name, not as a
        // null return, so bind never yields a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
