/*
 * Binds an already inflated view whose root is a FrameLayout to typed references for its close
 * icon, multi-pay tip container and title text. The class has no inflate method, so callers
 * inflate the layout themselves and pass its root to bind. bind first defers to the shared thunder
 * hook, then looks up each child by id and throws when one is absent.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.RoundLinearLayout;

public final class ActivityWalletPayLayoutTipsBinding implements ViewBinding {
    /**
     * Shared static hook; while it is null, bind runs its own lookups after the trace call.
     */
    public static Thunder thunder;
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivQuickClose;

    @NonNull
    public final RoundLinearLayout layoutMultiPayTip;

    @NonNull
    public final TextView tvTitle;

    private ActivityWalletPayLayoutTipsBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView ivQuickClose, @NonNull RoundLinearLayout layoutMultiPayTip,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivQuickClose = ivQuickClose;
        this.layoutMultiPayTip = layoutMultiPayTip;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWalletPayLayoutTipsBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            // When the hook accepts this call, tagged 15821, the drop result is cast and returned
            // and no lookup happens.
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 15821)) {
                return (ActivityWalletPayLayoutTipsBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder, true, 15821);
            }
        }
        ThunderUtil.canTrace(15821);
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Lookups run in declaration order, so with two views missing the error names the earlier
        // one: iv_quick_close is reported before tv_title.
        missingId: {
            id = R.id.iv_quick_close;
            ImageView ivQuickClose = ViewBindings.findChildViewById(rootView, id);
            if (ivQuickClose == null) {
                break missingId;
            }

            id = R.id.layout_multi_pay_tip;
            RoundLinearLayout layoutMultiPayTip = ViewBindings.findChildViewById(rootView, id);
            if (layoutMultiPayTip == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView must be a FrameLayout for this cast to succeed; by this point all three
            // children are known to be non-null.
            return new ActivityWalletPayLayoutTipsBinding((FrameLayout) rootView, ivQuickClose,
                    layoutMultiPayTip, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
