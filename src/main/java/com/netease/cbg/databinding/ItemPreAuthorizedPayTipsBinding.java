/*
 * Binds a ConstraintLayout tip item from item_pre_authorized_pay_tips, with an icon, a title and a
 * description text. There are two inflate overloads: the one-argument form forwards to the
 * three-argument form with no parent and no attaching. The three-argument form inflates,
 * optionally adds the root to parent, then calls bind. bind resolves the three children by id in a
 * fixed order or throws a NullPointerException naming the first missing one. Every static method
 * checks thunderHolder and ThunderUtil.canDrop first, and returns drop's object when that check
 * passes.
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

public final class ItemPreAuthorizedPayTipsBinding implements ViewBinding {
    /**
     * While this is null, all three static methods skip their ThunderUtil branch.
     */
    public static Thunder thunderHolder;
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvTitle;

    private ItemPreAuthorizedPayTipsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivIcon, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPreAuthorizedPayTipsBinding bind(@NonNull View view) {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[]{view}, new Class[]{View.class}, null, thunderHolder, true, 17941)) {
            return (ItemPreAuthorizedPayTipsBinding) ThunderUtil.drop(new Object[]{view}, new Class[]{View.class}, null, thunderHolder, true, 17941);
        }
        ThunderUtil.canTrace(17941);
        // When a required child is missing, id holds the id that was not found.
        int id;
        // Lookups run iv_icon, then tv_desc, then tv_title; e.g. with iv_icon present and tv_desc
        // missing, id ends as R.id.tv_desc and tv_title is never checked.
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(view, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(view, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ItemPreAuthorizedPayTipsBinding((ConstraintLayout) view, ivIcon, tvDesc,
                    tvTitle);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemPreAuthorizedPayTipsBinding inflate(@NonNull LayoutInflater inflater) {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[]{inflater}, new Class[]{LayoutInflater.class}, null, thunderHolder, true, 17939)) {
            return (ItemPreAuthorizedPayTipsBinding) ThunderUtil.drop(new Object[]{inflater}, new Class[]{LayoutInflater.class}, null, thunderHolder, true, 17939);
        }
        ThunderUtil.canTrace(17939);
        // The forwarded call runs its own canDrop check too, so a ThunderUtil result can come from
        // either overload. With a null parent, the root is not attached and gets no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPreAuthorizedPayTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[]{inflater,parent,new Boolean(attachToParent)}, new Class[]{LayoutInflater.class,ViewGroup.class,Boolean.TYPE}, null, thunderHolder, true, 17940)) {
            return (ItemPreAuthorizedPayTipsBinding) ThunderUtil.drop(new Object[]{inflater,parent,new Boolean(attachToParent)}, new Class[]{LayoutInflater.class,ViewGroup.class,Boolean.TYPE}, null, thunderHolder, true, 17940);
        }
        ThunderUtil.canTrace(17940);
        // attachToRoot is false here regardless of the flag, so the returned object is the item's
        // ConstraintLayout, which bind then casts.
        Object root = inflater.inflate(R.layout.item_pre_authorized_pay_tips, parent, false);
        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView((View) root);
        }
        return ItemPreAuthorizedPayTipsBinding.bind((View) root);
    }

}
