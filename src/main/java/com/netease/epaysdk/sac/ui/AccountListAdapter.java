/*
 * Fills a ListView with the current account followed by the history accounts. The constructor puts
 * a placeholder SwitchAccount first, holding only the current display id. As a result, position 0
 * is always the current account, and position n maps to history entry n-1. getView reuses rows
 * through a view holder, formats 11-character ids as phone numbers, and shows a label on row 0 and
 * an arrow on every other row.
 */
package com.netease.epaysdk.sac.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.epay.sdk.base.model.SwitchAccount;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epaysdk.sac.R;
import com.netease.epaysdk.sac.validation.ValidationUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountListAdapter extends BaseAdapter {

    private List<SwitchAccount> accounts;

    private Context context;

    /**
     * oAccounts must not be null, since addAll is called on it; its items follow the placeholder
     * in their given order.
     */
    public AccountListAdapter(Context context, String mainAccountId, List<SwitchAccount> oAccounts) {
        this.context = context;
        accounts = new ArrayList<>();
        SwitchAccount mainAccount = new SwitchAccount();
        mainAccount.displayAccountId = mainAccountId;
        accounts.add(mainAccount);
        accounts.addAll(oAccounts);
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return getAccount(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public SwitchAccount getAccount(int position) {
        return accounts.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        AccountViewHolder holder;
        // A recycled row already carries its holder in its tag, so the findViewById lookups run
        // only once per inflated row.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.epaysdk_sac_view_account_item, parent, false);
            holder = new AccountViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AccountViewHolder) view.getTag();
        }
        SwitchAccount account = getAccount(position);
        String accountId = account.displayAccountId;
        // Only the displayed text is formatted; the SwitchAccount keeps its raw id.
        if (ValidationUtil.isPhoneNumber(accountId)) {
            accountId = LogicUtil.formatPhoneNumber(accountId);
        }
        holder.maskAccountView.setText(accountId);
        // Both branches set visibility because a recycled row may still carry the other row's
        // state.
        if (position == 0) {
            holder.labelView.setVisibility(View.VISIBLE);
            holder.arrowView.setVisibility(View.GONE);
        } else {
            holder.labelView.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class AccountViewHolder {
        public TextView maskAccountView;
        public ImageView arrowView;
        public TextView labelView;

        public AccountViewHolder(View view) {
            maskAccountView = view.findViewById(R.id.tvMaskAccount);
            arrowView = view.findViewById(R.id.ivArrow);
            labelView = view.findViewById(R.id.tvLabel);
        }
    }
}
