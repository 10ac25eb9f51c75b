/*
 * Wraps the dialog_quote_deal_time_wheel layout: inflate builds the view tree and hands its root
 * to bind, which looks up eight required descendants by id and stores them with the
 * ConstraintLayout root in a binding whose fields are all final. The one-argument inflate forwards
 * to the three-argument form with no parent, so both inflate paths end in bind. Every static
 * factory first checks the shared thunder field; when it is set and ThunderUtil.canDrop returns
 * true, the method returns the value of ThunderUtil.drop and skips the rest.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.wx.wheelview.widget.WheelView;

public final class DialogQuoteDealTimeWheelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout layoutTimeSelect;

    @NonNull
    public final TextView tvCancelSelect;

    @NonNull
    public final TextView tvConfirmSelect;

    @NonNull
    public final TextView tvDialogTitle;

    @NonNull
    public final TextView tvQuoteDealTips1;

    @NonNull
    public final TextView tvQuoteDealTips2;

    @NonNull
    public final WheelView wvEndTime;

    @NonNull
    public final WheelView wvStartTime;

    /**
     * Private, so instances come only from bind, which passes a non-null view found under the root
     * for every argument.
     */
    private DialogQuoteDealTimeWheelBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout layoutTimeSelect, @NonNull TextView tvCancelSelect,
            @NonNull TextView tvConfirmSelect, @NonNull TextView tvDialogTitle,
            @NonNull TextView tvQuoteDealTips1, @NonNull TextView tvQuoteDealTips2,
            @NonNull WheelView wvEndTime, @NonNull WheelView wvStartTime) {
        this.rootView = rootView;
        this.layoutTimeSelect = layoutTimeSelect;
        this.tvCancelSelect = tvCancelSelect;
        this.tvConfirmSelect = tvConfirmSelect;
        this.tvDialogTitle = tvDialogTitle;
        this.tvQuoteDealTips1 = tvQuoteDealTips1;
        this.tvQuoteDealTips2 = tvQuoteDealTips2;
        this.wvEndTime = wvEndTime;
        this.wvStartTime = wvStartTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Static and shared by all three factories of this class; while it is null the canDrop and
     * drop calls are skipped and only canTrace runs before the normal body.
     */
    public static Thunder thunder;

    @NonNull
    public static DialogQuoteDealTimeWheelBinding inflate(@NonNull LayoutInflater inflater) {
        if (thunder != null) {
            // parameterTypes lists one Class per entry of the argument array, in the same order;
            // the constant 16848 is the same in canDrop, drop and canTrace within this method.
            Class[] parameterTypes = {LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater}, parameterTypes, null, thunder, true, 16848)) {
                return (DialogQuoteDealTimeWheelBinding) ThunderUtil.drop(new Object[]{inflater}, parameterTypes, null, thunder, true, 16848);
            }
        }
        ThunderUtil.canTrace(16848);
        // A null parent with false returns the new tree detached, and the caller must attach the
        // root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogQuoteDealTimeWheelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] parameterTypes = {LayoutInflater.class, ViewGroup.class, boolean.class};
            // attachToParent is boxed with new Boolean so it can sit in the Object array, while
            // parameterTypes gives the primitive boolean.class for that slot.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunder, true, 16849)) {
                return (DialogQuoteDealTimeWheelBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunder, true, 16849);
            }
        }
        ThunderUtil.canTrace(16849);
        // With attachToRoot false the inflater uses parent only to build layout params and does
        // not add the view; addView below does the attaching, so parent must be non-null whenever
        // attachToParent is true or a NullPointerException is thrown.
        View root = inflater.inflate(R.layout.dialog_quote_deal_time_wheel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogQuoteDealTimeWheelBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] parameterTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 16850)) {
                return (DialogQuoteDealTimeWheelBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunder, true, 16850);
            }
        }
        ThunderUtil.canTrace(16850);
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup stores its resource id in id before searching, so a break leaves id naming
        // the first view not found; ids are tried in the order listed, and the first absence ends
        // the search.
        missingId: {
            id = R.id.layout_time_select;
            LinearLayout layoutTimeSelect = ViewBindings.findChildViewById(rootView, id);
            if (layoutTimeSelect == null) {
                break missingId;
            }

            id = R.id.tv_cancel_select;
            TextView tvCancelSelect = ViewBindings.findChildViewById(rootView, id);
            if (tvCancelSelect == null) {
                break missingId;
            }

            id = R.id.tv_confirm_select;
            TextView tvConfirmSelect = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmSelect == null) {
                break missingId;
            }

            id = R.id.tv_dialog_title;
            TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            id = R.id.tv_quote_deal_tips1;
            TextView tvQuoteDealTips1 = ViewBindings.findChildViewById(rootView, id);
            if (tvQuoteDealTips1 == null) {
                break missingId;
            }

            id = R.id.tv_quote_deal_tips2;
            TextView tvQuoteDealTips2 = ViewBindings.findChildViewById(rootView, id);
            if (tvQuoteDealTips2 == null) {
                break missingId;
            }

            id = R.id.wv_end_time;
            WheelView wvEndTime = ViewBindings.findChildViewById(rootView, id);
            if (wvEndTime == null) {
                break missingId;
            }

            id = R.id.wv_start_time;
            WheelView wvStartTime = ViewBindings.findChildViewById(rootView, id);
            if (wvStartTime == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed; the cast of rootView throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new DialogQuoteDealTimeWheelBinding((ConstraintLayout) rootView, layoutTimeSelect,
                    tvCancelSelect, tvConfirmSelect, tvDialogTitle, tvQuoteDealTips1,
                    tvQuoteDealTips2, wvEndTime, wvStartTime);
        }
        // If, say, tv_cancel_select is absent, the break happens with id equal to
        // R.id.tv_cancel_select, and getResourceName gives its full package:id/tv_cancel_select
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
