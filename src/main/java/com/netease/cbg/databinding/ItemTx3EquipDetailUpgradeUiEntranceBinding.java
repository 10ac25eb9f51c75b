/*
 * Builds the binding for the upgrade entrance item layout. inflate creates the view tree and
 * passes its root to bind. bind looks up the icon and name children and stores them, with the
 * root, in a binding whose fields never change. Both static factories first offer the call to the
 * shared static thunder hook, and do the work themselves only when the hook is absent or declines.
 * If a child is missing, bind throws rather than returning a partly filled binding.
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
import com.netease.cbg.widget.RoundLinearLayout;

public final class ItemTx3EquipDetailUpgradeUiEntranceBinding implements ViewBinding {
    @NonNull
    private final RoundLinearLayout rootView;

    @NonNull
    public final ImageView ivEntranceIcon;

    @NonNull
    public final TextView tvEntranceName;

    @NonNull
    public final RoundLinearLayout unbind;

    private ItemTx3EquipDetailUpgradeUiEntranceBinding(
        @NonNull RoundLinearLayout rootView,
        @NonNull ImageView ivEntranceIcon,
        @NonNull TextView tvEntranceName,
        @NonNull RoundLinearLayout unbind
    ) {
        this.rootView = rootView;
        this.ivEntranceIcon = ivEntranceIcon;
        this.tvEntranceName = tvEntranceName;
        this.unbind = unbind;
    }

    @Override
    @NonNull
    public RoundLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTx3EquipDetailUpgradeUiEntranceBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Hands the call to an installed Thunder hook when it accepts it.
        if (thunder != null) {
            Class[] types = {LayoutInflater.class, ViewGroup.class, boolean.class};
            // The arguments are boxed into an Object[] in the same order as the types array, and
            // the same number is later given to canTrace. When canDrop returns true, nothing is
            // inflated, and the result of drop is cast and returned as it is.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, types, null, thunder, true, 18042)) {
                return (ItemTx3EquipDetailUpgradeUiEntranceBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, types, null, thunder, true, 18042);
            }
        }
        ThunderUtil.canTrace(18042);
        // Inflating with the parent but without attaching lets the parent supply layout params for
        // the root. Attaching by hand afterwards means bind always gets the item root rather than
        // the parent. If attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.item_tx3_equip_detail_upgrade_ui_entrance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemTx3EquipDetailUpgradeUiEntranceBinding.bind(root);
    }

    @NonNull
    public static ItemTx3EquipDetailUpgradeUiEntranceBinding bind(@NonNull View rootView) {
        // Hands the call to an installed Thunder hook when it accepts it.
        if (thunder != null) {
            Class[] types = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, types, null, thunder, true, 18043)) {
                return (ItemTx3EquipDetailUpgradeUiEntranceBinding) ThunderUtil.drop(new Object[]{rootView}, types, null, thunder, true, 18043);
            }
        }
        ThunderUtil.canTrace(18043);
        int id;
        // id is set inside each lookup call. After a break it therefore holds the id of the first
        // child not found, and that id is turned into the resource name shown in the exception.
        missingId: {
            ImageView ivEntranceIcon = ViewBindings.findChildViewById(rootView, id = R.id.iv_entrance_icon);
            if (ivEntranceIcon == null) {
                break missingId;
            }

            TextView tvEntranceName = ViewBindings.findChildViewById(rootView, id = R.id.tv_entrance_name);
            if (tvEntranceName == null) {
                break missingId;
            }

            // The root itself must be a RoundLinearLayout, otherwise this cast throws
            // ClassCastException.
            RoundLinearLayout unbind = (RoundLinearLayout) rootView;

            return new ItemTx3EquipDetailUpgradeUiEntranceBinding((RoundLinearLayout) rootView, ivEntranceIcon,
                tvEntranceName, unbind);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * This one static field is shared by every call of inflate and bind. While it is null, both
     * methods go straight to the layout work.
     */
    static public Thunder thunder;
 }
