/*
 * Holds typed references to nine child views of a card container layout whose root is a
 * LinearLayout: a FlowLayout, a RatioFrameLayout, a nested LinearLayout and six TextViews. The
 * static bind method walks the ids in a fixed order, with each lookup nested inside the success of
 * the one before, and returns a new binding only when all nine are found. Otherwise it throws
 * NullPointerException naming the first id that was missing. When the static thunder field is set,
 * ThunderUtil is first given the chance to supply the result, and no lookup happens if it does.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.cbgbase.widget.RatioFrameLayout;

public final class NewMeTimeCardContainerBinding implements ViewBinding {
    /**
     * Static and shared by every call of bind; only a non-null value enables the early return
     * through ThunderUtil.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final FlowLayout timeCardFlowLayout;

    @NonNull
    public final RatioFrameLayout ecardActivityLayout;

    @NonNull
    public final LinearLayout timeCardBalanceLayout;

    @NonNull
    public final TextView ecardActivityActionTipsText;

    @NonNull
    public final TextView ecardActivityTitleText;

    @NonNull
    public final TextView gotoRechargeText;

    @NonNull
    public final TextView monthCardBalanceText;

    @NonNull
    public final TextView monthCardText;

    @NonNull
    public final TextView timeCardBalanceText;

    /**
     * The six TextView parameters sit side by side, so the argument order in bind must match this
     * list exactly; the compiler would not catch two of them being swapped.
     */
    private NewMeTimeCardContainerBinding(@NonNull LinearLayout rootView,
            @NonNull FlowLayout timeCardFlowLayout, @NonNull RatioFrameLayout ecardActivityLayout,
            @NonNull LinearLayout timeCardBalanceLayout, @NonNull TextView ecardActivityActionTipsText,
            @NonNull TextView ecardActivityTitleText, @NonNull TextView gotoRechargeText,
            @NonNull TextView monthCardBalanceText, @NonNull TextView monthCardText,
            @NonNull TextView timeCardBalanceText) {
        this.root = rootView;
        this.timeCardFlowLayout = timeCardFlowLayout;
        this.ecardActivityLayout = ecardActivityLayout;
        this.timeCardBalanceLayout = timeCardBalanceLayout;
        this.ecardActivityActionTipsText = ecardActivityActionTipsText;
        this.ecardActivityTitleText = ecardActivityTitleText;
        this.gotoRechargeText = gotoRechargeText;
        this.monthCardBalanceText = monthCardBalanceText;
        this.monthCardText = monthCardText;
        this.timeCardBalanceText = timeCardBalanceText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static NewMeTimeCardContainerBinding bind(@NonNull View rootView) {
        // If canDrop accepts the arguments, drop's result is cast and returned, and none of the
        // nine lookups run.
        if (thunder != null) {
            Class[] parameterTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 19221)) {
                return (NewMeTimeCardContainerBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunder, true, 19221);
            }
        }
        // The return value of canTrace is ignored; the lookup below runs whatever it returns.
        ThunderUtil.canTrace(19221);
        // i is reassigned before each lookup so that the throw at the end names the view that
        // failed; e.g. if fl_time_card and layout_ecard_activity are found but
        // ll_time_card_balance is not, the message names ll_time_card_balance.
        int i = R.id.fl_time_card;
        FlowLayout flowLayout = (FlowLayout) ViewBindings.findChildViewById(rootView, R.id.fl_time_card);
        if (flowLayout != null) {
            i = R.id.layout_ecard_activity;
            RatioFrameLayout ratioFrameLayout = (RatioFrameLayout) ViewBindings.findChildViewById(rootView, R.id.layout_ecard_activity);
            if (ratioFrameLayout != null) {
                i = R.id.ll_time_card_balance;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_time_card_balance);
                if (linearLayout != null) {
                    i = R.id.tv_ecard_activity_action_tips;
                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_ecard_activity_action_tips);
                    if (textView != null) {
                        i = R.id.tv_ecard_activity_title;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_ecard_activity_title);
                        if (textView2 != null) {
                            i = R.id.tv_goto_recharge;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_goto_recharge);
                            if (textView3 != null) {
                                i = R.id.tv_month_card_balance;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_month_card_balance);
                                if (textView4 != null) {
                                    i = R.id.tv_month_card_text;
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_month_card_text);
                                    if (textView5 != null) {
                                        i = R.id.tv_time_card_balance;
                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_time_card_balance);
                                        if (textView6 != null) {
                                            // The root is cast to LinearLayout only here, after
                                            // all nine children are found, so a root of another
                                            // type passes every lookup and then fails with
                                            // ClassCastException.
                                            return new NewMeTimeCardContainerBinding((LinearLayout) rootView, flowLayout,
                                                    ratioFrameLayout, linearLayout, textView, textView2, textView3, textView4,
                                                    textView5, textView6);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when one lookup returned null; later ids are never searched for in that
        // case.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
