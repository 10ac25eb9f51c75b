/*
 * Wraps an already-inflated list-item layout whose root is a LinearLayout and exposes each
 * required child as a typed, final field, so callers need not repeat findViewById calls. The
 * static bind method is the only way to get an instance. It first lets the static thunder hook
 * supply the result, then makes a trace call, then looks up every child id in a fixed order and
 * hands them all to the private constructor. If any lookup returns null, no instance is built and
 * a NullPointerException naming the first missing id is thrown. The thunder field is the only
 * shared state, and because it is static, one value governs every call.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.PriceTextView;

/**
 * Holds references only: nothing here inflates, attaches or changes a view, so the view tree stays
 * with whoever supplied the root.
 */
public final class EquipListItemSubLayoutRightBinding implements ViewBinding {
    /**
     * Root of the bound layout, returned by getRoot. It is the same object as rootContainer,
     * because bind passes rootView cast to LinearLayout for both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnQuickBargain;

    @NonNull
    public final TextView goodsSpecialPrice;

    @NonNull
    public final TextView idleEquipVisitorText;

    @NonNull
    public final ImageView imagePriceTip;

    @NonNull
    public final ImageView ivAddToCart;

    @NonNull
    public final ImageView ivCollectCouponNew;

    @NonNull
    public final ImageView ivCollectInCollectFunction;

    @NonNull
    public final ImageView ivLike;

    @NonNull
    public final ImageView ivProtectLock;

    @NonNull
    public final ImageView ivTimeServer;

    @NonNull
    public final LinearLayout layoutCollectDesc;

    @NonNull
    public final ConstraintLayout layoutCollectFunction;

    /**
     * Not looked up by id: bind fills it with rootView itself, so it holds the root under a public
     * name.
     */
    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final LinearLayout layoutQuickBuy;

    /**
     * Typed as PriceTextView, so the view with id price_text_view must be that class or a
     * subclass. Otherwise bind fails with a ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final PriceTextView priceTextView;

    @NonNull
    public final TextView tvActivityPriceTag;

    @NonNull
    public final TextView tvAskSplitInList;

    @NonNull
    public final TextView tvCollect;

    @NonNull
    public final TextView tvCollectInCollectFunction;

    @NonNull
    public final TextView tvEquipPriceLabel;

    @NonNull
    public final TextView tvFeeDesc;

    @NonNull
    public final TextView tvFindSimilar;

    @NonNull
    public final TextView tvLowestPrice;

    @NonNull
    public final PriceTextView tvOldPrice;

    @NonNull
    public final TextView tvOriginPrice;

    @NonNull
    public final TextView tvPriceDownTips;

    @NonNull
    public final TextView tvSeeMarketPrice;

    @NonNull
    public final TextView tvSellTime;

    @NonNull
    public final TextView tvTipsFreeCharge;

    /**
     * Private, so bind is the only way in, and it relies on its caller to have null-checked every
     * argument. Parameters are positional and many share a type, so this order must stay in step
     * with the call in bind, or two TextViews could silently swap fields.
     */
    private EquipListItemSubLayoutRightBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView btnQuickBargain, @NonNull TextView goodsSpecialPrice,
            @NonNull TextView idleEquipVisitorText, @NonNull ImageView imagePriceTip,
            @NonNull ImageView ivAddToCart, @NonNull ImageView ivCollectCouponNew,
            @NonNull ImageView ivCollectInCollectFunction, @NonNull ImageView ivLike,
            @NonNull ImageView ivProtectLock, @NonNull ImageView ivTimeServer,
            @NonNull LinearLayout layoutCollectDesc, @NonNull ConstraintLayout layoutCollectFunction,
            @NonNull LinearLayout rootContainer, @NonNull LinearLayout layoutQuickBuy,
            @NonNull PriceTextView priceTextView, @NonNull TextView tvActivityPriceTag,
            @NonNull TextView tvAskSplitInList, @NonNull TextView tvCollect,
            @NonNull TextView tvCollectInCollectFunction, @NonNull TextView tvEquipPriceLabel,
            @NonNull TextView tvFeeDesc, @NonNull TextView tvFindSimilar,
            @NonNull TextView tvLowestPrice, @NonNull PriceTextView tvOldPrice,
            @NonNull TextView tvOriginPrice, @NonNull TextView tvPriceDownTips,
            @NonNull TextView tvSeeMarketPrice, @NonNull TextView tvSellTime,
            @NonNull TextView tvTipsFreeCharge) {
        this.rootView = rootView;
        this.btnQuickBargain = btnQuickBargain;
        this.goodsSpecialPrice = goodsSpecialPrice;
        this.idleEquipVisitorText = idleEquipVisitorText;
        this.imagePriceTip = imagePriceTip;
        this.ivAddToCart = ivAddToCart;
        this.ivCollectCouponNew = ivCollectCouponNew;
        this.ivCollectInCollectFunction = ivCollectInCollectFunction;
        this.ivLike = ivLike;
        this.ivProtectLock = ivProtectLock;
        this.ivTimeServer = ivTimeServer;
        this.layoutCollectDesc = layoutCollectDesc;
        this.layoutCollectFunction = layoutCollectFunction;
        this.rootContainer = rootContainer;
        this.layoutQuickBuy = layoutQuickBuy;
        this.priceTextView = priceTextView;
        this.tvActivityPriceTag = tvActivityPriceTag;
        this.tvAskSplitInList = tvAskSplitInList;
        this.tvCollect = tvCollect;
        this.tvCollectInCollectFunction = tvCollectInCollectFunction;
        this.tvEquipPriceLabel = tvEquipPriceLabel;
        this.tvFeeDesc = tvFeeDesc;
        this.tvFindSimilar = tvFindSimilar;
        this.tvLowestPrice = tvLowestPrice;
        this.tvOldPrice = tvOldPrice;
        this.tvOriginPrice = tvOriginPrice;
        this.tvPriceDownTips = tvPriceDownTips;
        this.tvSeeMarketPrice = tvSeeMarketPrice;
        this.tvSellTime = tvSellTime;
        this.tvTipsFreeCharge = tvTipsFreeCharge;
    }

    /**
     * Satisfies ViewBinding with the narrower LinearLayout return type, which Java allows as a
     * covariant override.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Produces the binding for rootView, which must be this layout's LinearLayout root. If the
     * hook takes the call, its object is returned. Otherwise every child must be present, and the
     * first absent one ends the call with an exception.
     */
    @NonNull
    public static EquipListItemSubLayoutRightBinding bind(@NonNull View rootView) {
        // thunder is a static field with no initializer, so it starts as null; until some code
        // assigns it, this step is skipped and bind goes straight to the lookups.
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            // The argument is wrapped in an Object array with a matching type array. null goes
            // where a receiver would be, since bind is static. The same constant 15854 is passed
            // to canDrop, drop and canTrace in this method.
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunder, true, 15854)) {
                // When canDrop answers true, drop's result is cast and returned as is, so no child
                // lookup, null check or trace call happens. A result of another type fails here
                // with a ClassCastException.
                return ((EquipListItemSubLayoutRightBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null, thunder, true, 15854));
            }
        }
        // Runs on every call the hook does not take, before any lookup; whatever it returns is not
        // used.
        ThunderUtil.canTrace(15854);
        // Leaves the block with the id of the first missing child view.
        int id;
        // Each step writes id before its lookup, so after a break id still holds the failing id
        // for the message built below. Moving a write after its lookup would report the previous
        // view instead.
        missingId: {
            // Lookups run in this fixed order and stop at the first null, so only one missing view
            // is reported per call. If both btn_quick_bargain and tv_collect were absent, the
            // error would name btn_quick_bargain.
            id = R.id.btn_quick_bargain;
            // findChildViewById's result type is inferred from the variable. A view with this id
            // that is not an ImageView therefore raises ClassCastException here instead of taking
            // the null branch.
            ImageView btnQuickBargain = ViewBindings.findChildViewById(rootView, id);
            if (btnQuickBargain == null) {
                break missingId;
            }

            id = R.id.goods_special_price;
            TextView goodsSpecialPrice = ViewBindings.findChildViewById(rootView, id);
            if (goodsSpecialPrice == null) {
                break missingId;
            }

            id = R.id.idle_equip_visitor_text;
            TextView idleEquipVisitorText = ViewBindings.findChildViewById(rootView, id);
            if (idleEquipVisitorText == null) {
                break missingId;
            }

            id = R.id.imageview_price_tip;
            ImageView imagePriceTip = ViewBindings.findChildViewById(rootView, id);
            if (imagePriceTip == null) {
                break missingId;
            }

            id = R.id.iv_add_to_cart;
            ImageView ivAddToCart = ViewBindings.findChildViewById(rootView, id);
            if (ivAddToCart == null) {
                break missingId;
            }

            id = R.id.iv_collect_coupon_new;
            ImageView ivCollectCouponNew = ViewBindings.findChildViewById(rootView, id);
            if (ivCollectCouponNew == null) {
                break missingId;
            }

            id = R.id.iv_collect_in_collect_function;
            ImageView ivCollectInCollectFunction = ViewBindings.findChildViewById(rootView, id);
            if (ivCollectInCollectFunction == null) {
                break missingId;
            }

            id = R.id.iv_like;
            ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
            if (ivLike == null) {
                break missingId;
            }

            id = R.id.iv_protect_lock;
            ImageView ivProtectLock = ViewBindings.findChildViewById(rootView, id);
            if (ivProtectLock == null) {
                break missingId;
            }

            id = R.id.iv_time_server;
            ImageView ivTimeServer = ViewBindings.findChildViewById(rootView, id);
            if (ivTimeServer == null) {
                break missingId;
            }

            id = R.id.layout_collect_desc;
            LinearLayout layoutCollectDesc = ViewBindings.findChildViewById(rootView, id);
            if (layoutCollectDesc == null) {
                break missingId;
            }

            id = R.id.layout_collect_function;
            ConstraintLayout layoutCollectFunction = ViewBindings.findChildViewById(rootView, id);
            if (layoutCollectFunction == null) {
                break missingId;
            }

            // Needs no lookup and leaves id unchanged. A root that is not a LinearLayout fails
            // this cast with ClassCastException, which bypasses the missing-view message.
            LinearLayout rootContainer = (LinearLayout) rootView;

            id = R.id.layout_quick_buy;
            LinearLayout layoutQuickBuy = ViewBindings.findChildViewById(rootView, id);
            if (layoutQuickBuy == null) {
                break missingId;
            }

            id = R.id.price_text_view;
            PriceTextView priceTextView = ViewBindings.findChildViewById(rootView, id);
            if (priceTextView == null) {
                break missingId;
            }

            id = R.id.tv_activity_price_tag;
            TextView tvActivityPriceTag = ViewBindings.findChildViewById(rootView, id);
            if (tvActivityPriceTag == null) {
                break missingId;
            }

            id = R.id.tv_ask_split_in_list;
            TextView tvAskSplitInList = ViewBindings.findChildViewById(rootView, id);
            if (tvAskSplitInList == null) {
                break missingId;
            }

            id = R.id.tv_collect;
            TextView tvCollect = ViewBindings.findChildViewById(rootView, id);
            if (tvCollect == null) {
                break missingId;
            }

            id = R.id.tv_collect_in_collect_function;
            TextView tvCollectInCollectFunction = ViewBindings.findChildViewById(rootView, id);
            if (tvCollectInCollectFunction == null) {
                break missingId;
            }

            id = R.id.tv_equip_price_label;
            TextView tvEquipPriceLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvEquipPriceLabel == null) {
                break missingId;
            }

            id = R.id.tv_fee_desc;
            TextView tvFeeDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvFeeDesc == null) {
                break missingId;
            }

            id = R.id.tv_find_similar;
            TextView tvFindSimilar = ViewBindings.findChildViewById(rootView, id);
            if (tvFindSimilar == null) {
                break missingId;
            }

            id = R.id.tv_lowest_price;
            TextView tvLowestPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvLowestPrice == null) {
                break missingId;
            }

            id = R.id.tv_old_price;
            // Like priceTextView, this is a PriceTextView, while tv_origin_price and
            // tv_lowest_price are plain TextViews; changing the class of any of them in the layout
            // means changing the type here as well.
            PriceTextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvOldPrice == null) {
                break missingId;
            }

            id = R.id.tv_origin_price;
            TextView tvOriginPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginPrice == null) {
                break missingId;
            }

            id = R.id.tv_price_down_tips;
            TextView tvPriceDownTips = ViewBindings.findChildViewById(rootView, id);
            if (tvPriceDownTips == null) {
                break missingId;
            }

            id = R.id.tv_see_market_price;
            TextView tvSeeMarketPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeMarketPrice == null) {
                break missingId;
            }

            id = R.id.tv_sell_time;
            TextView tvSellTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSellTime == null) {
                break missingId;
            }

            // Last of 28 lookups. Passing it means every local handed to the constructor is
            // non-null, matching the NonNull annotations on the fields.
            id = R.id.tv_tips_free_charge;
            TextView tvTipsFreeCharge = ViewBindings.findChildViewById(rootView, id);
            if (tvTipsFreeCharge == null) {
                break missingId;
            }

            // rootView is cast a second time for the private root field; both casts act on the
            // same object, so rootView and rootContainer end up identical.
            return new EquipListItemSubLayoutRightBinding((LinearLayout) rootView, btnQuickBargain,
                    goodsSpecialPrice, idleEquipVisitorText, imagePriceTip, ivAddToCart,
                    ivCollectCouponNew, ivCollectInCollectFunction, ivLike, ivProtectLock,
                    ivTimeServer, layoutCollectDesc, layoutCollectFunction, rootContainer,
                    layoutQuickBuy, priceTextView, tvActivityPriceTag, tvAskSplitInList, tvCollect,
                    tvCollectInCollectFunction, tvEquipPriceLabel, tvFeeDesc, tvFindSimilar,
                    tvLowestPrice, tvOldPrice, tvOriginPrice, tvPriceDownTips, tvSeeMarketPrice,
                    tvSellTime, tvTipsFreeCharge);
        }
        // Reached only through a break, so id is the first missing view. getResourceName turns it
        // into package:type/entry form, so a missing tv_sell_time gives a message ending in
        // id/tv_sell_time.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so callers are not forced to catch it. No partial binding
        // escapes, because the constructor was never called.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    /**
     * Static and public, so it is shared by all calls to bind; while it stays null, the hook step
     * at the top of bind is skipped.
     */
    public static Thunder thunder;
 }
