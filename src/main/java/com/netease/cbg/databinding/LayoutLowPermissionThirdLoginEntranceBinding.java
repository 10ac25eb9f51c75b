/*
 * Binds a merge layout that places a third-party login entrance image and a tips text directly
 * inside a caller's container. inflate requires a parent, inflates the layout into it, and then
 * calls bind on that same parent. bind finds the two children by id and keeps the given view as
 * the root. Both methods first defer to ThunderUtil when the static thunder field is set and
 * canDrop accepts the call.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutLowPermissionThirdLoginEntranceBinding implements ViewBinding {
    /**
     * Shared static field; while null, inflate and bind always run their own lookup code.
     */
    public static Thunder thunder;
    @NonNull
    private final View root;

    @NonNull
    public final ImageView ivThirdAccountLoginEntrance;

    @NonNull
    public final TextView tvThirdLoginTips;

    /**
     * Private; only bind creates instances, after both child lookups succeed.
     */
    private LayoutLowPermissionThirdLoginEntranceBinding(@NonNull View root, @NonNull ImageView ivThirdAccountLoginEntrance, @NonNull TextView tvThirdLoginTips) {
        this.root = root;
        this.ivThirdAccountLoginEntrance = ivThirdAccountLoginEntrance;
        this.tvThirdLoginTips = tvThirdLoginTips;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    // Merge layout: inflated straight into the parent, which then serves as the root.
    @NonNull
    public static LayoutLowPermissionThirdLoginEntranceBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Thunder thunder = LayoutLowPermissionThirdLoginEntranceBinding.thunder;
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent}, clsArr, null, thunder, true, 18649)) {
                return (LayoutLowPermissionThirdLoginEntranceBinding) ThunderUtil.drop(new Object[]{inflater, parent}, clsArr, null, LayoutLowPermissionThirdLoginEntranceBinding.thunder, true, 18649);
            }
        }
        ThunderUtil.canTrace(18649);
        // This check runs only on the normal path, after the thunder branch, and rejects a null
        // parent before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the merged children straight to parent; its return
        // value is ignored because bind looks the children up from parent.
        inflater.inflate(R.layout.layout_low_permission_third_login_entrance, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutLowPermissionThirdLoginEntranceBinding bind(@NonNull View rootView) {
        Thunder thunder = LayoutLowPermissionThirdLoginEntranceBinding.thunder;
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 18650)) {
                return (LayoutLowPermissionThirdLoginEntranceBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, LayoutLowPermissionThirdLoginEntranceBinding.thunder, true, 18650);
            }
        }
        ThunderUtil.canTrace(18650);
        // i holds whichever id was searched last, so if tv_third_login_tips is not found, the
        // exception names tv_third_login_tips.
        int i = R.id.iv_third_account_login_entrance;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
        if (imageView != null) {
            i = R.id.tv_third_login_tips;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (textView != null) {
                return new LayoutLowPermissionThirdLoginEntranceBinding(rootView, imageView, textView);
            }
        }
        // Reached only when one of the two lookups returned null.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
