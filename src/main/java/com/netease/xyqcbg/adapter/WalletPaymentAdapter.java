/*
 * Turns wallet payment items into WalletPaymentViewHolder rows and keeps at most one row expanded.
 * The base class hooks createViewHolder and setUpdateView forward to the typed
 * createItemViewHolder and bindItem. bindItem expands only the row at mSelectedPosition, which
 * toggleSelection switches.
 */
package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.adapter.ViewHolderAdapter;
import com.netease.cbg.models.WalletPaymentItem;
import com.netease.xyqcbg.viewholders.WalletPaymentViewHolder;

public class WalletPaymentAdapter extends ViewHolderAdapter {
    private GameContext mUserInfo;

    /**
     * -1 means no row is expanded.
     */
    private int mSelectedPosition = -1;

    public WalletPaymentAdapter(Context context, GameContext userInfo) {
        super(context);
        mUserInfo = userInfo;
    }

    @Override
    protected CommonHolder createViewHolder(int position, ViewGroup parent) {
        return createItemViewHolder(position, parent);
    }

    @Override
    protected void setUpdateView(CommonHolder commonHolder, int position) {
        // The cast holds because createViewHolder always returns a holder built by
        // createItemViewHolder.
        bindItem((WalletPaymentViewHolder) commonHolder, position);
    }

    protected WalletPaymentViewHolder createItemViewHolder(int position, ViewGroup parent) {
        if (patchThunder != null) {
            Class[] thunderTypes = {int.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(position), parent}, thunderTypes, this, patchThunder, false, 8373)) {
                return (WalletPaymentViewHolder) ThunderUtil.drop(new Object[]{new Integer(position), parent}, thunderTypes, this, patchThunder, false, 8373);
            }
        }
        // The GameContext from the constructor is passed into every holder.
        return new WalletPaymentViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.xyq_list_item_wallet_payment, parent, false), mUserInfo);
    }

    protected void bindItem(WalletPaymentViewHolder holder, int position) {
        if (patchThunder != null) {
            Class[] thunderTypes = {WalletPaymentViewHolder.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{holder, new Integer(position)}, thunderTypes, this, patchThunder, false, 8374)) {
                ThunderUtil.dropVoid(new Object[]{holder, new Integer(position)}, thunderTypes, this, patchThunder, false, 8374);
                return;
            }
        }

        // The expandable flag is set before bind, so bind sees the row's current state.
        holder.setExpandable(position == mSelectedPosition);
        holder.bind(position, (WalletPaymentItem) getItem(position));
    }

    /**
     * Selecting the open row closes it; any other position replaces it. For example, toggling 2
     * gives 2, toggling 2 again gives -1, and toggling 3 while 2 is open gives 3. It does not
     * refresh, so call notifyDataSetChanged afterwards.
     */
    public void toggleSelection(int position) {
        if (mSelectedPosition == position) {
            mSelectedPosition = -1;
        } else {
            mSelectedPosition = position;
        }
    }

    public static Thunder patchThunder;
}
