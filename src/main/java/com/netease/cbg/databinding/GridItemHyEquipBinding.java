/*
 * Binds the three child views of a grid item whose root is a RatioFrameLayout: two ImageViews and
 * a TextView. inflate creates the view from R.layout.grid_item_hy_equip and passes it to bind.
 * bind looks up each child in order and either builds the binding or throws naming the first
 * absent id. When hyEquipThunder is set, ThunderUtil can answer either method first.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.RatioFrameLayout;

public final class GridItemHyEquipBinding implements ViewBinding {
    /**
     * Static, so it is shared across instances. While it is null, neither method calls canDrop or
     * drop.
     */
    public static Thunder hyEquipThunder;
    @NonNull
    public final ImageView equipImageView;

    @NonNull
    public final ImageView qualityBackgroundImageView;

    @NonNull
    private final RatioFrameLayout rootFrameLayout;

    @NonNull
    public final TextView nameTextView;

    private GridItemHyEquipBinding(@NonNull RatioFrameLayout rootView, @NonNull ImageView equipImageView, @NonNull ImageView qualityBackgroundImageView, @NonNull TextView nameTextView) {
        this.rootFrameLayout = rootView;
        this.equipImageView = equipImageView;
        this.qualityBackgroundImageView = qualityBackgroundImageView;
        this.nameTextView = nameTextView;
    }

    @NonNull
    public static GridItemHyEquipBinding bind(@NonNull View rootView) {
        if (hyEquipThunder != null) {
            Class[] clsArr = {View.class};
            // When canDrop returns true for this argument list and the number 17453, drop's result
            // replaces the whole lookup.
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, hyEquipThunder, true, 17453)) {
                return (GridItemHyEquipBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, hyEquipThunder, true, 17453);
            }
        }
        ThunderUtil.canTrace(17453);
        String missingId;
        // i holds the current id. If iv_equip is found but iv_quality_background is not, the
        // NullPointerException names iv_quality_background and tv_name is never searched.
        int i = R.id.iv_equip;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_equip);
        if (imageView != null) {
            i = R.id.iv_quality_background;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_quality_background);
            if (imageView2 != null) {
                i = R.id.tv_name;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_name);
                if (textView != null) {
                    // The root must be a RatioFrameLayout. The cast happens only after all three
                    // lookups pass.
                    return new GridItemHyEquipBinding((RatioFrameLayout) rootView, imageView, imageView2, textView);
                }
            }
        }
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static GridItemHyEquipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (hyEquipThunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, hyEquipThunder, true, 17452)) {
                return (GridItemHyEquipBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, hyEquipThunder, true, 17452);
            }
        }
        ThunderUtil.canTrace(17452);
        // attachToRoot is false so that attaching happens below, only when asked. A given parent
        // still sets the layout params, and parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.grid_item_hy_equip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RatioFrameLayout getRoot() {
        return this.rootFrameLayout;
    }
}
