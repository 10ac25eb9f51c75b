/*
 * Wraps an expanded equipment-detail dialog layout with a LinearLayout root, a close icon, a title
 * frame and a title text. inflate creates the view from
 * R.layout.layout_dialog_equip_detail_expanded, optionally adds it to a parent, and then hands it
 * to bind. bind looks up the three children and reuses the root as container. Both static methods
 * first give the shared static thunder hook the chance to return a result instead.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class LayoutDialogEquipDetailExpandedBinding implements ViewBinding {
    /**
     * Shared static hook. When it is non-null, bind and inflate ask ThunderUtil whether to return
     * its result instead of doing their own work.
     */
    public static Thunder thunder;
    /**
     * Holds the root view itself, cast to LinearLayout in bind.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final FrameLayout layoutTitle;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    private final LinearLayout rootView;

    /**
     * ivClose comes before container in this parameter list, unlike the field order. Both bind
     * call sites pass the arguments in this order.
     */
    private LayoutDialogEquipDetailExpandedBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
            @NonNull LinearLayout container, @NonNull FrameLayout layoutTitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.container = container;
        this.layoutTitle = layoutTitle;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static LayoutDialogEquipDetailExpandedBinding bind(@NonNull View rootView) {
        Thunder thunder = LayoutDialogEquipDetailExpandedBinding.thunder;
        if (thunder != null) {
            Class[] argTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 18304)) {
                return (LayoutDialogEquipDetailExpandedBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, LayoutDialogEquipDetailExpandedBinding.thunder, true, 18304);
            }
        }
        ThunderUtil.canTrace(18304);
        // Unlike the team-tag binding, iv_close is looked up before the root is cast. So a root
        // that is not a LinearLayout and has no iv_close fails with the missing-view
        // NullPointerException, not a ClassCastException.
        int id = R.id.iv_close;
        ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_close);
        if (ivClose != null) {
            // Cast only after iv_close is found. It throws ClassCastException if the root is not a
            // LinearLayout.
            LinearLayout container = (LinearLayout) rootView;
            id = R.id.layout_title;
            FrameLayout layoutTitle = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.layout_title);
            if (layoutTitle != null) {
                id = R.id.tv_title;
                TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
                if (tvTitle != null) {
                    return new LayoutDialogEquipDetailExpandedBinding((LinearLayout) rootView, ivClose, container,
                            layoutTitle, tvTitle);
                }
            }
        }
        // id names whichever of iv_close, layout_title or tv_title was looked up last and came
        // back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutDialogEquipDetailExpandedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Reads the static field directly, without a local copy. The hook gets the inflater, the
        // parent and the boxed attach flag.
        if (thunder != null) {
            Class[] argTypes = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, root, new Boolean(attachToRoot)}, argTypes, null, thunder, true, 18303)) {
                return (LayoutDialogEquipDetailExpandedBinding) ThunderUtil.drop(new Object[]{inflater, root,
                        new Boolean(attachToRoot)}, argTypes, null, thunder, true, 18303);
            }
        }
        ThunderUtil.canTrace(18303);
        // Passing root with attachToRoot false lets LayoutInflater use the parent for layout
        // parameters without attaching the view.
        View rootView = inflater.inflate(R.layout.layout_dialog_equip_detail_expanded, root, false);
        // When attachToRoot is true, root must be non-null, or addView throws
        // NullPointerException.
        if (attachToRoot) {
            root.addView(rootView);
        }
        // The view is attached before bind runs, so if a required child is missing it has already
        // been added to root when the exception is thrown.
        return bind(rootView);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
