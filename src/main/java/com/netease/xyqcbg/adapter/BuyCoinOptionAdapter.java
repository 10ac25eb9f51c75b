/*
 * Shows coin purchase options and starts payment when one is tapped. setUpdateView shows each
 * option's image and count, or a fixed label when the count is not positive, and stores the row
 * position as the tag of its root view. The shared click listener reads that tag back to find the
 * option. It then asks PayHelper either to pay for the count times 10000 or to open recharge with
 * the balance given through setBalance. Each method first offers its arguments to ThunderUtil
 * under its own numeric id and skips its own body when ThunderUtil takes the call.
 */
package com.netease.xyqcbg.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.adapter.HolderListAdapter;
import com.netease.xyqcbg.model.CoinOption;

import rf.PayHelper;

public class BuyCoinOptionAdapter extends HolderListAdapter<CoinOption, BuyCoinOptionAdapter.CoinOptionViewHolder> {
    /**
     * When set, createViewHolder and setUpdateView first offer their call to ThunderUtil.
     */
    public static Thunder thunder;
    /**
     * One listener serves every row; it relies on the Integer position tag that setUpdateView puts
     * on the root view.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        // Inside the listener this field hides the adapter's thunder, so onClick checks this one,
        // not the outer one.
        public static Thunder thunder;

        @Override
        public void onClick(View v) {
            if (thunder != null) {
                Class[] parameterTypes = {View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, thunder, false, 25201)) {
                    ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, thunder, false, 25201);
                    return;
                }
            }
            ThunderUtil.canTrace(25201);
            CoinOption coinOption = getItem((Integer) v.getTag());
            // For example, an option with num 5 pays 50000. A zero or negative num goes to
            // recharge instead, which casts mContext to Activity, so the adapter must be built
            // with an Activity.
            if (coinOption.num > 0) {
                payHelper.payAmount(coinOption.num * 10000);
            } else {
                payHelper.recharge((Activity) mContext, balance);
            }
        }
    };
    private PayHelper payHelper;
    /**
     * Only passed on to recharge; stays 0 until setBalance is called.
     */
    private long balance;

    public BuyCoinOptionAdapter(Context context, PayHelper payHelper) {
        super(context);
        this.payHelper = payHelper;
    }

    @Override
    protected CoinOptionViewHolder createViewHolder(int position, ViewGroup parent) {
        if (thunder != null) {
            Class[] parameterTypes = {Integer.TYPE, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{position, parent}, parameterTypes, this, thunder, false, 25202)) {
                return (CoinOptionViewHolder) ThunderUtil.drop(new Object[]{position, parent}, parameterTypes, this, thunder, false, 25202);
            }
        }
        ThunderUtil.canTrace(25202);
        // Inflated with no parent, so the layout_ attributes on the XML root are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.xyq_item_coin_option, null);
        return new CoinOptionViewHolder(view);
    }

    @Override
    protected void setUpdateView(CoinOptionViewHolder holder, int position) {
        if (thunder != null) {
            Class[] parameterTypes = {CoinOptionViewHolder.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{holder, position}, parameterTypes, this, thunder, false, 25203)) {
                ThunderUtil.dropVoid(new Object[]{holder, position}, parameterTypes, this, thunder, false, 25203);
                return;
            }
        }
        ThunderUtil.canTrace(25203);
        CoinOption coinOption = getItem(position);
        holder.coinView.setImageResource(coinOption.bgRes);
        if (coinOption.num > 0) {
            holder.numView.setText(String.valueOf(coinOption.num));
        } else {
            holder.numView.setText("其他数量");
        }
        // The tag is reset on every bind, so a recycled view always points the listener at its
        // current row.
        holder.rootLayout.setTag(position);
        holder.rootLayout.setOnClickListener(clickListener);
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    /**
     * Looks up the views of one option row once, by id, when the holder is created.
     */
    static class CoinOptionViewHolder extends AbsViewHolder {
        TextView numView;
        ImageView coinView;
        View underLineView;
        View rootLayout;

        public CoinOptionViewHolder(View view) {
            super(view);
            numView = (TextView) view.findViewById(R.ViewIds.tv_num);
            coinView = (ImageView) view.findViewById(R.ViewIds.iv_coin);
            underLineView = view.findViewById(R.ViewIds.view_under_line);
            rootLayout = view.findViewById(R.ViewIds.layout_root);
        }
    }
}
