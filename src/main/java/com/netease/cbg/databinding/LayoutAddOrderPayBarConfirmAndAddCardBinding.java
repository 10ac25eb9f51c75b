/*
 * Wraps an existing pay-bar view tree. bind looks up three buttons and a tip text by id under the
 * given root, then stores them and the root in final fields that getRoot and the public fields
 * expose. Before any lookup, the static dispatchThunder hook may supply the result instead.
 * Otherwise ThunderUtil.canTrace runs with the same number before the search starts.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutAddOrderPayBarConfirmAndAddCardBinding implements ViewBinding {
    /**
     * Static hook read on every call to bind; while it is null, bind goes straight to the view
     * lookups.
     */
    public static Thunder dispatchThunder;
    @NonNull
    public final Button anchor;
    @NonNull
    public final Button btnAddCard;
    @NonNull
    public final Button btnPayNow;
    /**
     * Not a child: bind passes the root view itself here, so container and getRoot() return the
     * same FrameLayout.
     */
    @NonNull
    public final FrameLayout container;
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView tvBindCardPayTip;

    private LayoutAddOrderPayBarConfirmAndAddCardBinding(@NonNull FrameLayout rootView2, @NonNull Button anchor2, @NonNull Button btnAddCard2, @NonNull Button btnPayNow2, @NonNull FrameLayout container2, @NonNull TextView tvBindCardPayTip2) {
        this.rootView = rootView2;
        this.anchor = anchor2;
        this.btnAddCard = btnAddCard2;
        this.btnPayNow = btnPayNow2;
        this.container = container2;
        this.tvBindCardPayTip = tvBindCardPayTip2;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutAddOrderPayBarConfirmAndAddCardBinding bind(@NonNull View rootView2) {
        int id;
        Thunder thunder = dispatchThunder;
        if (thunder != null) {
            Class[] clsArr = {View.class};
            // When canDrop accepts the argument array, the object from ThunderUtil.drop is cast
            // and returned, and no view is looked up.
            if (ThunderUtil.canDrop(new Object[]{rootView2}, clsArr, null, thunder, true, 15881)) {
                return (LayoutAddOrderPayBarConfirmAndAddCardBinding) ThunderUtil.drop(new Object[]{rootView2}, clsArr, null, dispatchThunder, true, 15881);
            }
        }
        ThunderUtil.canTrace(15881);
        // id2 is set to each id before it is searched, so the exception at the end names the first
        // view that was absent.
        int id2 = R.id.anchor;
        Button button = (Button) ViewBindings.findChildViewById(rootView2, R.id.anchor);
        if (button != null) {
            id2 = R.id.btn_add_card;

            Button button2 = (Button)ViewBindings.findChildViewById(rootView2, R.id.btn_add_card);
            // An absent add-card button leaves id2 on btn_add_card and drops through to the throw.
            if (button2 == null) {
            } else {
                id = R.id.btn_pay_now;
                Button button3 = (Button) ViewBindings.findChildViewById(rootView2, R.id.btn_pay_now);
                if (button3 != null) {
                    // The root must be a FrameLayout; another type fails here with
                    // ClassCastException, after the three buttons were already found.
                    FrameLayout frameLayout = (FrameLayout) rootView2;
                    id2 = R.id.tv_bind_card_pay_tip;
                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tv_bind_card_pay_tip);
                    if (textView != null) {
                        return new LayoutAddOrderPayBarConfirmAndAddCardBinding((FrameLayout) rootView2, button, button2, button3, frameLayout, textView);
                    }
                } else {
                    // Copies the pay-now id into id2 so the message names btn_pay_now rather than
                    // the add-card id set earlier.
                    id2 = id;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id2)));
    }
}
