/*
 * Wraps a RelativeLayout-rooted item view, exposing a nested equipment binding plus four child
 * views found beneath the root. bind is the only factory. It looks the children up in a fixed
 * order, builds the nested binding from the equip_container view as soon as that view is found,
 * and throws NullPointerException naming the first missing ID. Before any of this, when the shared
 * static thunderState is set and ThunderUtil.canDrop accepts the root, the object from
 * ThunderUtil.drop is returned and no lookup happens.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ItemNeedChangePriceEquipBinding implements ViewBinding {
    public static Thunder thunderState;
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Built from the equip_container child, not from the root; its own lookups are done by
     * ListItemEquipNewBinding.bind.
     */
    @NonNull
    public final ListItemEquipNewBinding equipBinding;

    @NonNull
    public final LinearLayout itemRoot;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final TextView modifyPriceText;

    @NonNull
    public final TextView relativeImpressionText;

    private ItemNeedChangePriceEquipBinding(@NonNull RelativeLayout rootView,
                                            @NonNull ListItemEquipNewBinding equipBinding,
                                            @NonNull LinearLayout itemRoot, @NonNull ImageView closeIcon,
                                            @NonNull TextView modifyPriceText,
                                            @NonNull TextView relativeImpressionText) {
        this.rootView = rootView;
        this.equipBinding = equipBinding;
        this.itemRoot = itemRoot;
        this.closeIcon = closeIcon;
        this.modifyPriceText = modifyPriceText;
        this.relativeImpressionText = relativeImpressionText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNeedChangePriceEquipBinding bind(@NonNull View rootView) {
        if (thunderState != null) {
            Class[] paramTypes = {View.class
            };
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunderState, true, 17863)) {
                return (ItemNeedChangePriceEquipBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null, thunderState, true, 17863);
            }
        }
        // Reached only when thunderState is null or canDrop declined; the number matches the one
        // given to canDrop above.
        ThunderUtil.canTrace(17863);
        // id holds the view being looked up, so a missing one can be reported.
        int id;
        missingId:
        {
            id = R.id.equip_container;
            View equipContainer = ViewBindings.findChildViewById(rootView, id);
            if (equipContainer == null) {
                break missingId;
            }
            // Runs before item_root is looked up, so the nested binding is created even if a later
            // lookup then fails and the exception is thrown.
            ListItemEquipNewBinding equipBinding = ListItemEquipNewBinding.bind(equipContainer);

            id = R.id.item_root;
            LinearLayout itemRoot = ViewBindings.findChildViewById(rootView, id);
            if (itemRoot == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.tv_modify_price;
            TextView modifyPriceText = ViewBindings.findChildViewById(rootView, id);
            if (modifyPriceText == null) {
                break missingId;
            }

            id = R.id.tv_relatively_impression;
            TextView relativeImpressionText = ViewBindings.findChildViewById(rootView, id);
            if (relativeImpressionText == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup succeeds; a root that is not a
            // RelativeLayout throws ClassCastException at this point.
            return new ItemNeedChangePriceEquipBinding((RelativeLayout) rootView, equipBinding, itemRoot,
                    closeIcon, modifyPriceText, relativeImpressionText);
        }
        // id holds the last ID attempted; for example, a missing tv_modify_price leaves id at
        // R.id.tv_modify_price, and getResourceName turns it into the full resource name put in
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
