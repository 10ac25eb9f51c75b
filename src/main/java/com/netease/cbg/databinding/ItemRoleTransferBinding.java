/*
 * Binds the item_role_transfer layout, whose LinearLayout root is exposed twice: through getRoot
 * and through the contentLayout field. inflate produces the view and hands it to bind. bind casts
 * the root, then finds three ImageViews and five TextViews by id, stopping at the first one that
 * is absent. Each factory first lets the static thunder supply a result through ThunderUtil. Only
 * otherwise does it trace the call and do the work itself.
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

public final class ItemRoleTransferBinding implements ViewBinding {
    /**
     * This field is public, static and shared by both factories. While it is null, the ThunderUtil
     * hand-off is skipped.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the same object as rootView, not a separate child view.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView checkIcon;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView platformIcon;

    @NonNull
    public final TextView disableDesc;

    @NonNull
    public final TextView serverInfo;

    @NonNull
    public final TextView subDesc;

    @NonNull
    public final TextView targetDesc;

    @NonNull
    public final TextView title;

    /**
     * Receives the root twice, once as rootView and once as contentLayout. Only bind calls this
     * constructor.
     */
    private ItemRoleTransferBinding(@NonNull LinearLayout rootView,
                                    @NonNull LinearLayout contentLayout, @NonNull ImageView checkIcon,
                                    @NonNull ImageView icon, @NonNull ImageView platformIcon,
                                    @NonNull TextView disableDesc, @NonNull TextView serverInfo,
                                    @NonNull TextView subDesc, @NonNull TextView targetDesc,
                                    @NonNull TextView title) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.checkIcon = checkIcon;
        this.icon = icon;
        this.platformIcon = platformIcon;
        this.disableDesc = disableDesc;
        this.serverInfo = serverInfo;
        this.subDesc = subDesc;
        this.targetDesc = targetDesc;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRoleTransferBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            // When canDrop approves, the result of drop is returned as this binding and nothing is
            // inflated.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 17988)) {
                return (ItemRoleTransferBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 17988);
            }
        }
        ThunderUtil.canTrace(17988);
        // The parent is used here for layout params only. Adding the root to it happens next and
        // requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_role_transfer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRoleTransferBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 17989)) {
                return (ItemRoleTransferBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 17989);
            }
        }
        ThunderUtil.canTrace(17989);
        // The root layout is also exposed as the content layout.
        LinearLayout contentLayout = (LinearLayout) rootView;
        // The root cast above runs before any lookup, so a root that is not a LinearLayout fails
        // with ClassCastException even when every child is present.
        int id;
        // Lookups run in a fixed order and id is set before each one, so breaking out leaves id
        // naming the first child that was not found.
        missingId: {
            id = R.id.iv_check;
            ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkIcon == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.iv_platform;
            ImageView platformIcon = ViewBindings.findChildViewById(rootView, id);
            if (platformIcon == null) {
                break missingId;
            }

            id = R.id.tv_disable_desc;
            TextView disableDesc = ViewBindings.findChildViewById(rootView, id);
            if (disableDesc == null) {
                break missingId;
            }

            id = R.id.tv_server_info;
            TextView serverInfo = ViewBindings.findChildViewById(rootView, id);
            if (serverInfo == null) {
                break missingId;
            }

            id = R.id.tv_sub_desc;
            TextView subDesc = ViewBindings.findChildViewById(rootView, id);
            if (subDesc == null) {
                break missingId;
            }

            id = R.id.tv_target_desc;
            TextView targetDesc = ViewBindings.findChildViewById(rootView, id);
            if (targetDesc == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // rootView is cast again here. It is the same object as contentLayout, so both fields
            // refer to one view.
            return new ItemRoleTransferBinding((LinearLayout) rootView, contentLayout, checkIcon,
                    icon, platformIcon, disableDesc, serverInfo, subDesc, targetDesc, title);
        }
        // For example, if iv_check, iv_icon and iv_platform were found but tv_disable_desc was
        // not, id equals R.id.tv_disable_desc. getResourceName turns that id into the full
        // resource name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
