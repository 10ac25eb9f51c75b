package com.netease.epay.sdk.pay.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.epay.sdk.base.ui.IPayDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.pay.R;

import org.json.JSONObject;

/**
 * The cashier's page when the risk control asks for a face check first (RISK_VERIFY_FACE_RECOGNITION):
 * the button runs the face check; a passed check is that item's answer, a failed one lets the user try again.
 */
public class PayRiskVerifyFaceFragment extends PayFragment implements IPayDialogFragment {

    public static PayRiskVerifyFaceFragment getInstance() {
        return new PayRiskVerifyFaceFragment();
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_ebank, null);
        method = 9;
        initView(view);
        if (btnPay != null) {
            btnPay.setText("刷脸验证");
        }
        return new MockDialogFragmentLayout(getActivity(), view);
    }

    @Override
    void pay() {
        super.pay();
        JSONObject json = ControllerJsonBuilder.getFaceJson("base_verify", null);
        if (PayData.riskVerifyDataCollectInfo != null) {
            PayData.riskVerifyDataCollectInfo.jsonPutObj(json);
        }
        LogicUtil.jsonPut(json, "isShowClose", true);
        ControllerRouter.route("face", getActivity(), json, result -> {
            if (result.isSuccess && getActivity() instanceof PayingActivity) {
                ((PayingActivity) getActivity()).finishCurrentVerify("RISK_VERIFY_FACE_RECOGNITION", null);
            } else {
                payResponse(false);
            }
        });
    }
}
