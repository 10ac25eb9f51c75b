/*
 * Binds the views of the item_consignment_sale_no_meet layout into one object with typed fields: a
 * ConstraintLayout root holding an image and two text views. inflate builds the view tree and
 * hands its root to bind. bind looks up each child by id, then either builds the binding or throws
 * naming the first id it could not find. Both static methods first consult the shared static
 * thunder hook, which can supply the result in place of the normal path.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ItemConsignmentSaleNoMeetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivPoint;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvHandle;

    private ItemConsignmentSaleNoMeetBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull ImageView ivPoint, @NonNull TextView tvDesc,
                                             @NonNull TextView tvHandle) {
        this.rootView = rootView;
        this.ivPoint = ivPoint;
        this.tvDesc = tvDesc;
        this.tvHandle = tvHandle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemConsignmentSaleNoMeetBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // When thunder is set and ThunderUtil.canDrop accepts these arguments, the object from
        // ThunderUtil.drop is returned and nothing is inflated; otherwise the method falls through
        // to the layout path below.
        if (thunder != null) {
            Class[] paramTypes = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null, thunder, true, 17712)) {
                return (ItemConsignmentSaleNoMeetBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null, thunder, true, 17712);
            }
        }
        ThunderUtil.canTrace(17712);
        // Passing parent while attachToParent is false lets the root's layout attributes be
        // resolved against parent; attaching is then done by hand below, so a true flag with a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_consignment_sale_no_meet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemConsignmentSaleNoMeetBinding bind(@NonNull View rootView) {
        // Reads the static hook once into a local, so the null check and both ThunderUtil calls
        // see the same reference.
        Thunder thunder = ItemConsignmentSaleNoMeetBinding.thunder;
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunder, true, 17713)) {
                return (ItemConsignmentSaleNoMeetBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null, thunder, true, 17713);
            }
        }
        ThunderUtil.canTrace(17713);
        // Leaves the block with the id of the first missing child view.
        int id;
        // Ids are checked in a fixed order, and the first null lookup breaks out with id still
        // holding that id, skipping the rest. Example: if tv_desc is absent, ivPoint is found, id
        // becomes R.id.tv_desc, the break fires and tv_handle is never searched.
        missingId: {
            id = R.id.iv_point;
            ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
            if (ivPoint == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_handle;
            TextView tvHandle = ViewBindings.findChildViewById(rootView, id);
            if (tvHandle == null) {
                break missingId;
            }

            // The cast throws ClassCastException when rootView is not a ConstraintLayout, even if
            // all three children were found.
            return new ItemConsignmentSaleNoMeetBinding((ConstraintLayout) rootView, ivPoint,
                    tvDesc, tvHandle);
        }
        // getResourceName gives the full name in package:id/entry form, so the message names the
        // missing view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Shared by every call of both static methods; while it is null, inflate and bind always take
     * the normal layout path.
     */
    public static Thunder thunder;
}
