/*
 * Binds a card layout rooted at a ConstraintLayout to typed fields through a single bind method;
 * no inflate is declared, so callers inflate the view themselves. When thunderState is non-null,
 * bind first lets ThunderUtil.canDrop pick the ThunderUtil.drop result. Otherwise it finds five
 * children by ID in a fixed order and builds the instance. A missing child throws
 * NullPointerException naming its ID.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutTryOnCardBinding implements ViewBinding {
    /**
     * While this is null, bind skips the canDrop check.
     */
    public static Thunder thunderState;
    /**
     * Not looked up by ID: bind passes the root view here, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final FrameLayout containerTryOnActionRight;
    @NonNull
    public final ImageView ivTryOnArrow;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView tvQueryHistoryMainTitle;
    @NonNull
    public final TextView tvTryOnDesc;
    @NonNull
    public final TextView tvTryOnSubTitle;

    private LayoutTryOnCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout containerTryOnActionRight, @NonNull ImageView ivTryOnArrow, @NonNull ConstraintLayout contentLayout, @NonNull TextView tvQueryHistoryMainTitle, @NonNull TextView tvTryOnDesc, @NonNull TextView tvTryOnSubTitle) {
        this.rootLayout = rootLayout;
        this.containerTryOnActionRight = containerTryOnActionRight;
        this.ivTryOnArrow = ivTryOnArrow;
        this.contentLayout = contentLayout;
        this.tvQueryHistoryMainTitle = tvQueryHistoryMainTitle;
        this.tvTryOnDesc = tvTryOnDesc;
        this.tvTryOnSubTitle = tvTryOnSubTitle;
    }

    @NonNull
    public static LayoutTryOnCardBinding bind(@NonNull View view) {
        // thunderState is read once into a local for the null test and the canDrop call.
        Thunder thunder = thunderState;
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArr, null, thunder, true, 15917)) {
                return (LayoutTryOnCardBinding) ThunderUtil.drop(new Object[]{view}, clsArr, null, thunderState, true, 15917);
            }
        }
        ThunderUtil.canTrace(15917);
        // Each lookup keeps its ID in its own variable; the else branches copy the failing one
        // back into i so the exception names it, for example a missing tv_try_on_desc sets i to
        // i4.
        int i = R.id.container_try_on_action_right;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            int i2 = R.id.iv_try_on_arrow;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i2);
            if (imageView != null) {
                // The root is cast only after the first two lookups succeed; a root that is not a
                // ConstraintLayout throws ClassCastException here.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                int i3 = R.id.tv_query_history_main_title;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i3);
                if (textView != null) {
                    int i4 = R.id.tv_try_on_desc;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i4);
                    if (textView2 != null) {
                        int i5 = R.id.tv_try_on_sub_title;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i5);
                        if (textView3 != null) {
                            // constraintLayout fills both the root parameter and contentLayout.
                            return new LayoutTryOnCardBinding(constraintLayout, frameLayout, imageView, constraintLayout, textView, textView2, textView3);
                        }
                        // Reached when tv_try_on_sub_title is absent, so its ID goes into the
                        // message.
                        i = i5;
                    } else {
                        i = i4;
                    }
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
