package com.netease.epay.sdk.passwdfreepay.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.ui.IFullScreenDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.passwdfreepay.R;
import com.netease.epay.sdk.passwdfreepay.model.PayLimitInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The limits password-free pay offers, the chosen one marked; tapping another asks the host
 * (OnPayLimitAction) to take it, and the host marks it once it is saved.
 */
public class PayLimitFragment extends SdkFragment implements IFullScreenDialogFragment {
    private static final String ARG_PAY_LIMITS = "arg_pay_limits";
    private static final String ARG_LIMIT_ID = "arg_limit_id";
    private static final String ARG_SHOW_CLOSE = "arg_show_close";

    public interface OnPayLimitAction {
        void onPayLimitChosen(PayLimitInfo limit);

        void onListPageClose();
    }

    private ArrayList<PayLimitInfo> limits;
    private String chosenId;
    private OnPayLimitAction action;
    private LinearLayout llLimits;

    public static PayLimitFragment newInstance(List<PayLimitInfo> limits, String chosenId, boolean showClose) {
        PayLimitFragment fragment = new PayLimitFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PAY_LIMITS, new ArrayList<>(limits));
        args.putString(ARG_LIMIT_ID, chosenId);
        args.putBoolean(ARG_SHOW_CLOSE, showClose);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        action = context instanceof OnPayLimitAction ? (OnPayLimitAction) context : null;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public MockDialogFragmentLayout onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.epaysdk_frag_pay_limit, container, false);
        Bundle args = getArguments();
        limits = (ArrayList<PayLimitInfo>) args.getSerializable(ARG_PAY_LIMITS);
        chosenId = args.getString(ARG_LIMIT_ID);
        View close = content.findViewById(R.id.iv_frag_close_c);
        close.setVisibility(args.getBoolean(ARG_SHOW_CLOSE) ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> {
            if (action != null) {
                action.onListPageClose();
            }
        });
        llLimits = content.findViewById(R.id.ll_pay_limit);
        showLimits(inflater);
        return new MockDialogFragmentLayout(inflater.getContext(), content);
    }

    /** Marks the limit of this id as the chosen one. */
    public void showChosen(String limitId) {
        chosenId = limitId;
        if (llLimits != null) {
            showLimits(LayoutInflater.from(llLimits.getContext()));
        }
    }

    private void showLimits(LayoutInflater inflater) {
        llLimits.removeAllViews();
        for (final PayLimitInfo limit : limits) {
            View row = inflater.inflate(R.layout.epaysdk_item_pay_limit, llLimits, false);
            ((TextView) row.findViewById(R.id.tv_pay_limit_tips)).setText(limit.limitTips);
            final boolean chosen = TextUtils.equals(limit.id, chosenId);
            row.findViewById(R.id.iv_pay_limit_chosen).setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);
            row.setOnClickListener(v -> {
                if (!chosen && action != null) {
                    action.onPayLimitChosen(limit);
                }
            });
            llLimits.addView(row);
        }
    }
}
