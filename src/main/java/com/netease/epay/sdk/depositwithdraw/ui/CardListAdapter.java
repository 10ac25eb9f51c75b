/*
 * Shows the bank cards held in Card's static data as rows of a list, with no list of its own in
 * the adapter. Count, items and row content are all read from Card by position on each call.
 * getView reuses recycled rows through a holder stored as the view tag, then fills in the card
 * name. It chooses the second line from the business type and whether the card is usable, and dims
 * cards that are not usable.
 */
package com.netease.epay.sdk.depositwithdraw.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.theme.LightDarkSupport;
import com.netease.epay.sdk.base.view.NetLoadImageView;
import com.netease.epay.sdk.wallet.R;

public class CardListAdapter extends BaseAdapter {


    /**
     * Obtained once in the constructor; the Context itself is not kept.
     */
    private LayoutInflater inflater = null;

    public CardListAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Caches the four child views of a row so that a recycled row skips findViewById.
     */
    class CardViewHolder {
        public NetLoadImageView icon;

        public TextView title;

        public TextView limitDesc;

        public ImageView checkIcon;
    }

    @Override
    public int getCount() {
        // Read live from Card, so a change to Card's data shows up only after
        // notifyDataSetChanged.
        return Card.cardsLength();
    }

    @Override
    public Object getItem(int position) {
        return Card.getSelectedCard(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when Card's data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder holder = null;
        View newView;
        if (convertView == null) {
            holder = new CardViewHolder();
            // With a null parent, the layout_* attributes on the layout's root are not applied.
            newView = inflater.inflate(R.layout.epaysdk_item_paymensts, null);

            // The light or dark theme is applied only at inflation; recycled rows keep it.
            LightDarkSupport.setLightOrDarkMode(newView.getContext(), newView);

            holder.title = newView.findViewById(R.id.tvPayMethodCardTitle);
            holder.limitDesc = newView.findViewById(R.id.tvPayMethodCardMsg);
            holder.checkIcon = newView.findViewById(R.id.iv_paymentitem_checked);
            holder.icon = newView.findViewById(R.id.ivIcon);

            newView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
            newView = convertView;
        }

        String desp = Card.getBankCardDesp(Card.getSelectedCard(position));
        boolean isUsable = Card.isSelectedCardUsable(position);
        String limitOrMsg;

        // Type 2 shows the limit description for a usable card and other types show the finish
        // description; an unusable card shows Card's message in both branches.
        if (CoreData.biz.type() == 2) {
            if (isUsable) {
                limitOrMsg = Card.getSelectedCardLimitDesp(position);
            } else {
                limitOrMsg = Card.getSelectedCardMsg(position);
            }
        }else{
            if (isUsable) {
                limitOrMsg = Card.getSelectedCardFinishDesp(position);
            } else {
                limitOrMsg = Card.getSelectedCardMsg(position);
            }
        }

        holder.title.setText(desp);
        holder.limitDesc.setText(limitOrMsg);
        holder.checkIcon.setVisibility(isUsable ? View.VISIBLE : View.GONE);
        // Empty or null text hides the line instead of leaving a blank gap.
        holder.limitDesc.setVisibility(!TextUtils.isEmpty(limitOrMsg) ? View.VISIBLE : View.GONE);
        holder.title.setEnabled(isUsable);
        Card card = Card.getSelectedCard(position);
        // When Card returns null for this position, no icon is loaded.
        if (card != null) {
            holder.icon.defaultRes(card.getIconDefaultRes()).setImageUrl(card.getIconUrl());
        }
        // 110 of 255 dims an unusable card's icon to about 43%; 255 is set again for usable cards
        // because rows are reused.
        holder.icon.setAlpha(isUsable ? 255 : 110);
        return newView;
    }
}
