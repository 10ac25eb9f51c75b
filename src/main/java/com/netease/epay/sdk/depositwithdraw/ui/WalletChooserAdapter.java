/*
 * Adapts the static Card list to a chooser list, one row per card in Card order. Each row shows
 * the card description, a message chosen by biz type and usability, a check mark on the row equal
 * to DepositWithdrawController.lastCheckIndex, and the bank icon loaded from its URL. Unusable
 * cards are greyed, lose the check mark and get a faded icon. Rows are recycled through
 * ViewHolder.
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
import com.netease.epay.sdk.depositwithdraw.DepositWithdrawController;
import com.netease.epay.sdk.wallet.R;

public class WalletChooserAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    public WalletChooserAdapter(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Read from Card on every call, so notifyDataSetChanged picks up a changed list size.
        return Card.cardsLength();
    }

    @Override
    public Object getItem(int position) {
        return Card.getSelectedCard(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and are not tied to a
        // particular card.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Views are inflated and themed only when no recycled row is supplied; recycled rows keep
        // their cached child views and their earlier theming.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.epaysdk_item_paymensts, null);
            LightDarkSupport.setLightOrDarkMode(convertView.getContext(), convertView);
            viewHolder.tvPayCard = (TextView) convertView
                    .findViewById(R.id.tvPayMethodCardTitle);
            viewHolder.tvDesc = (TextView) convertView
                    .findViewById(R.id.tvPayMethodCardMsg);
            viewHolder.ivChecked = (ImageView) convertView.findViewById(R.id.iv_paymentitem_checked);
            viewHolder.ivIcon = (NetLoadImageView) convertView.findViewById(R.id.ivIcon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        String cardTitle = Card.getBankCardDesp(Card.getSelectedCard(position));
        boolean isCardUsable = Card.isSelectedCardUsable(position);
        // For type 2, a usable card shows its limit description; for every other type a usable
        // card shows its finish description. An unusable card shows its card message in either
        // case.
        String cardMsg;
        if (CoreData.biz.type() == 2) {
            if (isCardUsable)
                cardMsg = Card.getSelectedCardLimitDesp(position);
            else
                cardMsg = Card.getSelectedCardMsg(position);
        } else {
            if (isCardUsable)
                cardMsg = Card.getSelectedCardFinishDesp(position);
            else
                cardMsg = Card.getSelectedCardMsg(position);
        }

        viewHolder.tvPayCard.setText(cardTitle);
        viewHolder.tvPayCard.setEnabled(isCardUsable);

        viewHolder.tvDesc.setText(cardMsg);
        // An empty message hides the line entirely instead of leaving a blank gap.
        viewHolder.tvDesc.setVisibility(TextUtils.isEmpty(cardMsg) ? View.GONE : View.VISIBLE);

        if (isCardUsable) {
            viewHolder.ivChecked.setVisibility(View.VISIBLE);
            // Resource 0 clears the image, so a usable but unselected row keeps the check slot
            // visible but empty.
            viewHolder.ivChecked.setImageResource(DepositWithdrawController.lastCheckIndex == position ? R.drawable.epaysdk_icon_checked : 0);
            viewHolder.tvPayCard.setTextColor(parent.getContext().getResources().getColor(R.color.epaysdk_v3_Text_Primary));
            viewHolder.tvDesc.setTextColor(parent.getContext().getResources().getColor(R.color.epaysdk_v3_Text_Tertiary));
        } else {
            // Explicitly set because a recycled row may come from a usable card whose check mark
            // was visible.
            viewHolder.ivChecked.setVisibility(View.GONE);
            viewHolder.tvPayCard.setTextColor(parent.getContext().getResources().getColor(R.color.epaysdk_v3_Text_Lowest));
            viewHolder.tvDesc.setTextColor(parent.getContext().getResources().getColor(R.color.epaysdk_v3_Text_Lowest));
        }

        Card temp = Card.getSelectedCard(position);
        // When no card is found at the position, the icon is left as it was.
        if (temp != null) {
            viewHolder.ivIcon.defaultRes(temp.getIconDefaultRes()).setImageUrl(temp.getIconUrl());
        }
        // 不可用的卡图标半透明显示
        viewHolder.ivIcon.setAlpha(isCardUsable ? 0xFF : 110);

        return convertView;
    }

    /**
     * Caches the four child views found once per inflated row, stored as the row's tag.
     */
    class ViewHolder {
        public TextView tvPayCard;
        public TextView tvDesc;
        public ImageView ivChecked;
        public NetLoadImageView ivIcon;
    }

}
