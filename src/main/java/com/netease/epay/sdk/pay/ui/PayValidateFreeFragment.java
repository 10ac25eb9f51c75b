/*
 * Payment screen for a user whose verification is already complete: it reuses the ebank layout,
 * relabels the pay button, and on pay sends a request that asks for no further challenge.
 */
package com.netease.epay.sdk.pay.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.epay.sdk.base.ui.IPayDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.pay.R;

import org.json.JSONObject;

/**
 * 已完成验证、无需再次验证的直接支付界面
 */
public class PayValidateFreeFragment extends PayFragment implements IPayDialogFragment {

    @Override
    void pay() {
        // After the parent's pay step, the body carries challengeType "none" and bizType "order"
        // and is sent through the hosting activity, so this fragment must be attached to a
        // PayingActivity.
        super.pay();
        JSONObject jsonObject = new JSONObject();
        LogicUtil.jsonPut(jsonObject, "challengeType", "none");
        LogicUtil.jsonPut(jsonObject, "bizType", "order");
        ((PayingActivity) getActivity()).sendPayRequest(jsonObject);
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container,
                                                 Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.epaysdk_frag_ebank, null);
        // method is assigned before initView runs on the inflated view.
        this.method = 6;
        initView(view);
        TextView btnPay = this.btnPay;
        // btnPay is read after initView; the null check skips relabelling when no button was
        // found.
        if(btnPay!=null){
            btnPay.setText("已完成验证，直接支付");
        }
        return new MockDialogFragmentLayout(getActivity(), view);
    }

    public static PayValidateFreeFragment getInstance() {
        return new PayValidateFreeFragment();
    }
}
