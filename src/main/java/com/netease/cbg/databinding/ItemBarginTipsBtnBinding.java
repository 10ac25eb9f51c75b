/*
 * Binds the child views of a ConstraintLayout row, found by resource ID under a given root: two
 * TextViews named bargainTipsMin and bargainTipsSec, a bargainColon between them, and btnPay. The
 * constructor is private, so the static bind method is the only way to get an instance. bind first
 * lets the thunder hook supply the result. Otherwise it runs the ID lookups in a fixed nested
 * order and throws on the first view that is missing.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ItemBarginTipsBtnBinding implements ViewBinding {
    /**
     * When non-null, bind consults it through ThunderUtil before doing any lookups; when null,
     * bind goes straight to the ID lookups.
     */
    public static Thunder thunder;
    @NonNull
    public final TextView bargainColon;
    @NonNull
    public final TextView bargainTipsMin;
    @NonNull
    public final TextView bargainTipsSec;
    @NonNull
    public final TextView btnPay;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout layout;

    private ItemBarginTipsBtnBinding(@NonNull ConstraintLayout rootLayout,
                                     @NonNull TextView bargainColon, @NonNull ConstraintLayout layout,
                                     @NonNull TextView bargainTipsMin, @NonNull TextView bargainTipsSec,
                                     @NonNull TextView btnPay) {
        this.rootLayout = rootLayout;
        this.bargainColon = bargainColon;
        this.layout = layout;
        this.bargainTipsMin = bargainTipsMin;
        this.bargainTipsSec = bargainTipsSec;
        this.btnPay = btnPay;
    }


    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemBarginTipsBtnBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            // If canDrop reports true for this argument list, the object from drop is returned as
            // is and none of the lookups below run.
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 15839)) {
                return (ItemBarginTipsBtnBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder, true, 15839);
            }
        }
        // Its return value is ignored; it runs on every path that reaches the lookups.
        ThunderUtil.canTrace(15839);
        // id is reassigned before each lookup, so when the chain breaks it still holds the ID of
        // the view that was not found.
        int id = R.id.bargain_colon;
        TextView bargainColon = ViewBindings.findChildViewById(rootView, id);
        if (bargainColon != null) {
            // The cast throws ClassCastException if the root is not a ConstraintLayout; it only
            // happens after bargainColon has been found.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.bargain_tips_min;
            TextView bargainTipsMin = ViewBindings.findChildViewById(rootView, id);
            if (bargainTipsMin != null) {
                id = R.id.bargain_tips_sec;
                TextView bargainTipsSec = ViewBindings.findChildViewById(rootView, id);
                if (bargainTipsSec != null) {
                    id = R.id.btn_pay;
                    TextView btnPay = ViewBindings.findChildViewById(rootView, id);
                    if (btnPay != null) {
                        return new ItemBarginTipsBtnBinding((ConstraintLayout) rootView, bargainColon, layout,
                                bargainTipsMin, bargainTipsSec, btnPay);
                    }
                }
            }
        }
        // Example: if bargain_colon and bargain_tips_min are found but bargain_tips_sec is not, id
        // holds R.id.bargain_tips_sec here and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
