/*
 * Binds the bargain status item layout's children to typed fields. bind first offers the call to
 * ThunderUtil through the shared static thunder field. Otherwise it looks up eight required
 * children in a fixed order and keeps the root itself as rootContainer. A missing child stops the
 * chain and triggers a NullPointerException naming its id. A complete set is handed to the private
 * constructor.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutItemBargainStatusBinding implements ViewBinding {
    /**
     * Static and shared by all bind calls. While it is null, bind always performs the lookups.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final Button cancelPrepayButton;
    @NonNull
    public final ImageView bargainTipIcon;
    @NonNull
    public final LinearLayout rootContainer;
    @NonNull
    public final LinearLayout depositInfoLayout;
    @NonNull
    public final TextView bargainPrice;
    @NonNull
    public final TextView bargainStatusDesc;
    @NonNull
    public final TextView bargainTips;
    @NonNull
    public final TextView priceMyOrder;
    @NonNull
    public final TextView sellerUnhandleState;
    /**
     * Reached only from bind, after all eight lookups returned non-null views.
     */
    private LayoutItemBargainStatusBinding(@NonNull LinearLayout root, @NonNull Button cancelPrepayButton,
                                           @NonNull ImageView bargainTipIcon, @NonNull LinearLayout rootContainer,
                                           @NonNull LinearLayout depositInfoLayout,
                                           @NonNull TextView bargainPrice, @NonNull TextView bargainStatusDesc,
                                           @NonNull TextView bargainTips, @NonNull TextView priceMyOrder,
                                           @NonNull TextView sellerUnhandleState) {
        this.root = root;
        this.cancelPrepayButton = cancelPrepayButton;
        this.bargainTipIcon = bargainTipIcon;
        this.rootContainer = rootContainer;
        this.depositInfoLayout = depositInfoLayout;
        this.bargainPrice = bargainPrice;
        this.bargainStatusDesc = bargainStatusDesc;
        this.bargainTips = bargainTips;
        this.priceMyOrder = priceMyOrder;
        this.sellerUnhandleState = sellerUnhandleState;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutItemBargainStatusBinding bind(@NonNull View rootView) {
        // When thunder is set and canDrop accepts the arguments, bind returns ThunderUtil.drop's
        // result cast to this type and skips every lookup. The constant 15836 is shared by all
        // three ThunderUtil calls here.
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 15836)) {
                return (LayoutItemBargainStatusBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 15836);
            }
        }
        // The return value is ignored. It runs whenever the drop path was not taken.
        ThunderUtil.canTrace(15836);
        // id is reassigned before each lookup. For example, if tv_bargain_tips is missing, id is
        // left at R.id.tv_bargain_tips and the exception names it.
        int id = R.id.btn_cancel_prepay_order;
        Button cancelPrepayButton = ViewBindings.findChildViewById(rootView, R.id.btn_cancel_prepay_order);
        if (cancelPrepayButton != null) {
            id = R.id.iv_bargain_tip;
            ImageView bargainTipIcon = ViewBindings.findChildViewById(rootView, R.id.iv_bargain_tip);
            if (bargainTipIcon != null) {
                // Cast after two successful lookups. A root reaching here that is not a
                // LinearLayout throws ClassCastException instead of the missing-view error.
                LinearLayout rootContainer = (LinearLayout) rootView;
                id = R.id.layout_deposit_info;
                LinearLayout depositInfoLayout = ViewBindings.findChildViewById(rootView, R.id.layout_deposit_info);
                if (depositInfoLayout != null) {
                    id = R.id.tv_bargain_price;
                    TextView bargainPrice = ViewBindings.findChildViewById(rootView, R.id.tv_bargain_price);
                    if (bargainPrice != null) {
                        id = R.id.tv_bargain_status_desc;
                        TextView bargainStatusDesc = ViewBindings.findChildViewById(rootView, R.id.tv_bargain_status_desc);
                        if (bargainStatusDesc != null) {
                            id = R.id.tv_bargain_tips;
                            TextView bargainTips = ViewBindings.findChildViewById(rootView, R.id.tv_bargain_tips);
                            if (bargainTips != null) {
                                id = R.id.tv_price_my_order;
                                TextView priceMyOrder = ViewBindings.findChildViewById(rootView, R.id.tv_price_my_order);
                                if (priceMyOrder != null) {
                                    id = R.id.tv_seller_unhandle_bargain_state;
                                    TextView sellerUnhandleState = ViewBindings.findChildViewById(rootView, R.id.tv_seller_unhandle_bargain_state);
                                    if (sellerUnhandleState != null) {
                                        // The root is cast again for the root field, so root and
                                        // rootContainer refer to one view.
                                        return new LayoutItemBargainStatusBinding((LinearLayout) rootView, cancelPrepayButton,
                                                                                  bargainTipIcon,
                                                                                  rootContainer, depositInfoLayout,
                                                                                  bargainPrice, bargainStatusDesc,
                                                                                  bargainTips, priceMyOrder,
                                                                                  sellerUnhandleState);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null. The last attempted id is turned into its
        // resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        // Throwing guarantees callers never get a binding with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
