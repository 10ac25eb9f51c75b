/*
 * Binds the item_equip_category_card layout into typed public fields: a ConstraintLayout root
 * holding an image, a RoundLinearLayout card, a RelativeLayout for price and count, a
 * PriceTextView and four text views. inflate builds the tree and passes it to bind. bind finds the
 * eight children by id in a fixed order, then either constructs the binding or throws with the
 * resource name of the first absent id. Each static method checks the static thunder hook first
 * and returns ThunderUtil.drop's result when canDrop accepts; otherwise it calls canTrace with its
 * own number and takes the normal path.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.RoundLinearLayout;
import com.netease.xyqcbg.widget.PriceTextView;

public final class ItemEquipCategoryCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCategoryImage;

    /**
     * RoundLinearLayout and PriceTextView are project widget types, so bind's lookups for these
     * ids succeed only when the layout uses these classes or subclasses of them.
     */
    @NonNull
    public final RoundLinearLayout layoutLeftCard;

    @NonNull
    public final RelativeLayout layoutSellPriceAndCount;

    @NonNull
    public final PriceTextView tvCategoryLowestEquipPrice;

    @NonNull
    public final TextView tvCategoryName;

    @NonNull
    public final TextView tvCategorySumupDesc;

    @NonNull
    public final TextView tvCategoryTotalSellCount;

    @NonNull
    public final TextView tvNoSellCount;

    /**
     * Private; bind calls it only after every lookup has returned a non-null view, so all eight
     * child fields are set.
     */
    private ItemEquipCategoryCardBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull ImageView ivCategoryImage,
                                         @NonNull RoundLinearLayout layoutLeftCard,
                                         @NonNull RelativeLayout layoutSellPriceAndCount,
                                         @NonNull PriceTextView tvCategoryLowestEquipPrice,
                                         @NonNull TextView tvCategoryName,
                                         @NonNull TextView tvCategorySumupDesc,
                                         @NonNull TextView tvCategoryTotalSellCount,
                                         @NonNull TextView tvNoSellCount) {
        this.rootView = rootView;
        this.ivCategoryImage = ivCategoryImage;
        this.layoutLeftCard = layoutLeftCard;
        this.layoutSellPriceAndCount = layoutSellPriceAndCount;
        this.tvCategoryLowestEquipPrice = tvCategoryLowestEquipPrice;
        this.tvCategoryName = tvCategoryName;
        this.tvCategorySumupDesc = tvCategorySumupDesc;
        this.tvCategoryTotalSellCount = tvCategoryTotalSellCount;
        this.tvNoSellCount = tvNoSellCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEquipCategoryCardBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Reads the static hook field directly; when canDrop accepts the three arguments, drop's
        // result is returned and no layout is inflated.
        if (thunder != null) {
            Class[] paramTypes = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null, thunder, true, 17733)) {
                return (ItemEquipCategoryCardBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null, thunder, true, 17733);
            }
        }
        ThunderUtil.canTrace(17733);
        // Inflating unattached while still passing parent keeps the root's layout params resolved
        // against parent, and leaves attaching to the explicit step below.
        View root = inflater.inflate(R.layout.item_equip_category_card, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEquipCategoryCardBinding bind(@NonNull View rootView) {
        // Local copy of the static hook, so the null check and both calls use the same reference.
        Thunder thunder = ItemEquipCategoryCardBinding.thunder;
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunder, true, 17734)) {
                return (ItemEquipCategoryCardBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null, thunder, true, 17734);
            }
        }
        ThunderUtil.canTrace(17734);
        // Leaves the block with the id of the first missing child view.
        int id;
        // Each lookup stores its id first, so a break leaves the failing id behind. Example: if
        // iv_category_image, layout_left_card and layout_sell_price_and_count are found but
        // tv_category_lowest_equip_price is not, id is left as R.id.tv_category_lowest_equip_price
        // and the last four ids are never searched.
        missingId: {
            id = R.id.iv_category_image;
            ImageView ivCategoryImage = ViewBindings.findChildViewById(rootView, id);
            if (ivCategoryImage == null) {
                break missingId;
            }

            id = R.id.layout_left_card;
            RoundLinearLayout layoutLeftCard = ViewBindings.findChildViewById(rootView, id);
            if (layoutLeftCard == null) {
                break missingId;
            }

            id = R.id.layout_sell_price_and_count;
            RelativeLayout layoutSellPriceAndCount = ViewBindings.findChildViewById(rootView, id);
            if (layoutSellPriceAndCount == null) {
                break missingId;
            }

            id = R.id.tv_category_lowest_equip_price;
            // Assigning the generic lookup result to PriceTextView casts it, so a view of another
            // class with this id throws ClassCastException instead of breaking out.
            PriceTextView tvCategoryLowestEquipPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvCategoryLowestEquipPrice == null) {
                break missingId;
            }

            id = R.id.tv_category_name;
            TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
            if (tvCategoryName == null) {
                break missingId;
            }

            id = R.id.tv_category_sumup_desc;
            TextView tvCategorySumupDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvCategorySumupDesc == null) {
                break missingId;
            }

            id = R.id.tv_category_total_sell_count;
            TextView tvCategoryTotalSellCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCategoryTotalSellCount == null) {
                break missingId;
            }

            id = R.id.tv_no_sell_count;
            TextView tvNoSellCount = ViewBindings.findChildViewById(rootView, id);
            if (tvNoSellCount == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed; the root cast then requires rootView
            // to be a ConstraintLayout.
            return new ItemEquipCategoryCardBinding((ConstraintLayout) rootView, ivCategoryImage,
                    layoutLeftCard, layoutSellPriceAndCount, tvCategoryLowestEquipPrice,
                    tvCategoryName, tvCategorySumupDesc, tvCategoryTotalSellCount, tvNoSellCount);
        }
        // getResourceName returns the package:id/entry form of the failing id, giving a readable
        // name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Static hook shared by inflate and bind; while null, both always run their normal layout
     * path.
     */
    public static Thunder thunder;
}
