/*
 * Shows a selectable list of bank cards, one row per Card. Each row shows a text description, a
 * checked icon on the row whose index equals lastChecked, and a divider. The divider is hidden
 * only on the final row when no further pages exist. addData appends later pages and refreshes the
 * list. Rows reuse inflated views through a ViewHolder stored as the view tag.
 */
package com.netease.epay.sdk.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.card.R;

import java.util.List;

public class CardListAdapter extends BaseAdapter {

    /**
     * addData appends into this same list object, so the list given to the constructor is
     * modified.
     */
    private List<Card> cards;
    private LayoutInflater inflater;
    /**
     * Whether more pages can follow; it controls only the divider on the last row.
     */
    private boolean hasMore;
    /**
     * Index of the selected row; 0 by default, so the first card starts checked. Callers that
     * change it must refresh the list to redraw the icons.
     */
    public int lastChecked = 0;

    public CardListAdapter(Context context, List<Card> cards, boolean hasMore) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.cards = cards;
        this.hasMore = hasMore;
    }

    public void addData(List<Card> newCards, boolean hasMore) {
        // A null or empty page is ignored entirely, including its hasMore value.
        if (newCards == null || newCards.size() == 0) return;
        this.cards.addAll(newCards);
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int cardSize;
        cardSize = cards != null ? cards.size() : 0;
        return cardSize;
    }

    @Override
    public Object getItem(int position) {
        if (cards != null && cards.size() > position && position >= 0) {
            return cards.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position stands in as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View y = convertView;
        Card temp = null;
        if (cards != null) {
            temp = cards.get(position);
        }
        // A null card returns the recycled view unchanged, which may itself be null.
        if (temp == null) {
            return y;
        }
        // Only a new view is inflated and themed; a recycled view already carries its holder in
        // its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            y = inflater.inflate(R.layout.epaysdk_item_bank_card, null);
            LightDarkSupport.setLightOrDarkMode(y.getContext(), y);
            holder.tvCard = (TextView) y.findViewById(R.id.tv_item_cards_card_info);
            holder.ivChecked = (ImageView) y.findViewById(R.id.iv_item_cards_checked);
            holder.divider = y.findViewById((R.id.divider));
            y.setTag(holder);
        } else {
            holder = (ViewHolder) y.getTag();
        }
        final Card card = temp;
        String des = getCardInfoDesp(card);
        holder.tvCard.setText(des);
        if (lastChecked == position) {
            holder.ivChecked.setImageResource(R.drawable.epaysdk_icon_choose);
        } else {
            holder.ivChecked.setImageResource(R.drawable.epaysdk_icon_not_choose);
        }
        // Example: 5 cards with hasMore false gives position 4 no divider; with hasMore true every
        // row, including position 4, keeps its divider.
        if (position == this.getCount() - 1 && !hasMore) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return y;
    }

    /**
     * Joins bank name, card type text and card tail, e.g. bankName "B", tail "1234" gives "B
     * <type> (尾号1234)"; a null card gives "".
     */
    public String getCardInfoDesp(Card card) {
        String des = "";
        if (card != null) {
            des = card.bankName + " " + Card.getCardDesFromCardType(card.cardType) + " (尾号" + card.cardNoTail
                    + ")";
        }
        return des;
    }

    class ViewHolder {
        public TextView tvCard;
        public ImageView ivChecked;
        public View divider;
    }

}
