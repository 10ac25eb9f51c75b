/*
 * Shows coin purchase options, each with an icon and either a number or an other-amount label, and
 * turns a tap into a purchase through CoinPurchaseHelper. At bind time each row's root view is
 * tagged with its position and given the shared clickListener. The listener reads the tag back to
 * fetch the option: a positive amount places an order at once, while any other amount opens the
 * helper's amount dialog with payRequestCode. That code is 0 unless setPayRequestCode has been
 * called first.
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
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.adapter.ViewHolderAdapter;
import com.netease.xyqcbg.model.CoinOption;
import com.netease.xyqcbg.utils.CoinPurchaseHelper;

public class CoinOptionAdapter extends ViewHolderAdapter {
    /**
     * One listener serves every row. When the static thunder field is set and accepts the view,
     * ThunderUtil handles the tap instead.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        public static Thunder thunder;

        @Override
        public void onClick(View v) {
            if (thunder != null) {
                Class[] parameterTypes = new Class[]{View.class};
                if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, thunder, false, 8308)) {
                    ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, thunder, false, 8308);
                    return;
                }
            }
            int position = (Integer) v.getTag();
            CoinOption coinOption = (CoinOption) getItem(position);
            if (coinOption.num > 0) {
                // The amount is multiplied by 10000 before ordering; for example, num 6 sends
                // 60000.
                coinPurchaser.addMoneyOrder(coinOption.num * 10000);
            } else {
                // The adapter's context must be an Activity for this cast to succeed.
                coinPurchaser.showAmountDialog((Activity) mContext, payRequestCode);
            }
        }
    };
    private CoinPurchaseHelper coinPurchaser;
    private int payRequestCode;

    @Override
    protected CommonHolder createViewHolder(int position, ViewGroup parent) {
        return newViewHolder(position, parent);
    }

    @Override
    protected void setUpdateView(CommonHolder holder, int position) {
        bindCoinOptionViewHolder((CoinOptionViewHolder) holder, position);
    }

    public CoinOptionAdapter(Context context, CoinPurchaseHelper coinPurchaser) {
        super(context);
        this.coinPurchaser = coinPurchaser;
    }

    public void setPayRequestCode(int payRequestCode) {
        this.payRequestCode = payRequestCode;
    }

    protected CoinOptionViewHolder newViewHolder(int position, ViewGroup parent) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{int.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{position, parent}, parameterTypes, this, thunder, false,
                    8309)) {
                return (CoinOptionViewHolder) ThunderUtil.drop(new Object[]{position, parent},
                        parameterTypes, this, thunder, false, 8309);
            }
        }

        // Inflated with a null parent, so layout_ attributes on the item's root in the XML are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.xyq_item_coin_option, null);
        return new CoinOptionViewHolder(view);
    }

    protected void bindCoinOptionViewHolder(CoinOptionViewHolder holder, int position) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{CoinOptionViewHolder.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{holder, position}, parameterTypes, this,
                    thunder, false, 8310)) {
                ThunderUtil.dropVoid(new Object[]{holder, position}, parameterTypes, this, thunder, false, 8310);
                return;
            }
        }

        CoinOption coinOption = (CoinOption) getItem(position);
        holder.coinIcon.setImageResource(coinOption.bgRes);
        // A zero or negative num marks the open-amount option, which shows a fixed label instead
        // of a number.
        if (coinOption.num > 0) {
            holder.numText.setText(String.valueOf(coinOption.num));
        } else {
            holder.numText.setText("其他数量");
        }
        // The listener is set again on each bind, together with the tag that tells it which row
        // was tapped.
        holder.rootLayout.setTag(position);
        holder.rootLayout.setOnClickListener(clickListener);
    }

    static class CoinOptionViewHolder extends CommonHolder {
        TextView numText;
        ImageView coinIcon;
        View underLine, rootLayout;

        public CoinOptionViewHolder(View itemView) {
            super(itemView);
            numText = (TextView) itemView.findViewById(R.id.tv_num);
            coinIcon = (ImageView) itemView.findViewById(R.id.iv_coin);
            underLine = itemView.findViewById(R.id.view_under_line);
            rootLayout = itemView.findViewById(R.id.layout_root);
        }
    }

    public static Thunder thunder;
}
