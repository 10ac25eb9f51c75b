/*
 * Supplies list rows for a list of Card objects, each showing bank name, card-type description and
 * tail digits, with a check icon on the row at selectedPosition. A new row is inflated only when
 * no view is passed in for reuse. Each row's views are kept in a ViewHolder stored in the row's
 * tag. Callers change selectedPosition directly and must have the list redrawn for the icon to
 * move.
 */
package com.netease.epay.sdk.card.action;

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

import java.util.ArrayList;

public class CardListAdapter extends BaseAdapter{
    private ArrayList<Card> cards;
    private LayoutInflater inflater;
    /**
     * Index of the checked row, starting at the first card; no range check is made, so a value
     * outside the list leaves every icon hidden.
     */
    public int selectedPosition = 0;
    public CardListAdapter(Context context,ArrayList<Card> cards){
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.cards = cards;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Card card = null;
        if(cards != null){
            card = cards.get(position);
        }
        if(card == null){
            // A null card entry returns convertView unchanged, whatever row it held before.
            return convertView;
        }

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.epaysdk_item_bank_card, null);
            // The light or dark adjustment is applied only when the row is inflated; reused rows
            // keep what they got then.
            LightDarkSupport.setLightOrDarkMode(convertView.getContext(), convertView);
            viewHolder.cardInfoText = (TextView) convertView.findViewById(R.id.tv_item_cards_card_info);
            viewHolder.checkedIcon = (ImageView) convertView.findViewById(R.id.iv_item_cards_checked);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String cardInfoStr = formatCardInfo(card);
        viewHolder.cardInfoText.setText(cardInfoStr);

        // Both branches set visibility, because a reused row may still show the icon from the
        // position it held before.
        if (selectedPosition == position) {
            viewHolder.checkedIcon.setVisibility(View.VISIBLE);
        } else{
            viewHolder.checkedIcon.setVisibility(View.GONE);
        }

        return convertView;//returns the row view with all changes made
    }



    @Override
    public int getCount() {
        return cards != null ? cards.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range or negative positions, or a null list, return null instead of throwing.
        if (cards != null && cards.size() > position && position >= 0) {
            return cards.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String formatCardInfo(Card card) {
        if (card != null) {
            // Builds "<bankName> <type description> (尾号<tail>)", so a tail of "1234" ends the text
            // with "(尾号1234)".
            return card.bankName + " " + Card.getCardDesFromCardType(card.cardType) + " (尾号" + card.cardNoTail + ")";
        }
        return "";
    }

    class ViewHolder {
        public TextView cardInfoText;
        public ImageView checkedIcon;
    }
}
