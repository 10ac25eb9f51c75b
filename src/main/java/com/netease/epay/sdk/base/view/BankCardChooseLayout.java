/*
 * Shows a vertical list of bank card rows and keeps one selected card. update adds a row per card
 * through addCardView, which also picks the initial selection, then calls updateCheckedState to
 * notify the listener and mark the matching row; a click replaces the selection and runs the same
 * refresh.
 */
package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.epay.sdk.base.R;
import com.netease.epay.sdk.base.model.SupportAddBank;
import com.netease.epay.sdk.base.model.SupportBankCard;

public class BankCardChooseLayout extends LinearLayout implements View.OnClickListener {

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
        setOrientation(LinearLayout.VERTICAL);
    }

    private void addCardView(SupportBankCard bankCard) {
        // Cards with an empty cardType get no row and can never be selected.
        if (TextUtils.isEmpty(bankCard.cardType))
            return;
        View view = inflate(getContext(), R.layout.epaysdk_item_bank_card_type, null);
        view.setClickable(true);
        view.setTag(bankCard);
        view.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_item_bank_card_name)).setText(bankCard.bankName);
        // Any cardType other than "debit" is labelled as a credit card.
        String typeName = "debit".equals(bankCard.cardType) ? "储蓄卡" : "信用卡";
        ((TextView) view.findViewById(R.id.tv_item_bank_card_type)).setText(typeName);
        ((NetLoadImageView) view.findViewById(R.id.iv_item_bank_card_icon)).defaultRes(R.drawable.epaysdk_icon_bankdefault).setImageUrl(bankCard.getIconUrl());
        // measure(0, 0) uses UNSPECIFIED specs, so the row's natural height becomes its fixed
        // height.
        view.measure(0, 0);
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, view.getMeasuredHeight()));
        // Maintained cards never become the selection; the first other card is chosen and each
        // later defaultSelect card replaces it, e.g. B, C(defaultSelect), D(defaultSelect) ends on
        // D.
        if (bankCard.maintain) {
            setItemUnavailable(view);
        } else {
            //默认选中推荐卡方式
            if (selectedCard == null) {
                selectedCard = bankCard;
            } else {
                if (bankCard.defaultSelect) {
                    selectedCard = bankCard;
                }
            }
        }
    }

    private void setItemUnavailable(View itemView) {
        ((TextView) itemView.findViewById(R.id.tv_item_bank_card_name)).setTextColor(getResources()
                .getColor(R.color.epaysdk_low_primary));
        ((TextView) itemView.findViewById(R.id.tv_item_bank_card_type)).setTextColor(getResources()
                .getColor(R.color.epaysdk_low_primary));
        itemView.findViewById(R.id.iv_item_bank_card_icon).setAlpha(0.5f);

        itemView.findViewById(R.id.iv_item_bank_card_choose).setVisibility(GONE);
        itemView.findViewById(R.id.tv_item_bank_card_tip).setVisibility(VISIBLE);
        // A disabled row performs no click, so onClick never receives a maintained card.
        itemView.setEnabled(false);
    }

    private void updateCheckedState() {
        if (selectedCard == null) {
            return;
        }
        if (onCardSelectListener != null) {
            // Fires on every refresh, including the one at the end of update, before the
            // checkmarks change.
            onCardSelectListener.onSelect(selectedCard);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View itemView = getChildAt(i);
            View chooseView = itemView.findViewById(R.id.iv_item_bank_card_choose);
            // Reference comparison holds because each tag is the very card object stored as the
            // selection.
            if (selectedCard == itemView.getTag()) {
                chooseView.setSelected(true);
            } else {
                chooseView.setSelected(false);
            }
        }
    }

    public void update(SupportAddBank supportAddBank) {
        if (supportAddBank == null || supportAddBank.bankCardList == null || supportAddBank.bankCardList.isEmpty()) {
            return;
        }
        // Rows are appended after any from an earlier update, and an earlier selection stays
        // unless a new defaultSelect card replaces it.
        for (SupportBankCard bankCard : supportAddBank.bankCardList) {
            addCardView(bankCard);
        }
        updateCheckedState();
    }

    public SupportBankCard getSelectedCard() {
        return selectedCard;
    }

    @Override
    public void onClick(View v) {
        // Clicking the already selected row still notifies the listener again.
        selectedCard = (SupportBankCard) v.getTag();
        updateCheckedState();
    }

    public void setOnItemSelectedListener(OnCardSelectListener onItemSelectedListener) {
        this.onCardSelectListener = onItemSelectedListener;
    }

    public interface OnCardSelectListener {
        void onSelect(SupportBankCard option);
    }
}
