/*
 * Renders stored-value card rows on the shared payment-item layout through BaseSDKAdapter, which
 * calls getLayoutRes, newHolder and bindData. bindHolder hides the left icon but keeps a 5dp strip
 * in its place. It shows the unavailable message only when there is one, and greys out the title
 * and check icon of an unavailable card.
 */
package com.netease.epay.sdk.depositwithdraw.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.epay.sdk.base.ui.BaseHolder;
import com.netease.epay.sdk.base.ui.BaseSDKAdapter;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.depositwithdraw.model.RechargeCard;
import com.netease.epay.sdk.wallet.R;

/**
 * 储值卡片adapter
 */
public class RechargeCardAdapter extends BaseSDKAdapter {

    public RechargeCardAdapter (Context context){
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.epaysdk_item_paymensts;
    }

    @Override
    public BaseHolder newHolder(View view) {
        return createHolder(view);
    }

    @Override
    public void bindData(BaseHolder holder, Object data) {
        // The casts assume the data items are RechargeCard and the holder came from newHolder;
        // anything else throws ClassCastException.
        bindHolder((RechargeCardHolder) holder, (RechargeCard) data);
    }

    public void bindHolder(final RechargeCardHolder holder, final RechargeCard item) {
        // INVISIBLE keeps the view in the layout, and the 5dp width turns it into a narrow spacer;
        // the new width takes effect on the next layout pass.
        holder.icon.setVisibility(View.INVISIBLE);
        holder.icon.getLayoutParams().width = UiUtil.dp2px(context, 5);
        holder.title.setText(item.rechargeCardName);
        // Both branches set visibility, so a reused row never keeps the message state of its
        // previous card.
        if (TextUtils.isEmpty(item.unavailableMsg)) {
            holder.message.setVisibility(View.GONE);
        } else {
            holder.message.setVisibility(View.VISIBLE);
            holder.message.setText(item.unavailableMsg);
        }
        if (item.available) {
            holder.title.setEnabled(true);
            // mutate gives this drawable its own state, so the alpha does not spread to other
            // views that share the same drawable resource; 85 of 255 is about one-third opacity.
            holder.checkedIcon.getDrawable().mutate().setAlpha(255);
        } else {
            holder.title.setEnabled(false);
            holder.checkedIcon.getDrawable().mutate().setAlpha(85);
        }
    }

    /**
     * newHolder delegates here to build the holder.
     */
    public RechargeCardHolder createHolder(View view) {
        return new RechargeCardHolder(view);
    }

    class RechargeCardHolder extends BaseHolder {
        ImageView icon;
        ImageView checkedIcon;
        TextView title;
        TextView message;

        /**
         * Looks up the same view ids from the payment-item layout that CardListAdapter uses.
         */
        public RechargeCardHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.ivIcon);
            checkedIcon = itemView.findViewById(R.id.iv_paymentitem_checked);
            title = itemView.findViewById(R.id.tvPayMethodCardTitle);
            message = itemView.findViewById(R.id.tvPayMethodCardMsg);
        }
    }
}
