/*
 * Supplies the rows of a list of banks that can be added, with one reused row view per
 * SupportAddBank. Each row shows an icon and a name, plus either a maintenance tip or an optional
 * discount and an arrow. Its divider switches to a footer divider on the last row. Tapping a bank
 * under maintenance does nothing. Any other tap goes to the listener set with
 * setOnItemClickListener, or, when none is set and the row sits in a FragmentLayoutActivity, opens
 * a CardBankDetailFragment in that activity.
 */
package com.netease.epay.sdk.base.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.R;
import com.netease.epay.sdk.base.model.SupportAddBank;
import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.base.view.NetLoadImageView;

import java.util.ArrayList;
import java.util.List;

public class CardBankListAdapter extends BaseAdapter {

    /**
     * Stays null until setData is called; getCount and getItem treat null as an empty list.
     */
    private List<SupportAddBank> data = null;

    private OnItemClickListener itemClickListener;

    public void setData(List<SupportAddBank> data) {
        // A null list is replaced by an empty one, so after any setData call the direct data.get
        // in getView never meets a null list.
        this.data = data == null ? new ArrayList<SupportAddBank>() : data;
    }

    /**
     * 未设置时默认处理：跳转到支持卡种详情，传入数据
     */
    public interface OnItemClickListener {
        void onItemClick(SupportAddBank bank);
    }

    private LayoutInflater layoutInflater;

    public CardBankListAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public SupportAddBank getItem(int position) {
        // Out-of-range positions past the end give null instead of throwing: with three banks,
        // position 3 returns null.
        return data != null && data.size() > position ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow the row order rather than a particular bank.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated and themed only when there is no view to reuse; the holder kept in the
        // tag saves repeating the view lookups on later binds.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.epaysdk_item_bank_card_one_click, null);
            LightDarkSupport.setLightOrDarkMode(convertView.getContext(), convertView);
            viewHolder = new ViewHolder();
            viewHolder.bankIcon = (NetLoadImageView) convertView.findViewById(R.id.iv_item_cards_icon);
            viewHolder.txtBankName = (TextView) convertView.findViewById(R.id.tv_item_cards_card_name);
            viewHolder.txtBankDiscount = (TextView) convertView.findViewById(R.id.tv_item_cards_card_discount);
            viewHolder.txtTip = (TextView) convertView.findViewById(R.id.tv_item_cards_card_tip);
            viewHolder.ivNext = (ImageView) convertView.findViewById(R.id.iv_item_cards_next);
            viewHolder.divider = convertView.findViewById(R.id.v_divier);
            viewHolder.dividerFooter = convertView.findViewById(R.id.v_divier_footer);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SupportAddBank bank = data.get(position);
        viewHolder.bankIcon.defaultRes(R.drawable.epaysdk_icon_bankdefault).setImageUrl(bank.getIconUrl());
        viewHolder.txtBankName.setText(bank.bankName);
        // Both branches set every color, alpha and visibility they touch, because a reused row may
        // still carry the look of a bank shown earlier through the other branch.
        if (bank.maintain) {//维护中
            viewHolder.txtBankName.setTextColor(convertView.getResources().getColor(R.color.epaysdk_low_primary));
            viewHolder.bankIcon.setAlpha(0.5f);
            viewHolder.txtBankDiscount.setVisibility(View.GONE);
            viewHolder.ivNext.setVisibility(View.GONE);
            viewHolder.txtTip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtBankName.setTextColor(convertView.getResources().getColor(R.color.epaysdk_high_primary));
            viewHolder.bankIcon.setAlpha(1.0f);
            viewHolder.ivNext.setVisibility(View.VISIBLE);
            viewHolder.txtTip.setVisibility(View.GONE);
            // 展示优惠活动
            if (bank.proposalCoupon != null && !TextUtils.isEmpty(bank.proposalCoupon.amountDesc)) {
                viewHolder.txtBankDiscount.setVisibility(View.VISIBLE);
                viewHolder.txtBankDiscount.setText(bank.proposalCoupon.amountDesc);
            } else {
                viewHolder.txtBankDiscount.setVisibility(View.GONE);
            }
        }

        // A new listener is attached on every bind, so it captures this position's bank rather
        // than the bank the reused row showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bank.maintain) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bank);
                } else if (v.getContext() instanceof FragmentLayoutActivity) {
                    // Passes the bank's toString as the string argument of the detail fragment.
                    CardBankDetailFragment detailFrag = CardBankDetailFragment.getInstance(bank.toString());
                    ((FragmentLayoutActivity) v.getContext()).setContentFragment(detailFrag);
                }
            }
        });

        // With four banks, positions 0 to 2 show the normal divider and position 3 shows the
        // footer divider instead.
        if (position == getCount() - 1) {
            viewHolder.dividerFooter.setVisibility(View.VISIBLE);
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.dividerFooter.setVisibility(View.GONE);
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        public NetLoadImageView bankIcon;

        public TextView txtBankName;
        public TextView txtBankDiscount;
        public TextView txtTip;
        public ImageView ivNext;
        public View divider;
        public View dividerFooter;
    }

    /**
     * Passing null brings back the fallback of opening the detail fragment directly from the
     * adapter.
     */
    public void setOnItemClickListener(@Nullable OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
