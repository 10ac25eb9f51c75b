package com.netease.cbg.urssdk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import com.netease.cbg.urssdk.R;
import com.netease.cbg.urssdk.UrsAccountStore;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.cbg.urssdk.ui.adapter.AccountListAdapter;

import java.util.List;

/**
 * The login activity's start when accounts are stored: the stored accounts (AccountListAdapter),
 * picking one logs in with it, the last row adds another account (the login form), and the title
 * bar's menu switches to editing, where an account can be removed from the store.
 */
public class UrsAccountManagerFragment extends UrsBaseFragment {

    private AccountListAdapter adapter;
    private boolean editMode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.urs_fragment_account_manager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("选择帐号");
        pageTracker.onPageShow(null);
        ListView list = findView(R.id.lv_accounts);
        adapter = new AccountListAdapter(requireContext());
        adapter.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrsAccountInfo account = (UrsAccountInfo) v.getTag();
                UrsAccountStore.getInstance(requireContext()).removeAccount(account.account);
                refresh();
            }
        });
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                UrsAccountInfo account = (UrsAccountInfo) adapter.getItem(position);
                if (account == null) {
                    openLoginForm();
                } else if (!editMode) {
                    loginManager.onAccountSelected(account);
                    finishLogin(true);
                }
            }
        });
        if (titleBar != null && titleBar.menuButton != null) {
            titleBar.menuButton.setVisibility(View.VISIBLE);
            titleBar.menuButton.setText("管理");
            titleBar.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editMode = !editMode;
                    titleBar.menuButton.setText(editMode ? "完成" : "管理");
                    refresh();
                }
            });
        }
        refresh();
    }

    private void refresh() {
        List<UrsAccountInfo> accounts = UrsAccountStore.getInstance(requireContext()).getAllAccounts(loginManager.getRetryCount());
        if (accounts.isEmpty()) {
            openLoginForm();
            return;
        }
        adapter.setEditMode(editMode);
        adapter.setAccounts(accounts);
        adapter.notifyDataSetChanged();
    }

    // as the login activity starts without stored accounts: the login type choice where the
    // product offers it, else the mail form
    private void openLoginForm() {
        boolean hasLoginTypeChoice = loginManager.getRetryCount() == 3;
        NavHostFragment.findNavController(this).navigate(
                hasLoginTypeChoice ? R.id.ursLoginTypeSelectFragment : R.id.ursMailLoginFragment);
    }
}
