/*
 * Shows bank card choices from a SupportAddBank list, one inflated item per card, stacked
 * vertically in portrait or side by side in landscape, and keeps track of the chosen card. update
 * builds every item through addCardView, which also decides the initial choice, and then calls
 * updateCheckedState, which notifies the listener and marks the matching item. Clicking an item
 * stores its card and runs updateCheckedState again. Cards under maintenance are dimmed and
 * disabled, and cards with an empty cardType are reported and never shown. The listener must be
 * set before update to receive the initial choice.
 */
package com.netease.epay.sdk.base_card.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.epay.sdk.base.model.SupportCouponInfo;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.NetLoadImageView;
import com.netease.epay.sdk.base_card.R;
import com.netease.epay.sdk.base.model.SupportAddBank;
import com.netease.epay.sdk.base.model.SupportBankCard;

public class BankCardChooseLayout extends LinearLayout implements View.OnClickListener {

    /**
     * The card held as the chosen item's tag; updateCheckedState compares it by reference, so it
     * must be one of the instances passed to update.
     */
    private SupportBankCard selectedCard;
    private OnCardSelectListener onCardSelectListener;

    public BankCardChooseLayout(Context context) {
        this(context, null);
    }

    public BankCardChooseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BankCardChooseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources res = getResources();
        // Orientation is decided only once, here; addCardView checks landscape again for each item
        // to give it a weighted width.
        setOrientation(UiUtil.isLandScape(res) ? HORIZONTAL : VERTICAL);
    }

    public SupportBankCard getSelectedCard() {
        return selectedCard;
    }

    private void addCardView(SupportBankCard cardInfo) {
        if (TextUtils.isEmpty(cardInfo.cardType)) {
            ExceptionUtil.uploadSentry("EP1502_P", "一键绑卡 card type is empty");
            return;
        }
        View itemView = View.inflate(getContext(), R.layout.epaysdk_item_bank_card_type, null);
        itemView.setClickable(true);
        // The tag maps the view back to its card for onClick and for the reference check in
        // updateCheckedState.
        itemView.setTag(cardInfo);
        itemView.setOnClickListener(this);
        TextView nameView = itemView.findViewById(R.id.tv_item_bank_card_name);
        nameView.setText(cardInfo.bankName);
        TextView typeView = itemView.findViewById(R.id.tv_item_bank_card_type);
        typeView.setText(cardInfo.getBankTypeName());
        TextView discountView = itemView.findViewById(R.id.tv_item_bank_card_discount);
        SupportCouponInfo couponInfo = cardInfo.couponInfo;
        if (couponInfo != null && !TextUtils.isEmpty(couponInfo.amountDesc)) {
            discountView.setVisibility(VISIBLE);
            discountView.setText(cardInfo.couponInfo.amountDesc);
        } else {
            discountView.setVisibility(GONE);
        }
        NetLoadImageView imageView = itemView.findViewById(R.id.iv_item_bank_card_icon);
        imageView.defaultRes(R.drawable.epaysdk_icon_bankdefault).setImageUrl(cardInfo.getIconUrl());
        // In landscape each item gets width 0 and weight 1, so the items split the row equally,
        // e.g. three cards take a third each.
        if (UiUtil.isLandScape(getResources())) {
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            addView(itemView, layoutParams);
        } else {
            addView(itemView);
        }
        // Initial choice: the first available card, replaced by any later available card with
        // defaultSelect; the last such card wins. E.g. A (maintained), B, C (defaultSelect) gives
        // C; A (maintained), B, C gives B.
        if (cardInfo.maintain == true) {
            //相应的eachview不可用
            setItemUnavailable(itemView);

        } else {
            //如果即将显示的cardInfo不是维护中的卡，则允许它被选中
            if (selectedCard == null) {
                selectedCard = cardInfo;
            } else {
                if (cardInfo.defaultSelect) {
                    selectedCard = cardInfo;
                }
            }
        }


    }

    /**
     * Greys the texts, halves the icon's opacity, hides the check mark, shows the tip and disables
     * the view so that it delivers no clicks.
     */
    private void setItemUnavailable(View v) {
        TextView tv_name = v.findViewById(R.id.tv_item_bank_card_name);
        tv_name.setTextColor(getResources().getColor(R.color.epaysdk_low_primary));
        TextView tv_type = v.findViewById(R.id.tv_item_bank_card_type);
        tv_type.setTextColor(getResources().getColor(R.color.epaysdk_low_primary));
        v.findViewById(R.id.iv_item_bank_card_icon).setAlpha(0.5f);
        v.findViewById(R.id.iv_item_bank_card_choose).setVisibility(View.GONE);
        v.findViewById(R.id.tv_item_bank_card_tip).setVisibility(View.VISIBLE);
        v.setEnabled(false);
    }

    private void updateCheckedState() {
        // Stays null when every card was maintained or skipped; this is reported and nothing is
        // marked.
        if (selectedCard == null) {
            ExceptionUtil.uploadSentry("EP1504_P", "一键绑卡 selectedCard is null");
            return;
        }

        // Runs on the initial update as well as on clicks, before the marks are refreshed.
        if (onCardSelectListener != null) {
            onCardSelectListener.onSelect(selectedCard);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            View container = child.findViewById(R.id.rl_item_bank_card);
            View checked = child.findViewById(R.id.iv_item_bank_card_choose);
            // Reference equality, so only the item built from this exact card object is marked.
            boolean isSelectedChild = selectedCard == child.getTag();
            container.setSelected(isSelectedChild);
            checked.setSelected(isSelectedChild);
        }
    }

    @Override
    public void onClick(View v) {
        // Disabled items deliver no clicks, so the tag here is always a card that is not under
        // maintenance.
        selectedCard = (SupportBankCard) v.getTag();
        updateCheckedState();
    }

    public void update(SupportAddBank addBankInfo) {
        // Items are appended to the existing children; nothing is removed first, so a second call
        // adds a second set.
        if (addBankInfo == null || addBankInfo.bankCardList == null || addBankInfo.bankCardList.isEmpty()) {
            ExceptionUtil.uploadSentry("EP1503_P", "一键绑卡 bankCardList is null");
            return;
        }
        for (SupportBankCard cardInfo : addBankInfo.bankCardList) {
            addCardView(cardInfo);
        }
        updateCheckedState();
    }

    public void setOnItemSelectedListener(OnCardSelectListener onCardSelectListener) {
        this.onCardSelectListener = onCardSelectListener;
    }

    public interface OnCardSelectListener {

        void onSelect(SupportBankCard selectedCard);
    }
}
