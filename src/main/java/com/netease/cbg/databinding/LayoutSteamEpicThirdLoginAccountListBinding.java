/*
 * Holds typed references to the views of the layout_steam_epic_third_login_account_list layout.
 * inflate builds the view tree and hands its root to bind, which looks up the three required
 * children by ID and wraps them, with the root, in a new instance. Before either static method
 * runs its own body, a non-null thunderState lets ThunderUtil.canDrop decide whether the value
 * from ThunderUtil.drop is returned instead. A missing child makes bind throw NullPointerException
 * naming the first absent ID.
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

public final class LayoutSteamEpicThirdLoginAccountListBinding implements ViewBinding {
    /**
     * Shared by both static methods; while it is null they skip the ThunderUtil.canDrop check and
     * run their own bodies.
     */
    public static Thunder thunderState;
    /**
     * The view passed to bind, and the value getRoot returns; bind casts it to LinearLayout, so a
     * root of another type throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout containerChannelAccountList;
    @NonNull
    public final ImageView ivChannelIcon;
    @NonNull
    public final TextView tvChannelName;

    private LayoutSteamEpicThirdLoginAccountListBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout containerChannelAccountList, @NonNull ImageView ivChannelIcon, @NonNull TextView tvChannelName) {
        this.rootLayout = rootLayout;
        this.containerChannelAccountList = containerChannelAccountList;
        this.ivChannelIcon = ivChannelIcon;
        this.tvChannelName = tvChannelName;
    }

    @NonNull
    public static LayoutSteamEpicThirdLoginAccountListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When canDrop returns true for these arguments, the ThunderUtil.drop result is returned
        // as is and no layout is inflated; canDrop, drop and canTrace all get the same number.
        if (thunderState != null) {
            Class clsArr[] = new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunderState, true, 18934)) {
                return (LayoutSteamEpicThirdLoginAccountListBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunderState, true, 18934);
            }
        }
        ThunderUtil.canTrace(18934);
        // Passing parent with false lets the inflater give the root layout params from parent
        // without attaching it; attaching is done below by hand.
        View root = inflater.inflate(R.layout.layout_steam_epic_third_login_account_list, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSteamEpicThirdLoginAccountListBinding bind(@NonNull View rootView) {
        if (thunderState != null) {
            Class clsArr[] = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunderState, true, 18935)) {
                return (LayoutSteamEpicThirdLoginAccountListBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunderState, true, 18935);
            }
        }
        ThunderUtil.canTrace(18935);
        // id is updated before each lookup, so when a check fails it still holds the ID that was
        // not found; for example, if iv_channel_icon is absent, the exception names that ID.
        int id = R.id.container_channel_account_list;
        LinearLayout containerChannelAccountList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (containerChannelAccountList != null) {
            id = R.id.iv_channel_icon;
            ImageView ivChannelIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivChannelIcon != null) {
                id = R.id.tv_channel_name;
                TextView tvChannelName = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvChannelName != null) {
                    return new LayoutSteamEpicThirdLoginAccountListBinding((LinearLayout) rootView, containerChannelAccountList, ivChannelIcon, tvChannelName);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
