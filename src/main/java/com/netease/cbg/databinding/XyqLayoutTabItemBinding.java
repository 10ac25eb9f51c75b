/*
 * Binds a tab item whose root is a FrameLayout holding a red-point ImageView and a TextView. bind
 * finds both children by id, passes them with the root to the private constructor, and throws a
 * NullPointerException naming the first id it cannot find. Before the lookups, a non-null static
 * thunder lets ThunderUtil decide whether to return a binding in its place.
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

public final class XyqLayoutTabItemBinding implements ViewBinding {
    /**
     * Shared by all calls of bind in this class, and checked once at the start of each call.
     */
    public static Thunder thunder;
    @NonNull
    private final FrameLayout rootFrame;

    @NonNull
    public final ImageView ivRedPoint;

    @NonNull
    public final TextView tvTabItem;

    private XyqLayoutTabItemBinding(
            @NonNull FrameLayout rootFrame,
            @NonNull ImageView ivRedPoint,
            @NonNull TextView tvTabItem
    ) {
        this.rootFrame = rootFrame;
        this.ivRedPoint = ivRedPoint;
        this.tvTabItem = tvTabItem;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootFrame;
    }

    @NonNull
    public static XyqLayoutTabItemBinding bind(@NonNull View rootView) {
        // An installed Thunder patch may take over this call
        Thunder thunder = XyqLayoutTabItemBinding.thunder;
        if(thunder != null) {
            Class<?>[] types = new Class<?>[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, types, null, thunder, true, 15974))
                return (XyqLayoutTabItemBinding)ThunderUtil.drop(new Object[]{rootView}, types, null, XyqLayoutTabItemBinding.thunder, true, 15974);
        }
        ThunderUtil.canTrace(15974);
        // Kept outside the labelled block so that, after a break, it still names the view that was
        // not found.
        int id;
        // Leaves the block with the id of the first missing view
        missingId: {
            // iv_red_point is searched first, so if both children are absent, only iv_red_point
            // appears in the error.
            id = R.id.iv_red_point;
            ImageView ivRedPoint = ViewBindings.findChildViewById(rootView, id);
            if(ivRedPoint == null) {
                break missingId;
            }
            id = R.id.tv_tab_item;
            TextView tvTabItem = ViewBindings.findChildViewById(rootView, id);
            if(tvTabItem == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails this cast with ClassCastException, even
            // though both children were found.
            return new XyqLayoutTabItemBinding(
                    (FrameLayout) rootView,
                    ivRedPoint,
                    tvTabItem
            );
        }
        // Only reachable by a break, so id is set and getResourceName gives its full name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
