/*
 * Binds the buyer-side control layout of the equipment-detail screen. bind(View) takes an inflated
 * LinearLayout root, looks up nine required children by ID in a fixed order, and passes them to
 * the private constructor, which keeps them in public final fields. The first view not found stops
 * the lookups and becomes a NullPointerException naming its resource. A static Thunder hook, when
 * set, may supply the result instead.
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
import com.netease.cbgbase.widget.CountDownTextView;
import com.netease.cbgbase.widget.RatioFrameLayout;
import com.netease.xyqcbg.widget.CartEntranceView;

public final class ActivityEquipDetailControlBuyerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnAddToCart;

    /**
     * Typed as CountDownTextView rather than Button. A view of another type under btn_buy makes
     * bind fail with ClassCastException instead of the missing-view exception.
     */
    @NonNull
    public final CountDownTextView btnBuy;

    @NonNull
    public final CartEntranceView cartEntranceView;

    @NonNull
    public final LinearLayout layoutBargain;

    /**
     * Not a separate child: bind casts the root itself, so this is the same instance getRoot
     * returns.
     */
    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final RatioFrameLayout layoutCart;

    @NonNull
    public final RatioFrameLayout layoutCollect;

    @NonNull
    public final LinearLayout layoutSellingStatus;

    @NonNull
    public final TextView txtCollectTv;

    @NonNull
    public final TextView txtNotSellingStatus;

    /**
     * Private, so only bind creates instances, and only after every lookup has returned non-null.
     */
    private ActivityEquipDetailControlBuyerBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnAddToCart, @NonNull CountDownTextView btnBuy,
            @NonNull CartEntranceView cartEntranceView, @NonNull LinearLayout layoutBargain,
            @NonNull LinearLayout containerLayout,
            @NonNull RatioFrameLayout layoutCart, @NonNull RatioFrameLayout layoutCollect,
            @NonNull LinearLayout layoutSellingStatus, @NonNull TextView txtCollectTv,
            @NonNull TextView txtNotSellingStatus) {
        this.rootView = rootView;
        this.btnAddToCart = btnAddToCart;
        this.btnBuy = btnBuy;
        this.cartEntranceView = cartEntranceView;
        this.layoutBargain = layoutBargain;
        this.containerLayout = containerLayout;
        this.layoutCart = layoutCart;
        this.layoutCollect = layoutCollect;
        this.layoutSellingStatus = layoutSellingStatus;
        this.txtCollectTv = txtCollectTv;
        this.txtNotSellingStatus = txtNotSellingStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Static and shared by every call to bind. While it is null, the lookup below always runs.
     */
    public static Thunder thunder;

    @NonNull
    public static ActivityEquipDetailControlBuyerBinding bind(@NonNull View rootView) {
        // Hand the call to the Thunder hook when one is set and it takes over this method
        Thunder hook = thunder;
        if (hook != null) {
            Class[] argTypes = new Class[] {View.class};
            // This key is also passed to drop and canTrace in this method and differs from the
            // other binding's key, so it must stay consistent across the three calls.
            if (ThunderUtil.canDrop(new Object[]{ rootView }, argTypes, null, hook, true, 15932)) {
                return (ActivityEquipDetailControlBuyerBinding) ThunderUtil.drop(new Object[]{ rootView }, argTypes, null, thunder, true, 15932);
            }
        }
        ThunderUtil.canTrace(15932);
        int id;
        // id is set before each lookup and a null result breaks out immediately. For example, if
        // btn_add_to_cart is present but btn_buy is absent, the exception names btn_buy and no
        // later view is checked.
        missingId: {
            id = R.id.btn_add_to_cart;
            Button btnAddToCart = ViewBindings.findChildViewById(rootView, id);
            if (btnAddToCart == null) {
                break missingId;
            }

            id = R.id.btn_buy;
            CountDownTextView btnBuy = ViewBindings.findChildViewById(rootView, id);
            if (btnBuy == null) {
                break missingId;
            }

            id = R.id.cart_entrance_view;
            CartEntranceView cartEntranceView = ViewBindings.findChildViewById(rootView, id);
            if (cartEntranceView == null) {
                break missingId;
            }

            id = R.id.layout_bargain;
            LinearLayout layoutBargain = ViewBindings.findChildViewById(rootView, id);
            if (layoutBargain == null) {
                break missingId;
            }

            // Taken from the root without a lookup. This cast throws ClassCastException if the
            // root is not a LinearLayout.
            LinearLayout containerLayout = (LinearLayout) rootView;

            id = R.id.layout_cart;
            RatioFrameLayout layoutCart = ViewBindings.findChildViewById(rootView, id);
            if (layoutCart == null) {
                break missingId;
            }

            id = R.id.layout_collect;
            RatioFrameLayout layoutCollect = ViewBindings.findChildViewById(rootView, id);
            if (layoutCollect == null) {
                break missingId;
            }

            id = R.id.layout_selling_status;
            LinearLayout layoutSellingStatus = ViewBindings.findChildViewById(rootView, id);
            if (layoutSellingStatus == null) {
                break missingId;
            }

            id = R.id.txt_collect_tv;
            TextView txtCollectTv = ViewBindings.findChildViewById(rootView, id);
            if (txtCollectTv == null) {
                break missingId;
            }

            id = R.id.txt_not_selling_status;
            TextView txtNotSellingStatus = ViewBindings.findChildViewById(rootView, id);
            if (txtNotSellingStatus == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed. The root is passed twice, as rootView
            // and as containerLayout.
            return new ActivityEquipDetailControlBuyerBinding((LinearLayout) rootView, btnAddToCart,
                    btnBuy, cartEntranceView, layoutBargain, containerLayout, layoutCart, layoutCollect,
                    layoutSellingStatus, txtCollectTv, txtNotSellingStatus);
        }
        // Only reached through a break, so id still holds the ID whose lookup returned null. Its
        // resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
