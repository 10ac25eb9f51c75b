package com.netease.cbg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.netease.cbg.models.SaleInfoWrapper;
import com.netease.cbg.viewholder.RoleItemHolder;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.adapter.ViewHolderAdapter;

/**
 * A list of the roles or role items a seller chooses from (layout_item_choose_role rows, one
 * SaleInfoWrapper each). Subclasses make the row holder and fill its card; the base binds what every
 * row shares: an item that cannot be chosen shows its reason in the status line and a dimmed card,
 * and every row but the last has its divider.
 */
public abstract class BaseSaleInfoAdapter extends ViewHolderAdapter<SaleInfoWrapper, CommonHolder> {

    protected final LayoutInflater inflater;

    public BaseSaleInfoAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    protected void bindItemHolder(RoleItemHolder viewHolder, int position) {
        SaleInfoWrapper item = getItem(position);
        boolean disabled = item != null && item.disabled;
        if (viewHolder.statusView != null) {
            if (disabled && !TextUtils.isEmpty(item.disabled_reason)) {
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.statusView.setText(item.disabled_reason);
            } else {
                viewHolder.statusView.setVisibility(View.GONE);
            }
        }
        if (viewHolder.contentView != null) {
            viewHolder.contentView.setAlpha(disabled ? 0.5f : 1f);
        }
        if (viewHolder.dividerView != null) {
            viewHolder.dividerView.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        }
    }
}
