/*
 * Drives an e-bank payment inside the dialog-style layout. pay runs the inherited step, then opens
 * the bank chosen in PayData.nowPayChooser through an EBankOpenLogic kept in a field. The fragment
 * passes onResume on to that logic through hostResume and detaches it with unListen in onDestroy;
 * both calls are skipped until a payment has started. A chooser that is not an Ebank ends the flow
 * with an error event to the pay controller.
 */
package com.netease.epay.sdk.pay.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base.ui.IPayDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.biz.EBankOpenLogic;

public class PayEbankFragment extends PayFragment implements IPayDialogFragment {

    public static PayEbankFragment getInstance() {
        return new PayEbankFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eBankOpenLogic != null) {
            eBankOpenLogic.unListen(getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (eBankOpenLogic != null) {
            eBankOpenLogic.hostResume(getActivity());
        }
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater,
                                                 ViewGroup container,
                                                 Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_ebank, null);
        // Assigned before initView, so anything initView reads from method already sees 5.
        method = 5;
        initView(view);
        return new MockDialogFragmentLayout(getActivity(), view);
    }

    /**
     * Null until the first pay, which is why the lifecycle callbacks check it.
     */
    EBankOpenLogic eBankOpenLogic;

    @Override
    void pay() {
        super.pay();
        IPayChooser payChooser = PayData.nowPayChooser;
        if (payChooser instanceof HomeData.EbankInfo.Ebank) {
            HomeData.EbankInfo.Ebank ebank = (HomeData.EbankInfo.Ebank) payChooser;
            // Reused while nowPayChooser holds the same Ebank, and recreated for another one, so
            // the Ebank currently chosen is opened; the previous instance stops listening first.
            eBankOpenLogic = EBankOpenLogic.forBank(eBankOpenLogic, this, ebank);
            eBankOpenLogic.open(getContext());
        } else {
            // Reached when nowPayChooser is not an Ebank; if no pay controller is registered,
            // nothing is reported.
            PayController mController = (PayController) ControllerRouter.getController("pay");
            if (mController != null) {
                mController.deal(new BaseEvent("FC1005", "SDK内部出现错误退出"));
            }
        }
    }
}
