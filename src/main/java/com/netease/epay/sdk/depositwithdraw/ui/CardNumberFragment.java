/*
 * Asks the user to retype the full number of the selected card and checks its last four digits
 * against that card's tail text. On a match the number is stored on the card, the validation page
 * opens and this page closes. The card comes from DepositWithdrawController.selectedCardIndex,
 * which is set before this page is shown.
 */
package com.netease.epay.sdk.depositwithdraw.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.EditBindButtonUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.ContentWithSpaceEditText;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.depositwithdraw.DepositWithdrawController;
import com.netease.epay.sdk.depositwithdraw.presenter.DepositWithdrawBasePresenter;
import com.netease.epay.sdk.wallet.R;

public class CardNumberFragment extends SdkFragment implements View.OnClickListener {

    private ContentWithSpaceEditText cardNumberInput;

    public static CardNumberFragment newInstance() {
        return new CardNumberFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.epaysdk_frag_fill_cardnum,null);
        FragmentTitleBar fragmentTitleBar = root.findViewById(R.id.ftb);
        fragmentTitleBar.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        Button bindButton = root.findViewById(R.id.btn_fill_next);
        bindButton.setOnClickListener(this);

        TextView tipsView = root.findViewById(R.id.tv_fill_info);

        cardNumberInput = root.findViewById(R.id.et_input_card);

        // The next button is enabled only while the card input has content.
        new EditBindButtonUtil(bindButton)
                .addEditText(cardNumberInput);

        // The tip text is built from the description of the currently selected card.
        tipsView.setText("请输入" + Card.getBankCardDesp(Card.getSelectedCard(DepositWithdrawController.selectedCardIndex)) + "卡号");
        return root;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_fill_next){
            // Spaces are removed before the number is compared or stored.
            String cardNumber = cardNumberInput.getTextWithoutSpace();
            // Builds "(尾号" plus the last four digits plus ")" and compares it exactly with
            // getSelectedCardTail. Math.max covers input shorter than four characters, so
            // "6222021234" yields 1234 and "12" yields 12.
            if (!("(尾号" + cardNumber.substring(Math.max(0, cardNumber.length() - 4), cardNumber.length()) + ")").equals(Card.getSelectedCardTail(DepositWithdrawController.selectedCardIndex))) {
                ToastUtil.show(getActivity(), "输入的银行卡号的尾号与选中银行卡尾号不符合");
                return;
            } else {
                Card card = Card.getSelectedCard(DepositWithdrawController.selectedCardIndex);
                // If no card is found at the index, the number is not stored but the flow still
                // continues.
                if (card != null)
                    card.cardNumber = cardNumber;
                // The validation page is opened before this fragment dismisses itself.
                DepositWithdrawBasePresenter.showValidateFragment(getActivity());
                dismissAllowingStateLoss();
            }
        }
    }
}
