/*
 * Builds a holder for the wallet and coupon entrance layout, whose root is a ConstraintLayout, by
 * resolving twelve child views by ID in a fixed order. bind first offers the call to ThunderUtil
 * when the static thunderData is set. Otherwise it walks a chain of nested null checks, and only
 * when every lookup succeeds does it call the private constructor, which copies each view into a
 * final field. A missing child ends the chain and becomes a NullPointerException naming that
 * child's resource.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.tracker.widget.ExposureView;
import com.netease.xyqcbg.widget.PriceTextView;

public final class LayoutWalletCouponEntranceBinding implements ViewBinding {

  /**
   * Shared by all calls; when it is null, bind goes straight to the lookups.
   */
  public static Thunder thunderData;
    @NonNull
    public static LayoutWalletCouponEntranceBinding bind(@NonNull View paramView) {
        Thunder thunder = thunderData;
        if (thunder != null) {
            Class[] arrayOfClass = new Class[] { View.class };
            // A true result from canDrop makes bind return the cast value of ThunderUtil.drop,
            // called with the same arguments and constant, instead of building a binding.
            if (ThunderUtil.canDrop(new Object[] { paramView }, arrayOfClass, null, thunder, true, 19028))
                return (LayoutWalletCouponEntranceBinding)ThunderUtil.drop(new Object[] { paramView }, arrayOfClass, null, thunderData, true, 19028);
        } 
        ThunderUtil.canTrace(19028);
        // i is reassigned just before each lookup, so after a failure it still holds the ID that
        // returned null. For example, if icon_wallet is absent, lookups stop there and the
        // exception names icon_wallet, not any later ID.
        int i = R.id.change_balance_config_icon;
        ImageView imageView1 = (ImageView)ViewBindings.findChildViewById(paramView, R.id.change_balance_config_icon);
        if (imageView1 != null) {
            i = R.id.coupon_entrance;
            ConstraintLayout constraintLayout1 = (ConstraintLayout)ViewBindings.findChildViewById(paramView, R.id.coupon_entrance);
            if (constraintLayout1 != null) {
                i = R.id.divide_view;
                // divide_view is kept as a plain View, so a view of any type with that ID passes.
                // The other lookups cast to a specific widget class and throw ClassCastException
                // if the types differ.
                View view = ViewBindings.findChildViewById(paramView, R.id.divide_view);
                if (view != null) {
                    i = R.id.hide_balance_view;
                    LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(paramView, R.id.hide_balance_view);
                    if (linearLayout != null) {
                        i = R.id.icon_coupon;
                        ImageView imageView2 = (ImageView)ViewBindings.findChildViewById(paramView, R.id.icon_coupon);
                        if (imageView2 != null) {
                            i = R.id.icon_wallet;
                            ImageView imageView3 = (ImageView)ViewBindings.findChildViewById(paramView, R.id.icon_wallet);
                            if (imageView3 != null) {
                                i = R.id.iv_wallet_red_point;
                                ImageView imageView4 = (ImageView)ViewBindings.findChildViewById(paramView, R.id.iv_wallet_red_point);
                                if (imageView4 != null) {
                                    i = R.id.my_wallet_balance;
                                    // my_wallet_balance must be a PriceTextView, not a plain
                                    // TextView, or the cast fails.
                                    PriceTextView priceTextView = (PriceTextView)ViewBindings.findChildViewById(paramView, R.id.my_wallet_balance);
                                    if (priceTextView != null) {
                                        i = R.id.tv_coupon_tips_text;
                                        TextView textView = (TextView)ViewBindings.findChildViewById(paramView, R.id.tv_coupon_tips_text);
                                        if (textView != null) {
                                            i = R.id.view_exposure;
                                            ExposureView exposureView = (ExposureView)ViewBindings.findChildViewById(paramView, R.id.view_exposure);
                                            if (exposureView != null) {
                                                i = R.id.wallet_balance_layout;
                                                RelativeLayout relativeLayout = (RelativeLayout)ViewBindings.findChildViewById(paramView, R.id.wallet_balance_layout);
                                                if (relativeLayout != null) {
                                                    i = R.id.wallet_entrance;
                                                    ConstraintLayout constraintLayout2 = (ConstraintLayout)ViewBindings.findChildViewById(paramView, R.id.wallet_entrance);
                                                    // The root is cast to ConstraintLayout only here,
                                                    // after all twelve lookups succeed, so a missing
                                                    // child is reported before a wrongly typed root
                                                    // would be.
                                                    if (constraintLayout2 != null)
                                                        return new LayoutWalletCouponEntranceBinding((ConstraintLayout)paramView, imageView1, constraintLayout1, view, linearLayout, imageView2, imageView3, imageView4, priceTextView, textView, exposureView, relativeLayout, constraintLayout2); 
                                                } 
                                            } 
                                        } 
                                    } 
                                } 
                            } 
                        } 
                    } 
                } 
            } 
        } 
        // getResourceName turns the failing ID back into its full resource name for the exception
        // message.
        String str = paramView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
    @NonNull
    public final ConstraintLayout couponEntrance;

    @NonNull
    public final View divideView;

    @NonNull
    public final LinearLayout hideBalanceView;

    @NonNull
    public final ImageView iconCoupon;

    @NonNull
    public final ImageView iconWallet;

    @NonNull
    public final PriceTextView myWalletBalance;

    @NonNull
    private final ConstraintLayout root;

    /**
     * Holds the view with ID tv_coupon_tips_text.
     */
    @NonNull
    public final TextView couponTipsText;

    /**
     * Holds the view with ID change_balance_config_icon, even though the field name differs.
     */
    @NonNull
    public final ImageView ivConfigIcon;

    /**
     * Holds the view with ID iv_wallet_red_point.
     */
    @NonNull
    public final ImageView walletRedPoint;

    @NonNull
    public final ExposureView viewExposure;

    @NonNull
    public final RelativeLayout walletBalanceLayout;

    @NonNull
    public final ConstraintLayout walletEntrance;

    /**
     * Arguments arrive in the same order as the lookups in bind, starting with the root. Several
     * parameters share a type, so reordering either side would still compile but put views into
     * the wrong fields.
     */
    private LayoutWalletCouponEntranceBinding(ConstraintLayout paramConstraintLayout1, ImageView paramImageView1, ConstraintLayout paramConstraintLayout2, View paramView, LinearLayout paramLinearLayout, ImageView paramImageView2, ImageView paramImageView3, ImageView paramImageView4, PriceTextView paramPriceTextView, TextView paramTextView, ExposureView paramExposureView, RelativeLayout paramRelativeLayout, ConstraintLayout paramConstraintLayout3) {
        this.root = paramConstraintLayout1;
        this.ivConfigIcon = paramImageView1;
        this.couponEntrance = paramConstraintLayout2;
        this.divideView = paramView;
        this.hideBalanceView = paramLinearLayout;
        this.iconCoupon = paramImageView2;
        this.iconWallet = paramImageView3;
        this.walletRedPoint = paramImageView4;
        this.myWalletBalance = paramPriceTextView;
        this.couponTipsText = paramTextView;
        this.viewExposure = paramExposureView;
        this.walletBalanceLayout = paramRelativeLayout;
        this.walletEntrance = paramConstraintLayout3;
    }
}
