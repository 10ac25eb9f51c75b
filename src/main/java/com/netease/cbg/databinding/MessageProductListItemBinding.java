/*
 * Binds a list row whose root is a FrameLayout to typed view references. bind reuses the root as
 * layoutRoot, looks up six required children by ID and returns a holder whose fields cannot
 * change. When the static thunder field is set and ThunderUtil.canDrop accepts the call, bind
 * returns ThunderUtil.drop's result instead. A missing child ends in a NullPointerException naming
 * its resource.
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

public final class MessageProductListItemBinding implements ViewBinding {
    /**
     * Public, mutable and static; while it is null, every bind call does its own lookups.
     */
    public static Thunder thunder;
    @NonNull
    private final FrameLayout rootView;

    /**
     * This is the root view itself, not a child, so layoutRoot and getRoot() return the same
     * object.
     */
    @NonNull
    public final FrameLayout layoutRoot;

    @NonNull
    public final ImageView toggleSelected;

    @NonNull
    public final TextView tvBargainPrepayTip;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvOtherStatus;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTime;

    /**
     * Private, so the only way to get an instance is bind, which has already checked every
     * argument.
     */
    private MessageProductListItemBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout layoutRoot, @NonNull ImageView toggleSelected,
            @NonNull TextView tvBargainPrepayTip, @NonNull TextView tvContent,
            @NonNull TextView tvOtherStatus, @NonNull TextView tvStatus, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.layoutRoot = layoutRoot;
        this.toggleSelected = toggleSelected;
        this.tvBargainPrepayTip = tvBargainPrepayTip;
        this.tvContent = tvContent;
        this.tvOtherStatus = tvOtherStatus;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageProductListItemBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class<?>[] parameterTypes = {
                View.class
            };
            // When canDrop approves the call under the number 15830, drop's result is cast and
            // returned, so no lookup below runs.
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 15830)) {
                return (MessageProductListItemBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunder, true, 15830);
            }
        }
        ThunderUtil.canTrace(15830);
        int id;
        missingId: {
            // The cast happens before any lookup, so a root that is not a FrameLayout fails at
            // once with ClassCastException, even if children are also missing.
            FrameLayout layoutRoot = (FrameLayout) rootView;

            // id is set before each lookup, so after a break it still holds the ID that was not
            // found, and the first missing view in this order is the one reported.
            id = R.id.toggle_selected;
            ImageView toggleSelected = ViewBindings.findChildViewById(rootView, id);
            if (toggleSelected == null) {
                break missingId;
            }

            id = R.id.tv_bargain_prepay_tip;
            TextView tvBargainPrepayTip = ViewBindings.findChildViewById(rootView, id);
            if (tvBargainPrepayTip == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_other_status;
            TextView tvOtherStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherStatus == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; casting rootView again cannot fail,
            // because the same cast already worked for layoutRoot.
            return new MessageProductListItemBinding((FrameLayout) rootView, layoutRoot,
                    toggleSelected, tvBargainPrepayTip, tvContent, tvOtherStatus, tvStatus, tvTime);
        }
        // getResourceName turns the numeric ID into its full resource name, and the unchecked
        // exception passes straight to the caller of bind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
