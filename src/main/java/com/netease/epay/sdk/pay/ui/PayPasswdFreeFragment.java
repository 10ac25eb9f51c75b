package com.netease.epay.sdk.pay.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.epay.sdk.base.ui.IPayDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.pay.R;

import org.json.JSONObject;

/** The cashier's password-free pay page: the pay button pays at once, with nothing to verify. */
public class PayPasswdFreeFragment extends PayFragment implements IPayDialogFragment {

    public static PayPasswdFreeFragment getInstance() {
        return new PayPasswdFreeFragment();
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_ebank, null);
        method = 7;
        initView(view);
        if (btnPay != null) {
            btnPay.setText("免密支付");
        }
        return new MockDialogFragmentLayout(getActivity(), view);
    }

    @Override
    void pay() {
        super.pay();
        JSONObject json = new JSONObject();
        LogicUtil.jsonPut(json, "challengeType", "none");
        LogicUtil.jsonPut(json, "bizType", "order");
        if (getActivity() instanceof PayingActivity) {
            ((PayingActivity) getActivity()).sendPayRequest(json);
        }
    }
}
