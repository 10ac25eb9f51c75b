/*
 * Holds typed references into the dialog_time_card_remind layout, whose RelativeLayout root
 * contains twelve required descendants, among them a RoundLinearLayout and a plain View. inflate
 * produces the tree, attaches it to parent when asked and delegates to bind; bind checks each id
 * in turn and either builds the binding or throws naming the first absent view. Both methods begin
 * with the same gate: a non-null static thunder plus a true ThunderUtil.canDrop result returns
 * ThunderUtil.drop's value and skips the rest.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.RoundLinearLayout;

public final class DialogTimeCardRemindBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnOtherNum;

    @NonNull
    public final TextView btnRecharge;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivRemindTitle;

    /**
     * Typed as RoundLinearLayout, so the layout must declare ll_dialog_view with that class or a
     * subclass for bind's assignment to succeed.
     */
    @NonNull
    public final RoundLinearLayout llDialogView;

    @NonNull
    public final TextView tvRechargeTag;

    @NonNull
    public final TextView tvRemain;

    @NonNull
    public final TextView tvSuggest;

    @NonNull
    public final TextView tvTimeCardGame;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUrs;

    /**
     * Held as a plain View, so any view type declared in the layout is accepted.
     */
    @NonNull
    public final View vDashLine;

    /**
     * bind calls this only after every one of the twelve lookups succeeds.
     */
    private DialogTimeCardRemindBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView btnOtherNum, @NonNull TextView btnRecharge, @NonNull ImageView ivClose,
            @NonNull ImageView ivRemindTitle, @NonNull RoundLinearLayout llDialogView,
            @NonNull TextView tvRechargeTag, @NonNull TextView tvRemain,
            @NonNull TextView tvSuggest, @NonNull TextView tvTimeCardGame,
            @NonNull TextView tvTitle, @NonNull TextView tvUrs, @NonNull View vDashLine) {
        this.rootView = rootView;
        this.btnOtherNum = btnOtherNum;
        this.btnRecharge = btnRecharge;
        this.ivClose = ivClose;
        this.ivRemindTitle = ivRemindTitle;
        this.llDialogView = llDialogView;
        this.tvRechargeTag = tvRechargeTag;
        this.tvRemain = tvRemain;
        this.tvSuggest = tvSuggest;
        this.tvTimeCardGame = tvTimeCardGame;
        this.tvTitle = tvTitle;
        this.tvUrs = tvUrs;
        this.vDashLine = vDashLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shared by inflate and bind and read on every call, so assigning it changes only the path of
     * later calls.
     */
    public static Thunder thunder;

    @NonNull
    public static DialogTimeCardRemindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When thunder is null this whole branch is skipped; otherwise canDrop and drop receive
        // arrays with the same contents and the same constant 16891.
        if (thunder != null) {
            Class[] parameterTypes = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunder, true, 16891)) {
                return (DialogTimeCardRemindBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunder, true, 16891);
            }
        }
        ThunderUtil.canTrace(16891);
        // With attachToRoot false the inflater uses parent only to compute layout params; addView
        // below does the attaching, so attachToParent true with a null parent throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.dialog_time_card_remind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind still throws if the inflated layout lacks a required id, so inflate never returns a
        // partly filled binding.
        return bind(root);
    }

    @NonNull
    public static DialogTimeCardRemindBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] parameterTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 16892)) {
                return (DialogTimeCardRemindBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunder, true, 16892);
            }
        }
        ThunderUtil.canTrace(16892);
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Twelve lookups run in declaration order from btn_other_num to v_dash_line; a null at any
        // step breaks out with id naming that step, and later ids are never searched.
        missingId: {
            id = R.id.btn_other_num;
            TextView btnOtherNum = ViewBindings.findChildViewById(rootView, id);
            if (btnOtherNum == null) {
                break missingId;
            }

            id = R.id.btn_recharge;
            TextView btnRecharge = ViewBindings.findChildViewById(rootView, id);
            if (btnRecharge == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_remind_title;
            ImageView ivRemindTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivRemindTitle == null) {
                break missingId;
            }

            id = R.id.ll_dialog_view;
            RoundLinearLayout llDialogView = ViewBindings.findChildViewById(rootView, id);
            if (llDialogView == null) {
                break missingId;
            }

            id = R.id.tv_recharge_tag;
            TextView tvRechargeTag = ViewBindings.findChildViewById(rootView, id);
            if (tvRechargeTag == null) {
                break missingId;
            }

            id = R.id.tv_remain;
            TextView tvRemain = ViewBindings.findChildViewById(rootView, id);
            if (tvRemain == null) {
                break missingId;
            }

            id = R.id.tv_suggest;
            TextView tvSuggest = ViewBindings.findChildViewById(rootView, id);
            if (tvSuggest == null) {
                break missingId;
            }

            id = R.id.tv_time_card_game;
            TextView tvTimeCardGame = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeCardGame == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_urs;
            TextView tvUrs = ViewBindings.findChildViewById(rootView, id);
            if (tvUrs == null) {
                break missingId;
            }

            id = R.id.v_dash_line;
            View vDashLine = ViewBindings.findChildViewById(rootView, id);
            if (vDashLine == null) {
                break missingId;
            }

            // Built only after all twelve lookups succeed; the RelativeLayout cast throws
            // ClassCastException if the root has another type.
            return new DialogTimeCardRemindBinding((RelativeLayout) rootView, btnOtherNum,
                    btnRecharge, ivClose, ivRemindTitle, llDialogView, tvRechargeTag, tvRemain,
                    tvSuggest, tvTimeCardGame, tvTitle, tvUrs, vDashLine);
        }
        // For instance, with every view present except tv_urs, id equals R.id.tv_urs here and the
        // exception text ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
