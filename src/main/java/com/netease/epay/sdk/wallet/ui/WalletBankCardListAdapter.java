/*
 * Turns a list of cards into card-styled rows, each coloured by its bank style. Home mode is the
 * default and the mode the home screen sets. In it at most three rows are shown, each with a fixed
 * 85dp height, 14dp side margins and a 2dp border. Each row is also shifted up by 16dp per
 * position so the cards overlap as a stack. setDatas replaces the data and the mode, and the
 * caller must notify the adapter afterwards.
 */
package com.netease.epay.sdk.wallet.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.NetLoadImageView;
import com.netease.epay.sdk.wallet.R;

import java.util.ArrayList;

/**
 *
 * 显示银行卡的列表
 */
public class WalletBankCardListAdapter extends BaseAdapter {

    private ArrayList<Card> cards;
    /**
     * Home mode caps the count at three and applies the stacked layout in getView.
     */
    private boolean isHome = true;
    LayoutInflater inflater = null;
    /**
     * Corner radius in pixels. The initial 12 is replaced by 8dp in the constructor.
     */
    private int roundRec = 12;

    public WalletBankCardListAdapter(Context context, ArrayList<Card> cards) {
        this.cards = cards;
        inflater = LayoutInflater.from(context);
        roundRec = UiUtil.dp2px(context, 8);
    }

    @Override
    public int getCount() {
        if (cards != null) {
            int count = cards.size();
            if (isHome) {
                // For example, five cards still give three rows.
                count = Math.min(count, 3);
            }
            return count;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the list return null instead of throwing.
        if (cards != null && cards.size() > position) {
            return cards.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Null entries return the recycled view unchanged, or an empty view when none is being
        // reused; a recycled empty view has no holder and is replaced for a card.
        Card card = cards.get(position);
        if (card == null) {
            return convertView != null ? convertView : new View(parent.getContext());
        }

        // A recycled view with no tag is the bare placeholder made for a null card, so a full row
        // is inflated instead.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.epaysdk_item_wallet_bankcard, null);
            viewHolder = new ViewHolder();
            viewHolder.bankIcon = convertView.findViewById(R.id.iv_bank_icon);
            viewHolder.txtBankName = convertView.findViewById(R.id.tv_bank_name);
            viewHolder.txtBankNum = convertView.findViewById(R.id.tv_bank_num);
            viewHolder.txtBankType = convertView.findViewById(R.id.tv_bank_type);
            viewHolder.txtBankStatus = convertView.findViewById(R.id.tv_bank_status);
            viewHolder.layoutItemBg = convertView.findViewById(R.id.rl_item_bankcard);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bankIcon.defaultRes(card.getIconDefaultRes()).setImageUrl(card.getIconUrl());
        viewHolder.txtBankName.setText(card.bankName);
        viewHolder.txtBankType.setText(Card.getCardDesFromCardType(card.cardType));
        viewHolder.txtBankNum.setText(card.cardNoTail);
        // The status label shows only for cards whose cardLimit is "withDraw".
        if ("withDraw".equals(card.cardLimit)) {
            viewHolder.txtBankStatus.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtBankStatus.setVisibility(View.GONE);
        }

        GradientDrawable drawable = new GradientDrawable();
        //强制拼接"#"
        String colorStr = "#eb4735";
        if (!TextUtils.isEmpty(card.bankStyleColor)) {
            // Colours sent without a leading "#" get one so Color.parseColor accepts them. For
            // example, "1a73e8" becomes "#1a73e8".
            colorStr = card.bankStyleColor.startsWith("#") ? card.bankStyleColor : "#" + card.bankStyleColor;
        }
        drawable.setColor(Color.parseColor(colorStr));
        drawable.setCornerRadius(roundRec);

        if (isHome) {
            // Moves each row up 16dp per position, so the third row (position 2) moves 32dp and
            // overlaps the ones above. The home screen pulls its add-card view up by the same
            // amount.
            convertView.setTranslationY(-position * UiUtil.dp2px(convertView.getContext(), 16));

            int itemHeight = UiUtil.dp2px(convertView.getContext(), 85);
            int itemMargin = UiUtil.dp2px(convertView.getContext(), 14);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            layoutParams.setMargins(itemMargin, 0, itemMargin, 0);
            viewHolder.layoutItemBg.setLayoutParams(layoutParams);

            // A border in the cell background colour separates the overlapping cards.
            drawable.setStroke(UiUtil.dp2px(convertView.getContext(), 2),
                    convertView.getContext().getResources().getColor(R.color.epaysdk_cell_bg));

        }

        //卡片添加backgroundDrawable
        viewHolder.layoutItemBg.setBackgroundDrawable(drawable);
        
        return convertView;
    }

    /**
     * Call notifyDataSetChanged afterwards, as the home screen does, for the new data to appear.
     */
    public void setDatas(ArrayList<Card> cards, boolean isHome) {
        this.cards = cards;
        this.isHome = isHome;
    }

    /**
     * Views looked up once per inflated row and reused when the row is recycled.
     */
    private class ViewHolder {
        public NetLoadImageView bankIcon;
        public TextView txtBankName;
        public TextView txtBankType;
        public TextView txtBankNum;
        public TextView txtBankStatus;
        public ViewGroup layoutItemBg;
    }

}
