/*
 * Binds a list item layout that holds a register-now button, an item container, a register advise
 * block, an on-sale price tip, and three views for a similar price range and entry. inflate builds
 * the layout from R.layout.equip_list_item_publish_idel and then calls bind, so both routes end in
 * the same lookup and the same static thunder check. Unlike the other bindings, bind fetches the
 * last three views before checking any of them, then works out which one was missing for the error
 * message.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class EquipListItemPublishIdelBinding implements ViewBinding {
    public static Thunder thunder;
    @NonNull
    public final Button registerNowButton;
    @NonNull
    public final FrameLayout layoutEquipItemContainer;
    /**
     * Typed only as View, so callers get no widget-specific methods; like layoutSimiPriceEntry, it
     * must still be present for bind to succeed.
     */
    @NonNull
    public final View layoutSimiPriceRange;
    @NonNull
    public final TextView tvSimiPriceRange;
    @NonNull
    public final View layoutSimiPriceEntry;
    @NonNull
    public final LinearLayout registerAdviseLayout;
    @NonNull
    public final TextView onsalePriceTip;
    @NonNull
    private final LinearLayout root;

    /**
     * The parameter order differs from the field order: the three price range views come last.
     */
    private EquipListItemPublishIdelBinding(@NonNull LinearLayout rootView, @NonNull Button registerNowButton2, @NonNull FrameLayout equipItemContainer2, @NonNull LinearLayout registerAdviseLayout2, @NonNull TextView onsalePriceTip2,
            @NonNull View layoutSimiPriceRange, @NonNull TextView tvSimiPriceRange, @NonNull View layoutSimiPriceEntry) {
        this.root = rootView;
        this.registerNowButton = registerNowButton2;
        this.layoutEquipItemContainer = equipItemContainer2;
        this.layoutSimiPriceRange = layoutSimiPriceRange;
        this.tvSimiPriceRange = tvSimiPriceRange;
        this.layoutSimiPriceEntry = layoutSimiPriceEntry;
        this.registerAdviseLayout = registerAdviseLayout2;
        this.onsalePriceTip = onsalePriceTip2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static EquipListItemPublishIdelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        Thunder thunder2 = thunder;
        if (thunder2 != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToRoot)}, clsArr, null, thunder2, true, 16981)) {
                return (EquipListItemPublishIdelBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToRoot)}, clsArr, null, thunder, true, 16981);
            }
        }
        ThunderUtil.canTrace(16981);
        // Inflates with attachToRoot false and adds the view by hand, so the binding's root is the
        // inflated LinearLayout and not parent; when attachToRoot is true, parent must be non-null
        // because addView is called on it directly.
        View root2 = inflater.inflate(R.layout.equip_list_item_publish_idel, parent, false);
        if (attachToRoot) {
            parent.addView(root2);
        }
        // bind repeats the hook check under its own constant, 16982.
        return bind(root2);
    }

    @NonNull
    public static EquipListItemPublishIdelBinding bind(@NonNull View rootView) {
        Thunder thunder2 = thunder;
        if (thunder2 != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder2, true, 16982)) {
                return (EquipListItemPublishIdelBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 16982);
            }
        }
        ThunderUtil.canTrace(16982);
        int i = R.id.button_register_now;
        Button registerNowButton2 = (Button) ViewBindings.findChildViewById(rootView, i);
        if (registerNowButton2 != null) {
            i = R.id.layout_equip_item_container;
            FrameLayout equipItemContainer2 = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
            if (equipItemContainer2 != null) {
                i = R.id.layout_register_advise;
                LinearLayout registerAdviseLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                if (registerAdviseLayout2 != null) {
                    i = R.id.onsale_price_tip;
                    TextView onsalePriceTip2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (onsalePriceTip2 != null) {
                        // These three lookups do not stop early and each one overwrites i, so
                        // afterwards i always names layout_simi_price_entry, whichever view
                        // actually failed.
                        i = R.id.layout_simi_price_range;
                        View layoutSimiPriceRange = ViewBindings.findChildViewById(rootView, i);
                        i = R.id.tv_simi_price_range;
                        TextView tvSimiPriceRange = ViewBindings.findChildViewById(rootView, i);
                        i = R.id.layout_simi_price_entry;
                        View layoutSimiPriceEntry = ViewBindings.findChildViewById(rootView, i);
                        if (layoutSimiPriceRange != null && tvSimiPriceRange != null && layoutSimiPriceEntry != null) {
                            return new EquipListItemPublishIdelBinding((LinearLayout) rootView, registerNowButton2, equipItemContainer2, registerAdviseLayout2, onsalePriceTip2,
                                    layoutSimiPriceRange, tvSimiPriceRange, layoutSimiPriceEntry);
                        }
                        // Picks the first missing id in lookup order for the message: if
                        // layout_simi_price_range is present but tv_simi_price_range is null, i
                        // becomes tv_simi_price_range even when the entry view is also missing.
                        i = layoutSimiPriceRange == null ? R.id.layout_simi_price_range : tvSimiPriceRange == null ? R.id.tv_simi_price_range : R.id.layout_simi_price_entry;
                    }
                }
            }
        }
        // Reached from any failed check; earlier checks leave i at the id that returned null, and
        // the check above resets it for the last three.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
