/*
 * Binds the views of layout_common_bottom_base_bottom_confirm to typed fields. inflate builds the
 * view tree from that resource and passes its root to bind. bind looks up sixteen child views by
 * id and hands them, with the root, to the private constructor. Both factories first check the
 * static thunder field: when it is set and ThunderUtil.canDrop agrees, they return the value from
 * ThunderUtil.drop and skip their normal path.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.tracker.widget.ExposureView;

public final class LayoutCommonBottomBaseBottomConfirmBinding implements ViewBinding {
    /**
     * Shared by every inflate and bind call of this class. While it stays null, both methods skip
     * the canDrop check and go straight to their normal path.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootView;
    /**
     * Each pair with and without the Vertical suffix, such as btnCancel and btnCancelVertical, is
     * looked up under its own id. Both views in a pair must exist in the layout, or bind throws.
     */
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnCancelVertical;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final Button btnConfirmVertical;
    @NonNull
    public final ExposureView customExposureView;
    @NonNull
    public final View divider;
    @NonNull
    public final View dividerVertical;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivTopBg;
    @NonNull
    public final LinearLayout layoutBottomBelow;
    @NonNull
    public final LinearLayout layoutButton;
    @NonNull
    public final LinearLayout layoutButtonVertical;
    @NonNull
    public final FrameLayout layoutConfirmContainer;
    @NonNull
    public final LinearLayout layoutContentRoot;
    @NonNull
    public final FrameLayout layoutTitle;
    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so within this class only bind creates instances. It stores each argument unchanged
     * and does no checks of its own, relying on bind having found every view.
     */
    private LayoutCommonBottomBaseBottomConfirmBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnCancel, @NonNull Button btnCancelVertical, @NonNull Button btnConfirm,
            @NonNull Button btnConfirmVertical, @NonNull ExposureView customExposureView,
            @NonNull View divider, @NonNull View dividerVertical, @NonNull ImageView ivClose,
            @NonNull ImageView ivTopBg, @NonNull LinearLayout layoutBottomBelow,
            @NonNull LinearLayout layoutButton, @NonNull LinearLayout layoutButtonVertical,
            @NonNull FrameLayout layoutConfirmContainer, @NonNull LinearLayout layoutContentRoot,
            @NonNull FrameLayout layoutTitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnCancelVertical = btnCancelVertical;
        this.btnConfirm = btnConfirm;
        this.btnConfirmVertical = btnConfirmVertical;
        this.customExposureView = customExposureView;
        this.divider = divider;
        this.dividerVertical = dividerVertical;
        this.ivClose = ivClose;
        this.ivTopBg = ivTopBg;
        this.layoutBottomBelow = layoutBottomBelow;
        this.layoutButton = layoutButton;
        this.layoutButtonVertical = layoutButtonVertical;
        this.layoutConfirmContainer = layoutConfirmContainer;
        this.layoutContentRoot = layoutContentRoot;
        this.layoutTitle = layoutTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    /**
     * Inflates with attachToRoot false, so a non-null parent only supplies layout params for the
     * root. The root is added with addView only when attachToParent is true, and that case needs a
     * non-null parent. The result comes from bind, so a layout missing any required id makes
     * inflate throw too.
     */
    @NonNull
    public static LayoutCommonBottomBaseBottomConfirmBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      if (thunder != null) {
        Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
        // canDrop receives the same arguments, argument types and fixed number that drop then
        // gets. Only when canDrop returns true is drop called, and its result is cast to this
        // binding and returned without inflating anything.
        if (ThunderUtil.canDrop(new Object[]{inflater, parent, attachToParent}, argTypes, null, thunder, true, 18216)) {
          return (LayoutCommonBottomBaseBottomConfirmBinding) ThunderUtil.drop(new Object[]{inflater, parent, attachToParent}, argTypes, null, thunder, true, 18216);
        }
      }
      // Reached whenever the early return was not taken, whether thunder is null or canDrop
      // returned false. It uses the same number as this method's canDrop and drop calls.
      ThunderUtil.canTrace(18216);
      View root = inflater.inflate(R.layout.layout_common_bottom_base_bottom_confirm, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Requires rootView to be a LinearLayout, because the constructor call casts it, and all
     * sixteen ids must be found below it. Lookups run in a fixed order, and the first one missing
     * stops the search.
     */
    @NonNull
    public static LayoutCommonBottomBaseBottomConfirmBinding bind(@NonNull View rootView) {
      if (thunder != null) {
        Class[] argTypes = new Class[]{View.class};
        if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 18217)) {
          return (LayoutCommonBottomBaseBottomConfirmBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder, true, 18217);
        }
      }
      ThunderUtil.canTrace(18217);
        // Declared outside the labeled block so that, after a break, it still holds the id of the
        // lookup that failed.
        int id;
        // Every break leaves this block and falls through to the throw below. Only the return at
        // its end exits normally.
        missingId: {
            // Each id is assigned before its lookup. If layout_bottom_below is the first id not
            // found, id equals R.id.layout_bottom_below when the break runs, and the exception
            // names that id.
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_cancel_vertical;
            Button btnCancelVertical = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelVertical == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btn_confirm_vertical;
            Button btnConfirmVertical = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirmVertical == null) {
                break missingId;
            }

            id = R.id.custom_exposure_view;
            ExposureView customExposureView = ViewBindings.findChildViewById(rootView, id);
            if (customExposureView == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.divider_vertical;
            View dividerVertical = ViewBindings.findChildViewById(rootView, id);
            if (dividerVertical == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_top_bg;
            ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
            if (ivTopBg == null) {
                break missingId;
            }

            id = R.id.layout_bottom_below;
            LinearLayout layoutBottomBelow = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomBelow == null) {
                break missingId;
            }

            id = R.id.layout_button;
            LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
            if (layoutButton == null) {
                break missingId;
            }

            id = R.id.layout_button_vertical;
            LinearLayout layoutButtonVertical = ViewBindings.findChildViewById(rootView, id);
            if (layoutButtonVertical == null) {
                break missingId;
            }

            id = R.id.layout_confirm_container;
            FrameLayout layoutConfirmContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutConfirmContainer == null) {
                break missingId;
            }

            id = R.id.layout_content_root;
            LinearLayout layoutContentRoot = ViewBindings.findChildViewById(rootView, id);
            if (layoutContentRoot == null) {
                break missingId;
            }

            id = R.id.layout_title;
            FrameLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups returned non-null. A root that is not a
            // LinearLayout throws ClassCastException here instead of the missing-view exception.
            return new LayoutCommonBottomBaseBottomConfirmBinding((LinearLayout) rootView, btnCancel,
                    btnCancelVertical, btnConfirm, btnConfirmVertical, customExposureView, divider,
                    dividerVertical, ivClose, ivTopBg, layoutBottomBelow, layoutButton,
                    layoutButtonVertical, layoutConfirmContainer, layoutContentRoot, layoutTitle,
                    tvTitle);
        }
        // getResourceName turns the failed id into its full resource name for the message; if
        // tv_title was the first one missing, the name ends in id/tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
