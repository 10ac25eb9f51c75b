/*
 * Binds a LinearLayout item from item_party_recent_chosen_for_present that has an icon, a nickname
 * text and an nid text. inflate builds the view, adds it to the parent only on request, and
 * returns bind applied to that root. bind searches for the three children and fails with the
 * resource name of the first one absent. A set thunderHolder lets ThunderUtil answer either call
 * before any inflation or lookup happens.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ItemPartyRecentChosenForPresentBinding implements ViewBinding {
    /**
     * A single static slot consulted by both bind and inflate; when it is null, both always take
     * their normal path.
     */
    public static Thunder thunderHolder;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvNid;

    private ItemPartyRecentChosenForPresentBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivIcon, @NonNull TextView tvNickname, @NonNull TextView tvNid) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvNickname = tvNickname;
        this.tvNid = tvNid;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPartyRecentChosenForPresentBinding bind(@NonNull View view) {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[]{view}, new Class[]{View.class}, null, thunderHolder, true, 17923)) {
            return (ItemPartyRecentChosenForPresentBinding) ThunderUtil.drop(new Object[]{view}, new Class[]{View.class}, null, thunderHolder, true, 17923);
        }
        ThunderUtil.canTrace(17923);
        // When a required child is missing, id holds the id that was not found.
        int id;
        // Break target for failed lookups: control jumps past the return to the exception code
        // below, with id left at the id just searched.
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

            return new ItemPartyRecentChosenForPresentBinding((LinearLayout) view, ivIcon,
                    tvNickname, tvNid);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemPartyRecentChosenForPresentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When this branch returns, no layout is inflated and parent is left unchanged.
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[]{inflater,parent,new Boolean(attachToParent)}, new Class[]{LayoutInflater.class,ViewGroup.class,Boolean.TYPE}, null, thunderHolder, true, 17922)) {
            return (ItemPartyRecentChosenForPresentBinding) ThunderUtil.drop(new Object[]{inflater,parent,new Boolean(attachToParent)}, new Class[]{LayoutInflater.class,ViewGroup.class,Boolean.TYPE}, null, thunderHolder, true, 17922);
        }
        ThunderUtil.canTrace(17922);
        // Passing parent with attachToRoot false lets the inflater use parent for the root's
        // layout params without adding it yet, and the call returns the item's LinearLayout root.
        Object root = inflater.inflate(R.layout.item_party_recent_chosen_for_present, parent, false);
        // Requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView((View) root);
        }
        return ItemPartyRecentChosenForPresentBinding.bind((View) root);
    }

}
