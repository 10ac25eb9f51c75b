/*
 * Binds the dialog_can_migrate_server layout to typed fields: a LinearLayout root and nine
 * children, including buttons, text, an icon, an empty-state layout and a RecyclerView. The
 * one-argument inflate forwards with no parent and no attaching. The three-argument inflate
 * inflates the layout detached, adds it to the parent if asked, and hands the root to bind. bind
 * looks up every child by ID in a fixed order and throws a NullPointerException naming the first
 * absent one. All three static methods first consult the static thunder field through ThunderUtil,
 * which can return a binding directly.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class DialogCanMigrateServerBinding implements ViewBinding {
    /**
     * Shared by the three static methods. When it is null, none of them calls ThunderUtil.canDrop,
     * and the lookup path always runs.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final LinearLayout emptyView;

    @NonNull
    public final TextView equipSubDesc;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final LinearLayout layoutEquipSubDesc;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvResultTitle;

    @NonNull
    public final TextView tvServerInfo;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, which passes views it has already checked for
     * null.
     */
    private DialogCanMigrateServerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnConfirm,
                                          @NonNull LinearLayout emptyView, @NonNull TextView equipSubDesc,
                                          @NonNull ImageView ivIcon, @NonNull LinearLayout layoutEquipSubDesc,
                                          @NonNull RecyclerView recyclerView, @NonNull TextView tvResultTitle,
                                          @NonNull TextView tvServerInfo, @NonNull TextView tvTitle) {
        this.root = rootView;
        this.btnConfirm = btnConfirm;
        this.emptyView = emptyView;
        this.equipSubDesc = equipSubDesc;
        this.ivIcon = ivIcon;
        this.layoutEquipSubDesc = layoutEquipSubDesc;
        this.recyclerView = recyclerView;
        this.tvResultTitle = tvResultTitle;
        this.tvServerInfo = tvServerInfo;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogCanMigrateServerBinding inflate(@NonNull LayoutInflater inflater) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater}, clsArr, null, thunder, true, 16623)) {
                return (DialogCanMigrateServerBinding) ThunderUtil.drop(new Object[]{inflater}, clsArr, null, thunder, true, 16623);
            }
        }
        ThunderUtil.canTrace(16623);
        // Delegates with parent null and attachToParent false. The returned root has no parent and
        // no parent layout params.
        return DialogCanMigrateServerBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCanMigrateServerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            // A true canDrop makes drop's result, cast to this class, the return value, and
            // inflation is skipped.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 16624)) {
                return (DialogCanMigrateServerBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 16624);
            }
        }
        ThunderUtil.canTrace(16624);
        // The false flag here makes inflate return the layout root itself, which bind needs.
        // Adding it to the parent happens in the next step instead.
        View root = inflater.inflate(R.layout.dialog_can_migrate_server, parent, false);
        // Needs a non-null parent when true, because parent is used here without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCanMigrateServerBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 16625)) {
                return (DialogCanMigrateServerBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 16625);
            }
        }
        ThunderUtil.canTrace(16625);

        int id;
        // id is assigned before each search, so after a break it names exactly the view that
        // failed.
        missingId:
        {
            id = R.id.btn_confirm;
            // The checks follow the order of the constructor's arguments. The first null stops
            // everything, so only one missing view is ever reported.
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.empty_view;
            LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.equip_sub_desc;
            TextView equipSubDesc = ViewBindings.findChildViewById(rootView, id);
            if (equipSubDesc == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.layout_equip_sub_desc;
            LinearLayout layoutEquipSubDesc = ViewBindings.findChildViewById(rootView, id);
            if (layoutEquipSubDesc == null) {
                break missingId;
            }

            // This ID is written recyclerView in R.id, unlike the underscore names around it, so
            // the reference has to track that exact name.
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_result_title;
            TextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvResultTitle == null) {
                break missingId;
            }

            id = R.id.tv_server_info;
            TextView tvServerInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvServerInfo == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout. A layout whose root has another type throws
            // ClassCastException here.
            return new DialogCanMigrateServerBinding((LinearLayout) rootView, btnConfirm, emptyView, equipSubDesc,
                    ivIcon, layoutEquipSubDesc, recyclerView, tvResultTitle, tvServerInfo, tvTitle);
        }
        // For example, if all views up to tv_result_title exist but tv_server_info does not, id is
        // R.id.tv_server_info, and the message carries that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
