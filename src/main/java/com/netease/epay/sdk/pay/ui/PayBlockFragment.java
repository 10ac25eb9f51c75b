/*
 * Shows a payment confirmation in the dialog-style layout and, when the user pays, runs the
 * inherited pay step and then requests verify items for the chooser held in PayData.nowPayChooser.
 * Failures of that request are handled in a fixed order. A suggestion error handled by the
 * inherited onSuggestionError comes first. Retcodes listed in ErrorConstant.alertErrorList come
 * next and open a message dialog. Anything else falls back to the callback's default handling.
 */
package com.netease.epay.sdk.pay.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.IPayDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.model.VerifyPolicys;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.pay.biz.GetPayMethodVerifyItemsBiz;

public class PayBlockFragment extends PayFragment implements IPayDialogFragment {

    public static PayBlockFragment getInstance() {
        return new PayBlockFragment();
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater,
                                                 ViewGroup container,
                                                 Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_ebank, null);
        // Assigned before initView, so anything initView reads from method already sees 8;
        // PayFaceFragment uses the same value and layout.
        method = 8;
        initView(view);
        return new MockDialogFragmentLayout(getActivity(), view);
    }


    @Override
    void pay() {
        super.pay();

        // super.pay() runs first, so the request goes out after the base pay step; the chooser
        // argument is read at this moment, not when the response arrives.
        new GetPayMethodVerifyItemsBiz().execute(getActivity(), PayData.nowPayChooser, new NetCallback<VerifyPolicys>() {
            @Override
            public void success(FragmentActivity activity, VerifyPolicys response) {
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                // suggestion_error前端展示
                if (onSuggestionError(PayBlockFragment.this.getActivity(), null, response, false)) {
                    return true;
                }
                // alert_error前端dialog展示
                if (ErrorConstant.alertErrorList.contains(response.retcode)) {
                    // Shows retcode and retdesc in a message-only dialog tagged alertError, with
                    // no callback passed for it.
                    LogicUtil.showFragmentKeepAll(
                            OnlyMessageFragment.getInstance(
                                    response.retcode,
                                    response.retdesc,
                                    null),
                            "alertError",
                            PayBlockFragment.this.getActivity());
                    return true;
                }

                return super.parseFailureBySelf(response);
            }
        });
    }
}
