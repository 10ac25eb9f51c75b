/*
 * Binds the item_bargain_message_view layout, a ConstraintLayout root with an icon, two text views
 * and a countdown text view. Either inflate overload ends in the three-argument one, which
 * inflates, optionally attaches to the parent, and calls bind. bind looks up the four children in
 * order and throws at the first missing one. Each factory method first consults the static thunder
 * field, and while it is set ThunderUtil may supply the result instead.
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
import com.netease.cbgbase.widget.CountDownTextView;

public final class ItemBargainMessageViewBinding implements ViewBinding {
    public static Thunder thunder;
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView ivEquipIcon;

    @NonNull
    public final TextView tvMessageTime;

    @NonNull
    public final CountDownTextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    private ItemBargainMessageViewBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView ivEquipIcon, @NonNull TextView tvMessageTime,
            @NonNull CountDownTextView tvSubtitle, @NonNull TextView tvTitle) {
        this.root = root;
        this.ivEquipIcon = ivEquipIcon;
        this.tvMessageTime = tvMessageTime;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Same as calling the overload below with a null parent and false.
     */
    @NonNull
    public static ItemBargainMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
        if (thunder != null) {
            Class[] type = {LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater},type,null, thunder,true,17630)) {
                return (ItemBargainMessageViewBinding) ThunderUtil.drop(new Object[]{inflater},type,null,thunder,true,17630);
            }
        }
        ThunderUtil.canTrace(17630);
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBargainMessageViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean argument is boxed so it fits into the Object array handed to ThunderUtil
        // along with the other two arguments.
        if (thunder != null) {
            Class[] type = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater,parent,new Boolean(attachToParent)},type,null, thunder,true,17631)) {
                return (ItemBargainMessageViewBinding) ThunderUtil.drop(new Object[]{inflater,parent,new Boolean(attachToParent)},type,null,thunder,true,17631);
            }
        }
        ThunderUtil.canTrace(17631);
        // Inflating with attachToRoot false makes the inflater return the new layout root rather
        // than the parent, which bind needs because it casts that root to ConstraintLayout.
        View root = inflater.inflate(R.layout.item_bargain_message_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects a view inflated from this layout. A missing child ends the lookups at that point,
     * and the method then throws with that child's resource name.
     */
    @NonNull
    public static ItemBargainMessageViewBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] type = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView},type,null, thunder,true,17632)) {
                return (ItemBargainMessageViewBinding) ThunderUtil.drop(new Object[]{rootView},type,null,thunder,true,17632);
            }
        }
        ThunderUtil.canTrace(17632);

        int id;
        missingId: {
            id = R.id.iv_equip_icon;
            ImageView ivEquipIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivEquipIcon == null) {
                break missingId;
            }

            id = R.id.tv_message_time;
            TextView tvMessageTime = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageTime == null) {
                break missingId;
            }

            // The found view is typed as CountDownTextView, so a tv_subtitle of another class
            // fails here with ClassCastException rather than reaching the missing-view exception.
            id = R.id.tv_subtitle;
            CountDownTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ItemBargainMessageViewBinding((ConstraintLayout) rootView, ivEquipIcon,
                    tvMessageTime, tvSubtitle, tvTitle);
        }
        // Reached only through a break, so id is the first of the four ids whose lookup returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
