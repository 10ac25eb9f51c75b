/*
 * Binds the equipment-detail control layout. bind(View) takes an already inflated root, which must
 * be a LinearLayout, and looks up each required child by its resource ID. It hands the found views
 * to the private constructor, which stores them in public final fields that callers use directly.
 * Lookups run in a fixed order inside one labeled block, and the first missing view breaks out so
 * its ID can be turned into a resource name for the thrown NullPointerException. A static Thunder
 * hook, when set, can replace the whole lookup with its own result.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.RatioFrameLayout;
import com.netease.xyqcbg.widget.CartEntranceView;

/**
 * Holds one reference per required view. getRoot returns the LinearLayout passed to bind, so the
 * binding never inflates anything itself.
 */
public final class ActivityEquipDetailControlBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, as the ViewBinding interface requires.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnDueOffsale;

    @NonNull
    public final Button btnFastSell;

    @NonNull
    public final Button btnOffsale;

    @NonNull
    public final Button btnOpenBargain;

    @NonNull
    public final Button btnSale;

    @NonNull
    public final CartEntranceView cartEntranceView1;

    @NonNull
    public final LinearLayout layoutBargainSeller;

    /**
     * Same object as the root view. bind casts the root instead of looking up a child, so this
     * field and getRoot return one instance.
     */
    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final RatioFrameLayout layoutCart1;

    /**
     * A nested binding for an included tips layout rather than a raw view. Its own children are
     * resolved by LayoutCommonTopTipsBinding.bind.
     */
    @NonNull
    public final LayoutCommonTopTipsBinding layoutPreAuthorizedPayTips;

    @NonNull
    public final LinearLayout layoutSaleControl;

    @NonNull
    public final TextView tvAskSplit;

    @NonNull
    public final TextView tvDistributionTip;

    @NonNull
    public final TextView tvMyBargainText;

    @NonNull
    public final TextView tvRedRoundTip;

    @NonNull
    public final TextView txtSellerNotSellingStatus;

    /**
     * Private, so instances come only from bind after every view has been found non-null. It only
     * stores references and checks nothing.
     */
    private ActivityEquipDetailControlBinding(@NonNull LinearLayout rootView, @NonNull Button btnDueOffsale,
            @NonNull Button btnFastSell, @NonNull Button btnOffsale, @NonNull Button btnOpenBargain,
            @NonNull Button btnSale, @NonNull CartEntranceView cartEntranceView1,
            @NonNull LinearLayout layoutBargainSeller,
            @NonNull LinearLayout containerLayout, @NonNull RatioFrameLayout layoutCart1,
            @NonNull LayoutCommonTopTipsBinding layoutPreAuthorizedPayTips,
            @NonNull LinearLayout layoutSaleControl, @NonNull TextView tvAskSplit,
            @NonNull TextView tvDistributionTip, @NonNull TextView tvMyBargainText,
            @NonNull TextView tvRedRoundTip, @NonNull TextView txtSellerNotSellingStatus) {
        this.rootView = rootView;
        this.btnDueOffsale = btnDueOffsale;
        this.btnFastSell = btnFastSell;
        this.btnOffsale = btnOffsale;
        this.btnOpenBargain = btnOpenBargain;
        this.btnSale = btnSale;
        this.cartEntranceView1 = cartEntranceView1;
        this.layoutBargainSeller = layoutBargainSeller;
        this.containerLayout = containerLayout;
        this.layoutCart1 = layoutCart1;
        this.layoutPreAuthorizedPayTips = layoutPreAuthorizedPayTips;
        this.layoutSaleControl = layoutSaleControl;
        this.tvAskSplit = tvAskSplit;
        this.tvDistributionTip = tvDistributionTip;
        this.tvMyBargainText = tvMyBargainText;
        this.tvRedRoundTip = tvRedRoundTip;
        this.txtSellerNotSellingStatus = txtSellerNotSellingStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Static and mutable, so every call to bind in the process sees the same hook. While it is
     * null, bind always does its own lookup.
     */
    public static Thunder thunder;

    @NonNull
    public static ActivityEquipDetailControlBinding bind(@NonNull View rootView) {
        // Hand the call to the Thunder hook when one is set and it takes over this method
        Thunder hook = thunder;
        if (hook != null) {
            Class[] argTypes = new Class[] {View.class};
            // canDrop decides whether the hook handles this call. The number is the same key
            // passed to drop and canTrace below, so the three must change together.
            if (ThunderUtil.canDrop(new Object[]{ rootView }, argTypes, null, hook, true, 15929)) {
                // The result of drop is cast to this binding type, so a hook returning any other
                // non-null type fails here with ClassCastException.
                return (ActivityEquipDetailControlBinding) ThunderUtil.drop(new Object[]{ rootView }, argTypes, null, thunder, true, 15929);
            }
        }
        // Reached whenever the hook is absent or declines the call. The return value is ignored
        // and the normal lookup follows.
        ThunderUtil.canTrace(15929);
        // Holds the ID of the lookup in progress, so after a break it names exactly the view that
        // was missing.
        int id;
        // Each lookup sets id first, then breaks out on null, so lookups stop at the first missing
        // view. If btn_fast_sell and tv_ask_split were both absent, only btn_fast_sell would be
        // reported.
        missingId: {
            id = R.id.btn_due_offsale;
            Button btnDueOffsale = ViewBindings.findChildViewById(rootView, id);
            if (btnDueOffsale == null) {
                break missingId;
            }

            id = R.id.btn_fast_sell;
            Button btnFastSell = ViewBindings.findChildViewById(rootView, id);
            if (btnFastSell == null) {
                break missingId;
            }

            id = R.id.btn_offsale;
            Button btnOffsale = ViewBindings.findChildViewById(rootView, id);
            if (btnOffsale == null) {
                break missingId;
            }

            id = R.id.btn_open_bargain;
            Button btnOpenBargain = ViewBindings.findChildViewById(rootView, id);
            if (btnOpenBargain == null) {
                break missingId;
            }

            id = R.id.btn_sale;
            Button btnSale = ViewBindings.findChildViewById(rootView, id);
            if (btnSale == null) {
                break missingId;
            }

            id = R.id.cart_entrance_view_1;
            CartEntranceView cartEntranceView1 = ViewBindings.findChildViewById(rootView, id);
            if (cartEntranceView1 == null) {
                break missingId;
            }

            id = R.id.layout_bargain_seller;
            LinearLayout layoutBargainSeller = ViewBindings.findChildViewById(rootView, id);
            if (layoutBargainSeller == null) {
                break missingId;
            }

            // No lookup happens here: the root itself serves as the container. This cast throws
            // ClassCastException if the root is not a LinearLayout, before any later view is
            // checked.
            LinearLayout containerLayout = (LinearLayout) rootView;

            id = R.id.layout_cart_1;
            RatioFrameLayout layoutCart1 = ViewBindings.findChildViewById(rootView, id);
            if (layoutCart1 == null) {
                break missingId;
            }

            id = R.id.layout_pre_authorized_pay_tips;
            // Found as a plain View because it is the root of an included layout. The view is then
            // handed to the included layout's own binding.
            View layoutPreAuthorizedPayTips = ViewBindings.findChildViewById(rootView, id);
            if (layoutPreAuthorizedPayTips == null) {
                break missingId;
            }
            LayoutCommonTopTipsBinding binding_layoutPreAuthorizedPayTips = LayoutCommonTopTipsBinding.bind(layoutPreAuthorizedPayTips);

            id = R.id.layout_sale_control;
            LinearLayout layoutSaleControl = ViewBindings.findChildViewById(rootView, id);
            if (layoutSaleControl == null) {
                break missingId;
            }

            id = R.id.tv_ask_split;
            TextView tvAskSplit = ViewBindings.findChildViewById(rootView, id);
            if (tvAskSplit == null) {
                break missingId;
            }

            id = R.id.tv_distribution_tip;
            TextView tvDistributionTip = ViewBindings.findChildViewById(rootView, id);
            if (tvDistributionTip == null) {
                break missingId;
            }

            id = R.id.tv_my_bargain_text;
            TextView tvMyBargainText = ViewBindings.findChildViewById(rootView, id);
            if (tvMyBargainText == null) {
                break missingId;
            }

            id = R.id.tv_red_round_tip;
            TextView tvRedRoundTip = ViewBindings.findChildViewById(rootView, id);
            if (tvRedRoundTip == null) {
                break missingId;
            }

            id = R.id.txt_seller_not_selling_status;
            TextView txtSellerNotSellingStatus = ViewBindings.findChildViewById(rootView, id);
            if (txtSellerNotSellingStatus == null) {
                break missingId;
            }

            // Reached only when all lookups succeed. The root is cast again and passed as both
            // rootView and containerLayout.
            return new ActivityEquipDetailControlBinding((LinearLayout) rootView, btnDueOffsale,
                    btnFastSell, btnOffsale, btnOpenBargain, btnSale, cartEntranceView1,
                    layoutBargainSeller, containerLayout, layoutCart1, binding_layoutPreAuthorizedPayTips,
                    layoutSaleControl, tvAskSplit, tvDistributionTip, tvMyBargainText, tvRedRoundTip,
                    txtSellerNotSellingStatus);
        }
        // Only reached through a break, so id is the failing ID. getResourceName turns it into a
        // readable package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
