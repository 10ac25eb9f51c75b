/*
 * Binds a LinearLayout root whose descendants are a nested LinearLayout, three ImageViews and four
 * TextViews, each kept in a typed final field. bind offers the call to thunderPatch first. It then
 * looks up each child by id in order inside a labeled block. The first lookup that finds nothing
 * breaks out with id still holding that id, and the method throws a NullPointerException carrying
 * its resource name. The constructor is private, so only bind creates instances.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutEquipDetailInfoKolBinding implements ViewBinding {
    /**
     * Static hook checked at the start of every bind; when it is null, binding always goes through
     * the lookups below.
     */
    public static Thunder thunderPatch;
    /**
     * Root as received by bind and cast to LinearLayout; it is kept private and reached through
     * getRoot.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * A descendant of the root, never the root itself, because findChildViewById searches only
     * below rootView.
     */
    @NonNull
    public final LinearLayout mainContainer;

    @NonNull
    public final ImageView kolPriceGoodIcon;

    @NonNull
    public final ImageView kolPriceTipsIcon;

    @NonNull
    public final ImageView typeIcon;

    @NonNull
    public final TextView disclaimerTip;

    @NonNull
    public final TextView kolContent;

    @NonNull
    public final TextView kolPrice;

    @NonNull
    public final TextView kolTipsAdd;

    /**
     * Private; receives views that bind has already checked to be non-null and stores them without
     * further checks.
     */
    private LayoutEquipDetailInfoKolBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout mainContainer, @NonNull ImageView kolPriceGoodIcon,
            @NonNull ImageView kolPriceTipsIcon, @NonNull ImageView typeIcon,
            @NonNull TextView disclaimerTip, @NonNull TextView kolContent,
            @NonNull TextView kolPrice, @NonNull TextView kolTipsAdd) {
        this.rootLayout = rootView;
        this.mainContainer = mainContainer;
        this.kolPriceGoodIcon = kolPriceGoodIcon;
        this.kolPriceTipsIcon = kolPriceTipsIcon;
        this.typeIcon = typeIcon;
        this.disclaimerTip = disclaimerTip;
        this.kolContent = kolContent;
        this.kolPrice = kolPrice;
        this.kolTipsAdd = kolTipsAdd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * rootView must already be inflated and must contain all eight ids; there is no inflate method
     * here, so the caller supplies the tree.
     */
    @NonNull
    public static LayoutEquipDetailInfoKolBinding bind(@NonNull View rootView) {
        // Hand the call to the patch if it takes over this method.
        if (thunderPatch != null
                && ThunderUtil.canDrop(new Object[]{rootView}, new Class[]{View.class}, null,
                thunderPatch, true, 16097)) {
            return (LayoutEquipDetailInfoKolBinding) ThunderUtil.drop(new Object[]{rootView},
                    new Class[]{View.class}, null, thunderPatch, true, 16097);
        }
        // This key matches the one given to canDrop and drop above, linking the hook check and the
        // trace to bind.
        ThunderUtil.canTrace(16097);
        int id;
        missingId:
        {
            // Lookups run in this order, so if both container_main and tv_kol_price are absent,
            // the message names container_main.
            id = R.id.container_main;
            LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missingId;
            }

            id = R.id.iv_kol_price_good;
            ImageView kolPriceGoodIcon = ViewBindings.findChildViewById(rootView, id);
            if (kolPriceGoodIcon == null) {
                break missingId;
            }

            id = R.id.iv_kol_price_tips;
            ImageView kolPriceTipsIcon = ViewBindings.findChildViewById(rootView, id);
            if (kolPriceTipsIcon == null) {
                break missingId;
            }

            id = R.id.iv_type;
            ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
            if (typeIcon == null) {
                break missingId;
            }

            id = R.id.tip_disclaimer;
            TextView disclaimerTip = ViewBindings.findChildViewById(rootView, id);
            if (disclaimerTip == null) {
                break missingId;
            }

            id = R.id.tv_kol_content;
            TextView kolContent = ViewBindings.findChildViewById(rootView, id);
            if (kolContent == null) {
                break missingId;
            }

            id = R.id.tv_kol_price;
            TextView kolPrice = ViewBindings.findChildViewById(rootView, id);
            if (kolPrice == null) {
                break missingId;
            }

            id = R.id.tv_kol_tips_add;
            TextView kolTipsAdd = ViewBindings.findChildViewById(rootView, id);
            if (kolTipsAdd == null) {
                break missingId;
            }

            // The root is cast only after all eight lookups succeed, so a non-LinearLayout root
            // fails here with ClassCastException.
            return new LayoutEquipDetailInfoKolBinding((LinearLayout) rootView, mainContainer,
                    kolPriceGoodIcon, kolPriceTipsIcon, typeIcon, disclaimerTip, kolContent,
                    kolPrice, kolTipsAdd);
        }
        // Reached only through a break; getResourceName turns the failing id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
