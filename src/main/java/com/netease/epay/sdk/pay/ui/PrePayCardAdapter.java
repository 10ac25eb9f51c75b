/*
 * Feeds a ListView with prepaid cards and adds one divider row before the first card whose status
 * is not "BIND". The constructor finds that index once. getCount, getItem and getItemViewType then
 * shift positions around it. For example, with statuses [BIND, BIND, X, Y] the divider sits at 2
 * and the count is 5; row 2 is the divider, row 3 maps to cards[2] and row 4 to cards[3]. Bound
 * cards are enabled only while the static PrepayInfo.selected is true, and unbound cards stay
 * disabled.
 */
package com.netease.epay.sdk.pay.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.epay.sdk.base.model.PrePayCard;
import com.netease.epay.sdk.base_pay.model.PrepayInfo;
import com.netease.epay.sdk.pay.R;

import java.util.ArrayList;
import java.util.List;

public class PrePayCardAdapter extends BaseAdapter {

    private Context context;
    private List<PrePayCard> cards;
    private LayoutInflater inflater;

    // Position of the divider before the first unbound card; MAX_VALUE when there is none
    int dividerPosition = Integer.MAX_VALUE;

    public PrePayCardAdapter(Context context, List<PrePayCard> list) {
        // A null list becomes an empty one, which gives zero rows and no divider.
        if (list == null) {
            list = new ArrayList<>();
        }
        this.cards = list;
        inflater = LayoutInflater.from(context);
        this.context = context;
        int position = 0;
        // The scan stops at the first card that is not bound. If every card is bound, or the list
        // is empty, dividerPosition stays MAX_VALUE and no divider row is added.
        for (PrePayCard item : list) {
            if (!"BIND".equals(item.status)) {
                dividerPosition = position;
                break;
            }
            position++;
        }
    }

    @Override
    public int getCount() {
        // The divider takes one extra row on top of the cards.
        if (dividerPosition < Integer.MAX_VALUE) {
            return cards.size() + 1;
        } else {
            return cards.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Rows after the divider move back one index. At the divider row itself the index is not
        // shifted, but getView never asks for an item there.
        if (position > dividerPosition) {
            position--;
        }
        // A row past the end of the list yields null instead of throwing.
        if (cards.size() > position) {
            return cards.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a card row and type 1 is the divider. Keeping these in step with
        // getItemViewType lets the ListView hand getView only a recycled view of the matching
        // layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == dividerPosition) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            View v = convertView;
            CardViewHolder holder;
            // A holder is built only for a freshly inflated view; recycled views already carry
            // theirs as a tag.
            if (v == null) {
                v = inflater.inflate(R.layout.epaysdk_pay_item_prepay, null);
                holder = new CardViewHolder(v);
                v.setTag(holder);
            }
            holder = (CardViewHolder) v.getTag();
            PrePayCard item = (PrePayCard) getItem(position);
            // With no card for this row, the view is returned unchanged, still showing whatever it
            // showed before.
            if (item == null) {
                return v;
            }
            holder.title.setText(item.denominationDesc);
            holder.money.setText(item.balance);
            holder.deadline.setText(item.expireTime);
            // The default of false keeps unbound cards disabled, whatever PrepayInfo.selected
            // says.
            boolean selected = false;
            if ("BIND".equals(item.status)) {
                // A bound card's enabled state follows the static flag that PrePayFragment
                // toggles, so it updates when that fragment calls notifyDataSetChanged.
                selected = PrepayInfo.selected;
                holder.desc.setText(item.precardDesc);
            } else {
                holder.desc.setText(item.unavailableReason);
            }
            holder.root.setEnabled(selected);
            return v;
        } else {
            View v;
            if (convertView == null) {
                v = inflater.inflate(R.layout.epaysdk_view_prepay_divide, null);
            } else {
                v = convertView;
            }
            return v;
        }

    }

    /**
     * The holder caches the row's view lookups so recycled rows skip findViewById.
     */
    private class CardViewHolder {
        public View root;
        public TextView title;
        public TextView money;
        public TextView desc;
        public TextView deadline;

        public CardViewHolder(View v) {
            this.title = (TextView) v.findViewById(R.id.tvTitle);
            this.money = (TextView) v.findViewById(R.id.tvMoney);
            this.desc = (TextView) v.findViewById(R.id.tvDesc);
            this.deadline = (TextView) v.findViewById(R.id.tvDeadline);
            this.root = v.findViewById(R.id.rlCardRoot);
        }
    }
}
