/*
 * Binds a recent-filter holder whose root is a ConstraintLayout. bind looks up an arrow image, a
 * FlowLayout, a nested ConstraintLayout and two text views, in that order, and stores them with
 * the root. ThunderUtil may take over the call first when the shared thunderInfo is set.
 * Otherwise, success needs every child to exist under the root with the cast type. A missing one
 * raises a NullPointerException naming it, and a wrong type raises ClassCastException.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.FlowLayout;

public final class HolderRecentFilterBinding implements ViewBinding {
    /**
     * One static value read by every bind call. Null means bind never consults
     * ThunderUtil.canDrop.
     */
    public static Thunder thunderInfo;
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrowView;

    @NonNull
    public final FlowLayout recentFilterLayout;

    @NonNull
    public final ConstraintLayout recentTitleTopLayout;

    @NonNull
    public final TextView commonUseView;

    @NonNull
    public final TextView recentTitleView;

    /**
     * Only bind calls this, after all five children are confirmed non-null, which is what lets
     * every field be marked NonNull.
     */
    private HolderRecentFilterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowView, @NonNull FlowLayout recentFilterLayout, @NonNull ConstraintLayout recentTitleTopLayout, @NonNull TextView commonUseView, @NonNull TextView recentTitleView) {
        this.rootView = rootView;
        this.arrowView = arrowView;
        this.recentFilterLayout = recentFilterLayout;
        this.recentTitleTopLayout = recentTitleTopLayout;
        this.commonUseView = commonUseView;
        this.recentTitleView = recentTitleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HolderRecentFilterBinding bind(@NonNull View rootView) {
        if (thunderInfo != null) {
            Class[] argTypes = new Class[]{View.class};
             // When canDrop approves, the method returns at once with drop's result, and canTrace
             // below is not reached.
             if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunderInfo, true, 17510)) {  return (HolderRecentFilterBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunderInfo, true, 17510);}
        }
        // The same number passed to canDrop and drop is also passed here, so all three calls refer
        // to one fixed value.
        ThunderUtil.canTrace(17510);
        // id tracks the view being looked up so a missing one can be reported
        int id = R.id.iv_arrow;
        ImageView arrowView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_arrow);
        if (arrowView != null) {
            id = R.id.layout_recent_filter;
            // The cast assumes the view with this id is a com.netease.cbgbase FlowLayout; any
            // other type throws ClassCastException here instead of reporting a missing view.
            FlowLayout recentFilterLayout = (FlowLayout) ViewBindings.findChildViewById(rootView, R.id.layout_recent_filter);
            if (recentFilterLayout != null) {
                id = R.id.recent_title_top;
                // recent_title_top is itself a ConstraintLayout inside the root, distinct from the
                // root held in rootView.
                ConstraintLayout recentTitleTopLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.recent_title_top);
                if (recentTitleTopLayout != null) {
                    id = R.id.tv_go_set_common_use;
                    TextView commonUseView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_go_set_common_use);
                    if (commonUseView != null) {
                        id = R.id.tv_recent_title;
                        TextView recentTitleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_recent_title);
                        if (recentTitleView != null) {
                            // Reached only when all five lookups return non-null; the root is then
                            // cast to ConstraintLayout.
                            return new HolderRecentFilterBinding((ConstraintLayout) rootView, arrowView, recentFilterLayout, recentTitleTopLayout, commonUseView, recentTitleView);
                        }
                    }
                }
            }
        }
        // Example: if tv_go_set_common_use is absent, the chain stops before tv_recent_title is
        // looked up, and only tv_go_set_common_use is named.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
