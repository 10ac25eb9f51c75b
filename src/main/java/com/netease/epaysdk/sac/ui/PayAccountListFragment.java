package com.netease.epaysdk.sac.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epaysdk.sac.R;
import com.netease.epaysdk.sac.model.PayAccount;
import com.netease.epaysdk.sac.validation.ValidationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay accounts the user's URS account may be bound to: choosing one goes on to log in to it
 * (BindAccountFlow); "other account" opens the input of another account.
 */
public class PayAccountListFragment extends SdkFragment {
    private static final String ARG_ACCOUNTS = "payAccounts";

    public static PayAccountListFragment newInstance(List<PayAccount> payAccounts) {
        PayAccountListFragment fragment = new PayAccountListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_ACCOUNTS, payAccounts == null ? new ArrayList<>() : new ArrayList<>(payAccounts));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_sac_frag_pay_account_list, container, false);
        final List<PayAccount> accounts = getArguments() == null ? new ArrayList<>()
                : getArguments().<PayAccount>getParcelableArrayList(ARG_ACCOUNTS);
        List<String> shown = new ArrayList<>();
        for (PayAccount account : accounts) {
            String id = account.displayAccountId;
            shown.add(ValidationUtil.isPhoneNumber(id) ? LogicUtil.formatPhoneNumber(id) : id);
        }
        ListView list = view.findViewById(R.id.lvPayAccounts);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), R.layout.epaysdk_sac_item_pay_account, R.id.tvMaskAccount, shown));
        list.setOnItemClickListener((parent, v, position, id) ->
                BindAccountFlow.loginToBind(getActivity(), accounts.get(position).displayAccountId));
        TextView other = view.findViewById(R.id.tvOtherAccount);
        other.setOnClickListener(v -> addNextFragment2Activity(BindAccountInputFragment.newInstance(false)));
        return view;
    }

    @Override
    public boolean onDialogBackPressed() {
        BindAccountFlow.userExit(getActivity());
        return true;
    }
}
