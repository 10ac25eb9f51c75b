/*
 * Binds the item_deposit_bargain_btn layout into typed fields: a RelativeLayout root holding a
 * ConstraintLayout button, a plain view and three text views. Only bind is offered, so callers
 * inflate the layout themselves and pass its root in. bind looks up six children by id in order,
 * treats the root itself as contentLayout, and throws naming the first id not found. The static
 * thunder hook is checked first and can return a binding in place of that work.
 */
package com.netease.cbg.databinding;

import android.view.View;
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

public final class ItemDepositBargainBtnBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout btnDepositSureBargain;

    @NonNull
    public final View center;

    @NonNull
    public final TextView depositPayBargainTip;

    /**
     * Holds the same object as rootView: bind assigns the root to it instead of searching for a
     * child by id.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final LinearLayout llDepositButtonTop;

    @NonNull
    public final TextView llDepositButtonTopSubTitle;

    @NonNull
    public final TextView llDepositButtonTopTitle;

    private ItemDepositBargainBtnBinding(@NonNull RelativeLayout rootView,
                                         @NonNull ConstraintLayout btnDepositSureBargain,
                                         @NonNull View center,
                                         @NonNull TextView depositPayBargainTip,
                                         @NonNull RelativeLayout contentLayout,
                                         @NonNull LinearLayout llDepositButtonTop,
                                         @NonNull TextView llDepositButtonTopSubTitle,
                                         @NonNull TextView llDepositButtonTopTitle) {
        this.rootView = rootView;
        this.btnDepositSureBargain = btnDepositSureBargain;
        this.center = center;
        this.depositPayBargainTip = depositPayBargainTip;
        this.contentLayout = contentLayout;
        this.llDepositButtonTop = llDepositButtonTop;
        this.llDepositButtonTopSubTitle = llDepositButtonTopSubTitle;
        this.llDepositButtonTopTitle = llDepositButtonTopTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDepositBargainBtnBinding bind(@NonNull View rootView) {
        // Local copy of the static hook, so the null check and the ThunderUtil calls agree.
        Thunder thunder = ItemDepositBargainBtnBinding.thunder;
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            // When canDrop accepts the root, drop's result is returned and no lookup or cast below
            // runs.
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunder, true, 15803)) {
                return (ItemDepositBargainBtnBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null, thunder, true, 15803);
            }
        }
        ThunderUtil.canTrace(15803);
        // Leaves the block with the id of the first missing child view.
        int id;
        // On a break, id holds the lookup that failed. Example: if btn_deposit_sure_bargain and
        // center are found but deposit_pay_bargain_tip is not, id is left as
        // R.id.deposit_pay_bargain_tip, and the later lookups and the root cast are skipped.
        missingId: {
            id = R.id.btn_deposit_sure_bargain;
            ConstraintLayout btnDepositSureBargain = ViewBindings.findChildViewById(rootView, id);
            if (btnDepositSureBargain == null) {
                break missingId;
            }

            id = R.id.center;
            View center = ViewBindings.findChildViewById(rootView, id);
            if (center == null) {
                break missingId;
            }

            id = R.id.deposit_pay_bargain_tip;
            TextView depositPayBargainTip = ViewBindings.findChildViewById(rootView, id);
            if (depositPayBargainTip == null) {
                break missingId;
            }

            // The root is cast here, between lookups, so a root that is not a RelativeLayout
            // throws ClassCastException once the first three children are found and before the
            // last three are checked.
            RelativeLayout contentLayout = (RelativeLayout) rootView;

            // The next three ids share the ll_deposit_button_top prefix, but each is searched from
            // rootView, not from within this LinearLayout.
            id = R.id.ll_deposit_button_top;
            LinearLayout llDepositButtonTop = ViewBindings.findChildViewById(rootView, id);
            if (llDepositButtonTop == null) {
                break missingId;
            }

            id = R.id.ll_deposit_button_top_sub_title;
            TextView llDepositButtonTopSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (llDepositButtonTopSubTitle == null) {
                break missingId;
            }

            id = R.id.ll_deposit_button_top_title;
            TextView llDepositButtonTopTitle = ViewBindings.findChildViewById(rootView, id);
            if (llDepositButtonTopTitle == null) {
                break missingId;
            }

            // The root is passed twice, as rootView and as contentLayout, so in a binding built
            // here getRoot() and contentLayout return the same view.
            return new ItemDepositBargainBtnBinding((RelativeLayout) rootView,
                    btnDepositSureBargain, center, depositPayBargainTip, contentLayout, llDepositButtonTop,
                    llDepositButtonTopSubTitle, llDepositButtonTopTitle);
        }
        // Turns the failing int id into its package:id/entry name, so the thrown message says
        // which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Shared static hook read by bind; while null, bind always performs its own lookups.
     */
    public static Thunder thunder;
}
