/*
 * Shows WalletPaymentItem rows where only the row at selectedPosition is expanded, or none when it
 * is -1. Each holder gets the GameContext passed to the constructor. Every bind sets the holder's
 * expanded state and then binds the item, with a thunder check in front as in the other adapters.
 */
package com.netease.cbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.WalletPaymentItem;
import com.netease.cbg.viewholder.WalletPaymentViewHolder;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.adapter.ViewHolderAdapter;

public class WalletPaymentAdapter extends ViewHolderAdapter {

    // -1 means no item is expanded
    private int selectedPosition = -1;
    /**
     * Passed to every WalletPaymentViewHolder created here.
     */
    private GameContext callback;

    @Override
    protected CommonHolder createViewHolder(int position, ViewGroup parent) {
        return newPaymentHolder(position, parent);
    }

    @Override
    protected void setUpdateView(CommonHolder holder, int position) {
        bindPayment((WalletPaymentViewHolder) holder, position);
    }

    // Hotfix hook checked before each method body runs
    public static Thunder thunder;

    public WalletPaymentAdapter(Context context, GameContext callback) {
        super(context);
        this.callback = callback;
    }

    protected WalletPaymentViewHolder newPaymentHolder(int viewType, ViewGroup parent) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{viewType, parent}, new Class[]{int.class, ViewGroup.class}, this, thunder, false, 4278)) {
            return (WalletPaymentViewHolder) ThunderUtil.drop(new Object[]{viewType, parent}, new Class[]{int.class, ViewGroup.class}, this, thunder, false, 4278);
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_wallet_payment, parent, false);
        WalletPaymentViewHolder holder = new WalletPaymentViewHolder(view, callback);
        return holder;
    }

    protected void bindPayment(WalletPaymentViewHolder holder, int position) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{holder, position}, new Class[]{WalletPaymentViewHolder.class, int.class}, this, thunder, false, 4279)) {
            ThunderUtil.dropVoid(new Object[]{holder, position}, new Class[]{WalletPaymentViewHolder.class, int.class}, this, thunder, false, 4279);
            return;
        }

        // Set on each bind, so a reused holder collapses unless its position is the selected one.
        holder.setExpanded(position == selectedPosition);

        WalletPaymentItem item = (WalletPaymentItem) getItem(position);
        holder.bind(position, item);
    }

    /**
     * Toggles the selection: with 2 selected, passing 2 gives -1 (all collapsed) and passing 5
     * expands row 5 only. It stores a position, not an item, so after rows are inserted or removed
     * a different item may expand. Nothing is redrawn here.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition == position) {
            selectedPosition = -1;
        } else {
            selectedPosition = position;
        }
    }
}
