/*
 * Binds the item_recent_select layout: a ConstraintLayout root with a divider, three ImageViews, a
 * FlowLayout and three TextViews, all exposed as public final fields. inflate creates the view
 * tree and passes its root to bind. bind finds all eight children by id in a fixed order and fails
 * on the first one that is absent. Both factories first give the static thunder a chance, via
 * ThunderUtil.canDrop and drop, to supply the binding. Otherwise they call canTrace and run
 * normally.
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
import com.netease.cbgbase.widget.FlowLayout;

public final class ItemRecentSelectBinding implements ViewBinding {
    /**
     * The field is static and public, so one assignment affects every call to inflate and bind of
     * this class.
     */
    public static Thunder thunder;
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView editIcon;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView moreIcon;

    @NonNull
    public final FlowLayout tagLayout;

    @NonNull
    public final TextView normalText;

    @NonNull
    public final TextView selectName;

    @NonNull
    public final TextView setNormalText;

    /**
     * Only bind calls this, after all eight lookups have returned non-null views.
     */
    private ItemRecentSelectBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
                                    @NonNull ImageView editIcon, @NonNull ImageView icon,
                                    @NonNull ImageView moreIcon, @NonNull FlowLayout tagLayout,
                                    @NonNull TextView normalText, @NonNull TextView selectName,
                                    @NonNull TextView setNormalText) {
        this.rootView = rootView;
        this.divider = divider;
        this.editIcon = editIcon;
        this.icon = icon;
        this.moreIcon = moreIcon;
        this.tagLayout = tagLayout;
        this.normalText = normalText;
        this.selectName = selectName;
        this.setNormalText = setNormalText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecentSelectBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            // attachToParent is boxed into the Object array while Boolean.TYPE records the
            // primitive parameter type, which keeps the two arrays aligned by position.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 17970)) {
                return (ItemRecentSelectBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 17970);
            }
        }
        ThunderUtil.canTrace(17970);
        // Inflating with attach set to false still lets parent shape the root's layout params. The
        // root is added below only when asked, and that path requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_recent_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecentSelectBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 17971)) {
                return (ItemRecentSelectBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 17971);
            }
        }
        ThunderUtil.canTrace(17971);
        int id;
        // The labeled block gives early exits: any null result breaks out to the exception code.
        // Falling through to the return means all eight views exist.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.iv_edit;
            ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
            if (editIcon == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
            if (moreIcon == null) {
                break missingId;
            }

            id = R.id.layout_tag;
            // If a view with this id has an incompatible type, this assignment throws
            // ClassCastException instead of reporting the view as missing.
            FlowLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagLayout == null) {
                break missingId;
            }

            id = R.id.tv_normal;
            TextView normalText = ViewBindings.findChildViewById(rootView, id);
            if (normalText == null) {
                break missingId;
            }

            id = R.id.tv_select_name;
            TextView selectName = ViewBindings.findChildViewById(rootView, id);
            if (selectName == null) {
                break missingId;
            }

            id = R.id.tv_set_normal;
            TextView setNormalText = ViewBindings.findChildViewById(rootView, id);
            if (setNormalText == null) {
                break missingId;
            }

            // This cast succeeds only if the root is a ConstraintLayout.
            return new ItemRecentSelectBinding((ConstraintLayout) rootView, divider, editIcon, icon,
                    moreIcon, tagLayout, normalText, selectName, setNormalText);
        }
        // id still holds the lookup that failed. For example, if divider, iv_edit and iv_icon were
        // found but iv_more was not, id is R.id.iv_more and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
