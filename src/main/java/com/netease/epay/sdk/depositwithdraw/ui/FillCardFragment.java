/*
 * Asks for the full number of the card at DepositWithdrawController.lastCheckIndex and writes it
 * onto that Card object. It then reopens the current pay fragment through
 * BaseDepositWithdrawActvPresenter and dismisses itself.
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
import com.netease.epay.sdk.base.view.ContentWithSpaceEditText;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.depositwithdraw.DepositWithdrawController;
import com.netease.epay.sdk.depositwithdraw.presenter.BaseDepositWithdrawActvPresenter;
import com.netease.epay.sdk.wallet.R;

public class FillCardFragment extends SdkFragment implements View.OnClickListener {
    /**
     * Assigned in onCreateView, so onClick depends on the view having been created first.
     */
    private ContentWithSpaceEditText etCard;


    public static FillCardFragment getInstance() {
        return new FillCardFragment();
    }

    /**
     * Spaces are stripped from the number before it is stored. If no card exists at lastCheckIndex
     * (for example -1), the number is dropped but the pay fragment is still shown.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_fill_next) {
            String cardNumber = etCard.getTextWithoutSpace();
            Card card = Card.getSelectedCard(DepositWithdrawController.lastCheckIndex);

            if (card != null) {
                card.cardNumber = cardNumber;
            }
            BaseDepositWithdrawActvPresenter.showCurrentPayFragment(getActivity());
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.epaysdk_frag_fill_cardnum, null);
        FragmentTitleBar ftb = rootView.findViewById(R.id.ftb);
        ftb.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        Button btnNext = rootView.findViewById(R.id.btn_fill_next);
        btnNext.setOnClickListener(this);
        TextView tvInfo = rootView.findViewById(R.id.tv_fill_info);
        etCard = rootView.findViewById(R.id.et_input_card);

        EditBindButtonUtil editBindButtonUtil = new EditBindButtonUtil(btnNext);
        editBindButtonUtil.addEditText(etCard);
        // The prompt names the selected card using its bank description, in the form
        // "请输入<card>卡号".
        String cardName = Card.getBankCardDesp(Card.getSelectedCard(DepositWithdrawController.lastCheckIndex));
        tvInfo.setText("请输入" + cardName + "卡号");
        return rootView;
    }

}
