/*
 * Declares what the add-card screen must expose to the logic that drives it: button and input
 * state, card-info and agreement display, the prefilled and entered phone number, discounts,
 * re-sign state, pushing the next fragment, and event tracking. getArguments, getActivity and
 * isVisible have the same signatures as Fragment's own methods, so a Fragment can implement it.
 */
package com.netease.epay.sdk.base_card.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.model.BankPayGateInfo;
import com.netease.epay.sdk.base.view.bankinput.InputLayout;
import com.netease.epay.sdk.base_card.model.GetDeductionByBankMsg;

import java.util.Map;

public interface IAddCardView {

    void setButtonEnable(boolean enable);

    Bundle getArguments();

    void initBankInputItemView(boolean useFastAddPhone);

    void showCardInfo(String eOrDStyle);

    boolean isVisible();

    void showPrefillMobilePhone(String mobilePhone);

    String getMobilePhone();

    void addNextFragment2Activity(Fragment fragment);

    void trackData(String page, String modNm, String acType, Map<String, String> mapData);

    boolean isInputCardTypeVisible();

    InputLayout getInputLayout();

    FragmentActivity getActivity();

    void showInputAllInfo();

    void updateAgreementAndButton(BankPayGateInfo gateInfo);

    void showDiscount(GetDeductionByBankMsg msg);

    void setReSignCard(String quickPayId, boolean reSignCard);
}
