/*
 * Binds a ConstraintLayout item that shows an icon, a nickname and an nid text. inflate creates
 * the view from item_party_present_order_inventory_info, optionally adds it to a parent, and then
 * calls bind on the new root. bind resolves the three children by id or throws a
 * NullPointerException naming the first missing one. Both static methods first check thunderHolder
 * and ThunderUtil.canDrop; a positive check returns ThunderUtil's object without running the rest
 * of the method.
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

public final class ItemPartyPresentOrderInventoryInfoBinding implements ViewBinding {
    public static Thunder thunderHolder;
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvNid;

    private ItemPartyPresentOrderInventoryInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivIcon, @NonNull TextView tvNickname, @NonNull TextView tvNid) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvNickname = tvNickname;
        this.tvNid = tvNid;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPartyPresentOrderInventoryInfoBinding bind(@NonNull View view) {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[]{view}, new Class[]{View.class}, null, thunderHolder, true, 17920)) {
            return (ItemPartyPresentOrderInventoryInfoBinding) ThunderUtil.drop(new Object[]{view}, new Class[]{View.class}, null, thunderHolder, true, 17920);
        }
        ThunderUtil.canTrace(17920);
        // When a required child is missing, id holds the id that was not found.
        int id;
        // Checks run in the order iv_icon, tv_nickname, tv_nid, and whichever is missing first is
        // the one reported.
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(view, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            TextView tvNickname = ViewBindings.findChildViewById(view, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_nid;
            TextView tvNid = ViewBindings.findChildViewById(view, id);
            if (tvNid == null) {
                break missingId;
            }

            return new ItemPartyPresentOrderInventoryInfoBinding((ConstraintLayout) view, ivIcon,
                    tvNickname, tvNid);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemPartyPresentOrderInventoryInfoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean is boxed to fit the Object array, while Boolean.TYPE in the Class array
        // records that the parameter is the primitive boolean.
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[]{inflater,parent,new Boolean(attachToParent)}, new Class[]{LayoutInflater.class,ViewGroup.class,Boolean.TYPE}, null, thunderHolder, true, 17919)) {
            return (ItemPartyPresentOrderInventoryInfoBinding) ThunderUtil.drop(new Object[]{inflater,parent,new Boolean(attachToParent)}, new Class[]{LayoutInflater.class,ViewGroup.class,Boolean.TYPE}, null, thunderHolder, true, 17919);
        }
        ThunderUtil.canTrace(17919);
        // Inflating with attachToRoot false returns the layout's own root rather than parent, so
        // the cast in bind sees the ConstraintLayout; attaching is done separately below.
        Object root = inflater.inflate(R.layout.item_party_present_order_inventory_info, parent, false);
        // A true flag with a null parent fails with NullPointerException at addView, so callers
        // that pass no parent must pass false.
        if (attachToParent) {
            parent.addView((View) root);
        }
        // If the layout lacks a child, this throws after the view may already have been added to
        // parent.
        return ItemPartyPresentOrderInventoryInfoBinding.bind((View) root);
    }

}
