/*
 * Binds a card layout rooted at a ConstraintLayout, with an arrow ImageView and three TextViews,
 * through a single bind method; callers inflate the view themselves. When thunderState is
 * non-null, bind first lets ThunderUtil.canDrop choose to return the ThunderUtil.drop result.
 * Otherwise it resolves the four children by ID in order and builds the instance, throwing
 * NullPointerException with the name of the first missing ID.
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

public final class LayoutTryPlayCardBinding implements ViewBinding {
    /**
     * While this is null, bind always runs its own lookups.
     */
    public static Thunder thunderState;
    /**
     * Set by bind to the root view itself rather than found by ID, so it equals getRoot.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView ivTryPlayArrow;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView tvTryPlayDesc;
    @NonNull
    public final TextView tvTryPlayMainTitle;
    @NonNull
    public final TextView tvTryPlaySubTitle;

    private LayoutTryPlayCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView ivTryPlayArrow, @NonNull ConstraintLayout contentLayout, @NonNull TextView tvTryPlayDesc, @NonNull TextView tvTryPlayMainTitle, @NonNull TextView tvTryPlaySubTitle) {
        this.rootLayout = rootLayout;
        this.ivTryPlayArrow = ivTryPlayArrow;
        this.contentLayout = contentLayout;
        this.tvTryPlayDesc = tvTryPlayDesc;
        this.tvTryPlayMainTitle = tvTryPlayMainTitle;
        this.tvTryPlaySubTitle = tvTryPlaySubTitle;
    }

    @NonNull
    public static LayoutTryPlayCardBinding bind(@NonNull View view) {
        // Read once into a local for the null test and the canDrop call.
        Thunder thunder = thunderState;
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArr, null, thunder, true, 15914)) {
                return (LayoutTryPlayCardBinding) ThunderUtil.drop(new Object[]{view}, clsArr, null, thunderState, true, 15914);
            }
        }
        ThunderUtil.canTrace(15914);
        // Lookup order is ivTryPlayArrow, tvTryPlayDesc, tvTryPlayMainTitle, tvTryPlaySubTitle;
        // the else branches copy the failing ID into i, for example a missing
        // tv_try_play_main_title sets i to i3.
        int i = R.id.iv_try_play_arrow;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            // The cast runs after the arrow is found; a root of another type throws
            // ClassCastException here.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            int i2 = R.id.tv_try_play_desc;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i2);
            if (textView != null) {
                int i3 = R.id.tv_try_play_main_title;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i3);
                if (textView2 != null) {
                    int i4 = R.id.tv_try_play_sub_title;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i4);
                    if (textView3 != null) {
                        // constraintLayout is passed as both the root and contentLayout.
                        return new LayoutTryPlayCardBinding(constraintLayout, imageView, constraintLayout, textView, textView2, textView3);
                    }
                    // Reached when tv_try_play_sub_title is absent, so the exception names that
                    // ID.
                    i = i4;
                } else {
                    i = i3;
                }
            } else {
                i = i2;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
