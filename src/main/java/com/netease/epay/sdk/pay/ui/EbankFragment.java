/*
 * Shows the online-bank payment page and opens the chosen bank when payEbank runs. payEbank reads
 * the shared PayData.nowPayChooser. For a bank item, it gets an EBankOpenLogic helper and opens
 * it. For any other chooser, it sends an error event to the pay controller. onResume passes the
 * activity back to the helper, and onDestroy stops its listening. Both skip the helper while none
 * exists.
 */
package com.netease.epay.sdk.pay.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.biz.EBankOpenLogic;

public class EbankFragment extends PayBaseFragment {
    public static EbankFragment newInstance() {
        return new EbankFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.epaysdk_frag_ebank, null);
        // pageType is set before initView runs, so the inherited view setup already sees the
        // value.
        pageType = 5;
        initView(fragmentView);
        return fragmentView;
    }

    /**
     * Stays null until payEbank first sees a bank item, and the lifecycle callbacks below check
     * for that.
     */
    EBankOpenLogic ebankHelper;

    @Override
    public void onResume() {
        super.onResume();
        if (ebankHelper != null) {
            ebankHelper.hostResume(getActivity());
        }
    }

    @Override
    void payEbank() {
        if (PayData.nowPayChooser instanceof HomeData.EbankInfo.Ebank) {
            HomeData.EbankInfo.Ebank ebankItem = (HomeData.EbankInfo.Ebank) PayData.nowPayChooser;
            // The helper is reused for the same bank item and recreated for another one;
            // onResume proceeds it again after the user returns.
            ebankHelper = EBankOpenLogic.forBank(ebankHelper, this, ebankItem);
            ebankHelper.open(getContext());
        } else {
            // Any other chooser ends the flow with an error event. If no pay controller is
            // registered, nothing happens and the page stays open.
            PayController payController = (PayController) ControllerRouter.getController("pay");
            if (payController != null) {
                payController.deal(new BaseEvent("FC1005", "SDK内部出现错误退出"));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ebankHelper != null) {
            ebankHelper.unListen(getContext());
        }
    }
}
