/*
 * Feeds a list widget with saved accounts plus, outside edit mode, a trailing add-account row.
 * getView fills each row from the account at its position. In edit mode it shows delete buttons
 * tagged with their account and hides the current-account marker. Third-party accounts are drawn
 * by UrsLoginManager.bindThirdLoginAccount. Callers set the accounts, the mode and the delete
 * listener, then refresh the list themselves.
 */
package com.netease.cbg.urssdk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.urssdk.R;
import com.netease.cbg.urssdk.UrsAccountStore;
import com.netease.cbg.urssdk.UrsLoginManager;
import com.netease.cbg.urssdk.model.ThirdLoginUrsAccountInfo;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.loginapi.expose.vo.LoginOptions;

import java.util.ArrayList;
import java.util.List;

public class AccountListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter's own copy of the accounts; setAccounts replaces its contents without notifying
     * observers.
     */
    private List<UrsAccountInfo> accounts = new ArrayList<>();
    private boolean editMode;
    private View.OnClickListener deleteClickListener;

    public AccountListAdapter(Context context) {
        this.context = context;
    }

    public void setAccounts(List<UrsAccountInfo> moreAccounts) {
        accounts.clear();
        accounts.addAll(moreAccounts);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        // Normal mode adds one row: 3 accounts give 4 rows, the last being the add-account row,
        // while edit mode gives 3.
        return accounts.size() + (editMode ? 0 : 1);
    }

    @Override
    public Object getItem(int position) {
        // Positions past the account list map to null, which getView draws as the add-account row.
        if (position >= accounts.size()) {
            return null;
        }
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so each branch below sets the visibility of every view it uses
        // instead of relying on the inflated defaults.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.urs_list_item_accout, parent, false);
        }
        UrsAccountInfo account = (UrsAccountInfo) getItem(position);
        TextView ursText = (TextView) convertView.findViewById(R.id.tv_urs);
        TextView accountTypeText = (TextView) convertView.findViewById(R.id.tv_account_type);
        Button delete = (Button) convertView.findViewById(R.id.btn_delete);
        ImageView accountIcon = (ImageView) convertView.findViewById(R.id.iv_account_icon);
        ImageView currentAccount = (ImageView) convertView.findViewById(R.id.iv_current_account);
        if (account != null) {
            accountTypeText.setVisibility(View.VISIBLE);
            ursText.setText(account.account);
            accountIcon.setImageResource(R.drawable.urs_ic_account);
            delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
            delete.setOnClickListener(deleteClickListener);
            // The tag lets the single shared delete listener tell which account's button was
            // clicked.
            delete.setTag(account);
            // The marker shows only for the account whose name matches the store's current account
            // name, and never in edit mode.
            currentAccount.setVisibility(TextUtils.equals(UrsAccountStore.getInstance(context).getCurrentAccountName(), account.account) &&
                    !editMode ? View.VISIBLE : View.GONE);
            accountTypeText.setText(account.accountType == LoginOptions.AccountType.EMAIL ? ""
                   : "");
            if (account instanceof ThirdLoginUrsAccountInfo) {
                // editMode is left on the marker's tag before bindThirdLoginAccount receives the
                // whole row.
                currentAccount.setTag(editMode);
                UrsLoginManager.bindThirdLoginAccount(convertView, (ThirdLoginUrsAccountInfo) account);
            } else {
                convertView.findViewById(R.id.iv_third_account_type_icon).setVisibility(View.GONE);
                convertView.findViewById(R.id.tv_game_name).setVisibility(View.GONE);
            }
        } else {
            ursText.setText("");
            accountIcon.setImageResource(R.drawable.urs_ic_add_account);
            accountTypeText.setVisibility(View.GONE);
            currentAccount.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            convertView.findViewById(R.id.iv_third_account_type_icon).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_game_name).setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setDeleteClickListener(View.OnClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }
}
