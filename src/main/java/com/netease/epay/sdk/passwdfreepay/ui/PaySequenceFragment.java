package com.netease.epay.sdk.passwdfreepay.ui;

import android.content.Context;
import android.os.Bundle;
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
import com.netease.epay.sdk.base.view.NetLoadImageView;
import com.netease.epay.sdk.passwdfreepay.R;
import com.netease.epay.sdk.passwdfreepay.model.DefaultPaySequence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pay methods of password-free pay in the order it takes them; "move up" on a method puts it
 * one place earlier. The host (OnPaySequenceAction) gets the first order, each new order, and the
 * order the page is closed with.
 */
public class PaySequenceFragment extends SdkFragment implements IFullScreenDialogFragment {
    private static final String ARG_PAY_SEQUENCE = "arg_pay_sequence";
    private static final String ARG_SHOW_CLOSE = "arg_show_close";
    private static final String ARG_SHOW_BACK = "arg_show_back";

    public interface OnPaySequenceAction {
        void setInitSequence(List<DefaultPaySequence> sequence);

        void onPaySequenceChanged(List<DefaultPaySequence> sequence);

        void onListPageClose(List<DefaultPaySequence> sequence);

        void onError(String errMsg);
    }

    private ArrayList<DefaultPaySequence> sequence;
    private OnPaySequenceAction action;
    private LinearLayout llSequence;

    public static PaySequenceFragment newInstance(List<DefaultPaySequence> sequence, boolean showClose, boolean showBack) {
        PaySequenceFragment fragment = new PaySequenceFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PAY_SEQUENCE, sequence == null ? null : new ArrayList<>(sequence));
        args.putBoolean(ARG_SHOW_CLOSE, showClose);
        args.putBoolean(ARG_SHOW_BACK, showBack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        action = context instanceof OnPaySequenceAction ? (OnPaySequenceAction) context : null;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public MockDialogFragmentLayout onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.epaysdk_frag_pay_sequence, container, false);
        Bundle args = getArguments();
        sequence = args == null ? null : (ArrayList<DefaultPaySequence>) args.getSerializable(ARG_PAY_SEQUENCE);
        View close = content.findViewById(R.id.iv_frag_close_c);
        View back = content.findViewById(R.id.iv_frag_back);
        close.setVisibility(args != null && args.getBoolean(ARG_SHOW_CLOSE) ? View.VISIBLE : View.GONE);
        back.setVisibility(args != null && args.getBoolean(ARG_SHOW_BACK) ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> closePage());
        back.setOnClickListener(v -> closePage());
        llSequence = content.findViewById(R.id.ll_pay_sequence);
        if (sequence == null || sequence.isEmpty()) {
            if (action != null) {
                action.onError("参数非法");
            }
        } else {
            if (action != null) {
                action.setInitSequence(new ArrayList<>(sequence));
            }
            showSequence(inflater);
        }
        return new MockDialogFragmentLayout(inflater.getContext(), content);
    }

    private void showSequence(LayoutInflater inflater) {
        llSequence.removeAllViews();
        for (int i = 0; i < sequence.size(); i++) {
            DefaultPaySequence item = sequence.get(i);
            View row = inflater.inflate(R.layout.epaysdk_item_pay_sequence, llSequence, false);
            ((NetLoadImageView) row.findViewById(R.id.iv_pay_method_icon)).setImageUrl(item.getIconUrl());
            ((TextView) row.findViewById(R.id.tv_pay_method_name)).setText(item.name);
            View moveUp = row.findViewById(R.id.tv_move_up);
            final int position = i;
            moveUp.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
            moveUp.setOnClickListener(v -> moveUp(inflater, position));
            llSequence.addView(row);
        }
    }

    private void moveUp(LayoutInflater inflater, int position) {
        if (position <= 0 || position >= sequence.size()) {
            return;
        }
        Collections.swap(sequence, position, position - 1);
        showSequence(inflater);
        if (action != null) {
            action.onPaySequenceChanged(new ArrayList<>(sequence));
        }
    }

    private void closePage() {
        if (action != null) {
            action.onListPageClose(sequence == null ? new ArrayList<DefaultPaySequence>() : new ArrayList<>(sequence));
        }
    }
}
