package com.netease.epaysdk.sac.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epaysdk.sac.R;

/**
 * The input of the account (phone or e-mail) the user's URS account is to be bound to; "next"
 * goes on to log in to it (BindAccountFlow). As the business's first page, back ends the
 * business; opened from the account list, back returns to the list.
 */
public class BindAccountInputFragment extends SdkFragment {
    private static final String ARG_FIRST = "isFirstPage";

    public static BindAccountInputFragment newInstance(boolean isFirstPage) {
        BindAccountInputFragment fragment = new BindAccountInputFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_FIRST, isFirstPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_sac_frag_bind_input, container, false);
        final EditText accountInput = view.findViewById(R.id.etBindAccount);
        final View next = view.findViewById(R.id.btnNext);
        next.setOnClickListener(v -> {
            String account = accountInput.getText().toString().replace(" ", "");
            if (!TextUtils.isEmpty(account)) {
                BindAccountFlow.loginToBind(getActivity(), account);
            }
        });
        return view;
    }

    @Override
    public boolean onDialogBackPressed() {
        if (getArguments() != null && getArguments().getBoolean(ARG_FIRST)) {
            BindAccountFlow.userExit(getActivity());
        } else {
            dismissAllowingStateLoss();
        }
        return true;
    }
}
