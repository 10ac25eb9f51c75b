/*
 * Binds the views of the activity_share_to_game_friend layout, whose root is a LinearLayout, into
 * one object that holds a typed reference to each of seven child views. Both inflate overloads end
 * in bind. The one-argument form delegates to the three-argument form with no parent, and that
 * form inflates the layout, optionally attaches it, then binds it. Every static entry point first
 * consults the shared static thunder hook. When the hook is set and ThunderUtil.canDrop agrees,
 * the result of ThunderUtil.drop is returned and the normal path never runs.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.FlowListView;

public final class ActivityShareToGameFriendBinding implements ViewBinding {
    /**
     * Public and static, so one value is shared by every entry point of this class. While it stays
     * null, inflate and bind skip the interception check and go straight to their canTrace call.
     */
    public static Thunder thunder;
    /**
     * Root of the bound hierarchy, returned by getRoot; bind sets it by casting the view it was
     * given, so it is the same object the caller supplied.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FlowListView flowListView;

    @NonNull
    public final ImageView ivChangeNickName;

    @NonNull
    public final LinearLayout layoutToolbar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View toolbarBottomLine;

    @NonNull
    public final TextView tvNickName;

    @NonNull
    public final View viewMessageLocation;

    /**
     * Reached only through bind, which builds an instance only after every lookup succeeded, so no
     * field of a returned binding is null.
     */
    private ActivityShareToGameFriendBinding(@NonNull LinearLayout rootView,
            @NonNull FlowListView flowListView, @NonNull ImageView ivChangeNickName,
            @NonNull LinearLayout layoutToolbar, @NonNull Toolbar toolbar,
            @NonNull View toolbarBottomLine, @NonNull TextView tvNickName,
            @NonNull View viewMessageLocation) {
        this.rootView = rootView;
        this.flowListView = flowListView;
        this.ivChangeNickName = ivChangeNickName;
        this.layoutToolbar = layoutToolbar;
        this.toolbar = toolbar;
        this.toolbarBottomLine = toolbarBottomLine;
        this.tvNickName = tvNickName;
        this.viewMessageLocation = viewMessageLocation;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShareToGameFriendBinding inflate(@NonNull LayoutInflater inflater) {
        // The argument and type arrays describe this call to ThunderUtil. The number 16389 is
        // passed unchanged to canDrop, drop and canTrace, and each method here uses its own
        // number.
        if (thunder != null) {
            Class[] argTypes = new Class[]{LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater}, argTypes, null, thunder, true, 16389)) {
                return (ActivityShareToGameFriendBinding) ThunderUtil.drop(new Object[]{inflater}, argTypes, null, thunder, true, 16389);
            }
        }
        ThunderUtil.canTrace(16389);
        // Passing null and false inflates the layout without a parent and leaves it unattached,
        // through the three-argument overload below.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShareToGameFriendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null, thunder, true, 16390)) {
                return (ActivityShareToGameFriendBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null, thunder, true, 16390);
            }
        }
        ThunderUtil.canTrace(16390);
        // attachToParent is passed as false here and the view is added by hand below, so inflate
        // returns the layout's own root rather than the parent, which is what bind must receive.
        View root = inflater.inflate(R.layout.activity_share_to_game_friend, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShareToGameFriendBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 16391)) {
                return (ActivityShareToGameFriendBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder, true, 16391);
            }
        }
        ThunderUtil.canTrace(16391);
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A break out of this labelled block skips the constructor and lands on the throw below,
        // with id still holding the id whose lookup returned null. For example, a layout lacking
        // tv_nick_name fails after the first five lookups succeed, and the message names
        // tv_nick_name.
        missingId: {
            id = R.id.flowListView;
            FlowListView flowListView = ViewBindings.findChildViewById(rootView, id);
            if (flowListView == null) {
                break missingId;
            }

            id = R.id.iv_change_nick_name;
            ImageView ivChangeNickName = ViewBindings.findChildViewById(rootView, id);
            if (ivChangeNickName == null) {
                break missingId;
            }

            id = R.id.layout_toolbar;
            LinearLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
            if (layoutToolbar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_bottom_line;
            View toolbarBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBottomLine == null) {
                break missingId;
            }

            id = R.id.tv_nick_name;
            TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
            if (tvNickName == null) {
                break missingId;
            }

            id = R.id.view_message_location;
            View viewMessageLocation = ViewBindings.findChildViewById(rootView, id);
            if (viewMessageLocation == null) {
                break missingId;
            }

            // The cast assumes the bound view is a LinearLayout; any other root type raises
            // ClassCastException here even when all children were found.
            return new ActivityShareToGameFriendBinding((LinearLayout) rootView, flowListView,
                    ivChangeNickName, layoutToolbar, toolbar, toolbarBottomLine, tvNickName,
                    viewMessageLocation);
        }
        // Reached only after a break; getResourceName turns the numeric id of the failed lookup
        // into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
