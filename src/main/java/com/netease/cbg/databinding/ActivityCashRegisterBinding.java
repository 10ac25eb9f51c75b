/*
 * Gives the cash-register screen typed access to its views, taken from a view tree that is already
 * inflated and whose root is a FrameLayout. The static bind method looks up each child by resource
 * ID in a fixed order. It wraps three included subtrees in their own binding classes and passes
 * everything to the private constructor. If any lookup comes back null, it throws an exception
 * that names the first missing ID. Before any lookup, a non-null static thunder lets ThunderUtil
 * return its own result instead. After construction the object only hands out the references it
 * was given, and getRoot returns the view passed to bind.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.ObservableScrollView;
import com.netease.cbgbase.widget.CountDownTextView;
import com.netease.xyqcbg.widget.PriceTextView;

public final class ActivityCashRegisterBinding implements ViewBinding {
    // When set, ThunderUtil may take over the calls of this class.
    public static Thunder thunder;

    @NonNull
    public final Button confirmPayButton;

    /**
     * Not a view but a nested binding, built by binding the subtree found under R.id.iv_float_ad,
     * so its own fields reach the views inside that include.
     */
    @NonNull
    public final LayoutCashRegisterAdvertiseBinding advertiseBinding;

    /**
     * Returned by getRoot. bind passes the same rootView object here and to frameLayout, so the
     * two fields are one view under two names.
     */
    @NonNull
    private final FrameLayout rootFrame;

    /**
     * The root view itself, cast in bind rather than found by ID, and identical to rootFrame.
     */
    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final LinearLayout feesTipLayout;

    @NonNull
    public final LinearLayout mainLayout;

    /**
     * Nested binding over the subtree found under R.id.layout_multi_pay_tip_include.
     * multiPayTipOuterLayout is looked up separately under
     * R.id.layout_multi_pay_tip_include_outer.
     */
    @NonNull
    public final ActivityWalletPayLayoutTipsBinding multiPayTipBinding;

    @NonNull
    public final LinearLayout multiPayTipOuterLayout;

    @NonNull
    public final LinearLayout payTypesLayout;

    @NonNull
    public final LinearLayout payTypes2Layout;

    @NonNull
    public final LinearLayout priceLayout;

    @NonNull
    public final PriceTextView priceTextView;

    @NonNull
    public final ObservableScrollView scrollView;

    @NonNull
    public final CountDownTextView countdownText;

    @NonNull
    public final TextView feesDiscountText;

    @NonNull
    public final TextView feesTipText;

    @NonNull
    public final ImageView timeNewWalletTipImage;

    /**
     * Held as the ViewStub itself. Once the stub is inflated it removes itself from the hierarchy,
     * so this reference then points at a detached view rather than at the inflated content.
     */
    @NonNull
    public final ViewStub payHelpTipsStub;

    /**
     * Nested binding over the subtree found under R.id.wx_alipay_help_tips, built by
     * LayoutCashPayFeeBottomTipBinding.bind.
     */
    @NonNull
    public final LayoutCashPayFeeBottomTipBinding wxAlipayHelpTipsBinding;

    private ActivityCashRegisterBinding(@NonNull FrameLayout rootView,
                                        @NonNull Button confirmPayButton,
                                        @NonNull LayoutCashRegisterAdvertiseBinding advertiseBinding,
                                        @NonNull FrameLayout frameLayout,
                                        @NonNull LinearLayout feesTipLayout,
                                        @NonNull LinearLayout mainLayout,
                                        @NonNull ActivityWalletPayLayoutTipsBinding multiPayTipBinding,
                                        @NonNull LinearLayout multiPayTipOuterLayout,
                                        @NonNull LinearLayout payTypesLayout,
                                        @NonNull LinearLayout payTypes2Layout,
                                        @NonNull LinearLayout priceLayout,
                                        @NonNull PriceTextView priceTextView,
                                        @NonNull ObservableScrollView scrollView,
                                        @NonNull CountDownTextView countdownText,
                                        @NonNull TextView feesDiscountText,
                                        @NonNull TextView feesTipText,
                                        @NonNull ImageView timeNewWalletTipImage,
                                        @NonNull ViewStub payHelpTipsStub,
                                        @NonNull LayoutCashPayFeeBottomTipBinding wxAlipayHelpTipsBinding) {
        this.rootFrame = rootView;
        this.confirmPayButton = confirmPayButton;
        this.advertiseBinding = advertiseBinding;
        this.frameLayout = frameLayout;
        this.feesTipLayout = feesTipLayout;
        this.mainLayout = mainLayout;
        this.multiPayTipBinding = multiPayTipBinding;
        this.multiPayTipOuterLayout = multiPayTipOuterLayout;
        this.payTypesLayout = payTypesLayout;
        this.payTypes2Layout = payTypes2Layout;
        this.priceLayout = priceLayout;
        this.priceTextView = priceTextView;
        this.scrollView = scrollView;
        this.countdownText = countdownText;
        this.feesDiscountText = feesDiscountText;
        this.feesTipText = feesTipText;
        this.timeNewWalletTipImage = timeNewWalletTipImage;
        this.payHelpTipsStub = payHelpTipsStub;
        this.wxAlipayHelpTipsBinding = wxAlipayHelpTipsBinding;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // This is the same object that bind received, cast to FrameLayout.
        return rootFrame;
    }

    @NonNull
    public static ActivityCashRegisterBinding bind(@NonNull View rootView) {
        // The takeover check runs before any lookup, so a non-null thunder can change the result
        // of every bind call.
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            // If canDrop agrees for this argument array, the normal lookups are skipped entirely
            // and drop's result is returned after a cast. A result of another type would fail here
            // with ClassCastException. The number 15815 is passed identically to canDrop, drop and
            // canTrace.
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 15815)) {
                return (ActivityCashRegisterBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder, true, 15815);
            }
        }
        // This call is reached whenever the takeover did not happen, whether thunder was null or
        // canDrop said no. Its return value is ignored.
        ThunderUtil.canTrace(15815);
        // id is overwritten before each lookup, so when a lookup returns null it still holds that
        // lookup's ID. The throw at the end uses it for the message. For example, if
        // btn_confirm_pay is found but iv_float_ad is not, id equals R.id.iv_float_ad when control
        // reaches the throw.
        int id = R.id.btn_confirm_pay;
        Button confirmPayButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmPayButton != null) {
            id = R.id.iv_float_ad;
            View advertiseBindingView = ViewBindings.findChildViewById(rootView, id);
            if (advertiseBindingView != null) {
                // The nested bind checks the included layout's own children and can throw its own
                // NullPointerException, which happens before the remaining lookups here.
                LayoutCashRegisterAdvertiseBinding advertiseBinding = LayoutCashRegisterAdvertiseBinding
                        .bind(advertiseBindingView);

                // This cast is unchecked. If rootView is not a FrameLayout, a ClassCastException
                // is thrown here, after the first two lookups, instead of the missing-ID error.
                FrameLayout frameLayout = (FrameLayout) rootView;

                id = R.id.layout_fees_tip;
                LinearLayout feesTipLayout = ViewBindings.findChildViewById(rootView, id);
                if (feesTipLayout != null) {
                    id = R.id.layout_main;
                    LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
                    if (mainLayout != null) {
                        id = R.id.layout_multi_pay_tip_include;
                        View multiPayTipBindingView = ViewBindings.findChildViewById(rootView, id);
                        if (multiPayTipBindingView != null) {
                            ActivityWalletPayLayoutTipsBinding multiPayTipBinding
                                    = ActivityWalletPayLayoutTipsBinding
                                    .bind(multiPayTipBindingView);

                            id = R.id.layout_multi_pay_tip_include_outer;
                            LinearLayout multiPayTipOuterLayout = ViewBindings.findChildViewById(rootView, id);
                            if (multiPayTipOuterLayout != null) {
                                id = R.id.layout_pay_types;
                                LinearLayout payTypesLayout = ViewBindings.findChildViewById(rootView, id);
                                if (payTypesLayout != null) {
                                    id = R.id.layout_pay_types2;
                                    LinearLayout payTypes2Layout = ViewBindings.findChildViewById(rootView, id);
                                    if (payTypes2Layout != null) {
                                        id = R.id.layout_price;
                                        LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
                                        if (priceLayout != null) {
                                            id = R.id.price_text_view;
                                            PriceTextView priceTextView = ViewBindings.findChildViewById(rootView, id);
                                            if (priceTextView != null) {
                                                id = R.id.scroll_view;
                                                ObservableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                                if (scrollView != null) {
                                                    id = R.id.tv_countdown_remain_pay_time;
                                                    CountDownTextView countdownText = ViewBindings.findChildViewById(rootView, id);
                                                    if (countdownText != null) {
                                                        id = R.id.tv_fees_discount;
                                                        TextView feesDiscountText = ViewBindings.findChildViewById(rootView, id);
                                                        if (feesDiscountText != null) {
                                                            id = R.id.tv_fees_tip;
                                                            TextView feesTipText = ViewBindings.findChildViewById(rootView, id);
                                                            if (feesTipText != null) {
                                                                id = R.id.tv_time_new_wallet_tip;
                                                                ImageView timeNewWalletTipImage = ViewBindings.findChildViewById(rootView, id);
                                                                if (timeNewWalletTipImage != null) {
                                                                    id = R.id.vs_pay_help_tips;
                                                                    ViewStub payHelpTipsStub = ViewBindings.findChildViewById(rootView, id);
                                                                    if (payHelpTipsStub != null) {
                                                                        id = R.id.wx_alipay_help_tips;
                                                                        View wxAlipayHelpTipsBindingView = ViewBindings.findChildViewById(rootView, id);
                                                                        if (wxAlipayHelpTipsBindingView != null) {
                                                                            // This is the last lookup, and reaching it means
                                                                            // every earlier view was found.
                                                                            LayoutCashPayFeeBottomTipBinding wxAlipayHelpTipsBinding
                                                                                    = LayoutCashPayFeeBottomTipBinding
                                                                                    .bind(wxAlipayHelpTipsBindingView);
                                                                            // rootView is cast again and fills both the
                                                                            // rootFrame and frameLayout parameters, so getRoot
                                                                            // and frameLayout return the same object.
                                                                            return new ActivityCashRegisterBinding(
                                                                                    (FrameLayout) rootView,
                                                                                    confirmPayButton,
                                                                                    advertiseBinding,
                                                                                    frameLayout,
                                                                                    feesTipLayout,
                                                                                    mainLayout,
                                                                                    multiPayTipBinding,
                                                                                    multiPayTipOuterLayout,
                                                                                    payTypesLayout,
                                                                                    payTypes2Layout,
                                                                                    priceLayout,
                                                                                    priceTextView,
                                                                                    scrollView,
                                                                                    countdownText,
                                                                                    feesDiscountText,
                                                                                    feesTipText,
                                                                                    timeNewWalletTipImage,
                                                                                    payHelpTipsStub,
                                                                                    wxAlipayHelpTipsBinding
                                                                            );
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
                            }
                        }
                    }
                }
            }
        }
        // Control reaches this line only when a lookup returned null. getResourceName turns the
        // numeric ID into its full resource name, and throws Resources.NotFoundException if the ID
        // is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by the resource name of the first view that was
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
