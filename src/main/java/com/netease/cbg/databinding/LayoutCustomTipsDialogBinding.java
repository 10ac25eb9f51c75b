/*
 * Binds R.layout.layout_custom_tips_dialog, a tips popup whose root is a SizeLimitFrameLayout
 * holding a content area and top and bottom arrow frames. inflate inflates the layout without
 * attaching, adds it to parent when asked, and passes the root to bind. bind checks four child IDs
 * in order inside a labeled block and then builds the binding, exposing the root both through
 * getRoot and as rootFrame. Both methods offer the call to the static thunder hook first and
 * return its result if canDrop accepts.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.SizeLimitFrameLayout;

public final class LayoutCustomTipsDialogBinding implements ViewBinding {
    @NonNull
    private final SizeLimitFrameLayout rootView;

    @NonNull
    public final ImageView ivArrowBottom;

    @NonNull
    public final FrameLayout layoutArrowBottom;

    @NonNull
    public final FrameLayout layoutArrowTop;

    @NonNull
    public final LinearLayout layoutContent;

    /**
     * The same object as rootView; bind passes the cast root for both.
     */
    @NonNull
    public final SizeLimitFrameLayout rootFrame;

    /**
     * Only bind calls this, after all four child lookups succeeded.
     */
    private LayoutCustomTipsDialogBinding(@NonNull SizeLimitFrameLayout rootView,
            @NonNull ImageView ivArrowBottom, @NonNull FrameLayout layoutArrowBottom,
            @NonNull FrameLayout layoutArrowTop, @NonNull LinearLayout layoutContent,
            @NonNull SizeLimitFrameLayout rootFrame) {
        this.rootView = rootView;
        this.ivArrowBottom = ivArrowBottom;
        this.layoutArrowBottom = layoutArrowBottom;
        this.layoutArrowTop = layoutArrowTop;
        this.layoutContent = layoutContent;
        this.rootFrame = rootFrame;
    }

    @Override
    @NonNull
    public SizeLimitFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCustomTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 18276)) {
                return (LayoutCustomTipsDialogBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 18276);
            }
        }
        ThunderUtil.canTrace(18276);

        // attachToRoot false makes inflate return the layout's own root, which bind requires. The
        // manual addView keeps the attach option. That call needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_custom_tips_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: rootView must be a SizeLimitFrameLayout with views for iv_arrow_bottom,
     * layout_arrow_bottom, layout_arrow_top and layout_content below it.
     */
    @NonNull
    public static LayoutCustomTipsDialogBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 18277)) {
                return (LayoutCustomTipsDialogBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 18277);
            }
        }
        ThunderUtil.canTrace(18277);

        int id;
        // Each failed lookup breaks here with id set to that view's ID. For example, if only
        // layout_arrow_top is missing, the message names R.id.layout_arrow_top.
        missingId: {
            id = R.id.iv_arrow_bottom;
            ImageView ivArrowBottom = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowBottom == null) {
                break missingId;
            }

            id = R.id.layout_arrow_bottom;
            FrameLayout layoutArrowBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutArrowBottom == null) {
                break missingId;
            }

            id = R.id.layout_arrow_top;
            FrameLayout layoutArrowTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutArrowTop == null) {
                break missingId;
            }

            id = R.id.layout_content;
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            // The root is cast only after all four children were found, so a wrong root type fails
            // with ClassCastException only when no child is missing.
            SizeLimitFrameLayout rootFrame = (SizeLimitFrameLayout) rootView;

            // rootView and rootFrame both receive the same view.
            return new LayoutCustomTipsDialogBinding((SizeLimitFrameLayout) rootView, ivArrowBottom,
                    layoutArrowBottom, layoutArrowTop, layoutContent, rootFrame);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // When set, ThunderUtil may take over the calls of this class.
    public static Thunder thunder;

}
