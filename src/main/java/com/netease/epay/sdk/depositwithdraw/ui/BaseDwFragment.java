/*
 * Base class for the deposit/withdraw verification pages. Subclasses inflate their own layout,
 * call bindViews to wire the shared views, and override onDoneClicked. A WithdrawSubmitter is
 * attached as presenter in onAttach, and server JSON passed to handleResponse is forwarded to it.
 * setDoneEnabled and forgetPassword are shared helpers that the subclass pages reuse.
 */
package com.netease.epay.sdk.depositwithdraw.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.depositwithdraw.presenter.WithdrawSubmitter;
import com.netease.epay.sdk.wallet.R;

import org.json.JSONObject;

public class BaseDwFragment extends SdkFragment implements View.OnClickListener, DwPageView {
    /**
     * Created in onAttach, so handleResponse checks for null in case it runs before the fragment
     * is attached.
     */
    private Presenter presenter;
    /**
     * Stays null when the layout has no btn_done. Subclasses pass it to EditBindButtonUtil, so
     * bindViews must run before that.
     */
    Button doneButton;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        presenter = new WithdrawSubmitter(this);
    }

    /**
     * Each view is optional and is wired only if the layout contains it. The amount label shows
     * BaseData.orderAmount after a yuan sign, for example 100.00 becomes "¥100.00". The label is
     * hidden when there is no amount.
     */
    void bindViews(View root) {
        if (root.findViewById(R.id.btn_done) != null) {
            doneButton = root.findViewById(R.id.btn_done);
            doneButton.setOnClickListener(this);
            doneButton.setText("付款");
        }
        if (root.findViewById(R.id.ftb) != null) {
            FragmentTitleBar fragmentTitleBar = root.findViewById(R.id.ftb);
            fragmentTitleBar.setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissAllowingStateLoss();
                }
            });
        }
        TextView amount = root.findViewById(R.id.tv_deposit_withdraw_amount);
        if (amount != null) {
            if (BaseData.orderAmount != null)
                amount.setText("¥" + BaseData.orderAmount.toString());
            else {
                amount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the done button is handled here; subclasses call super and then check their own
        // view ids.
        if (v.getId() == R.id.btn_done) {
            onDoneClicked();
        }
    }

    /**
     * Empty hook that subclasses override to submit their input.
     */
    void onDoneClicked() {
    }

    public void handleResponse(JSONObject result) {

        if(presenter!=null){
            presenter.handleResponse(result);
        }else{
            ToastUtil.show(getActivity(),"出错了");
        }
    }

    /**
     * Boolean.TRUE.equals treats both null and FALSE as disable.
     */
    public void setDoneEnabled(Boolean enable) {
        if (doneButton != null)
            doneButton.setEnabled(Boolean.TRUE.equals(enable));
    }

    void forgetPassword() {
        // Opens the reset-password flow. On success it finishes the host activity and restarts
        // DWTransparentActivity with no extras; on failure the page is left as it is.
        ControllerRouter.route("resetPwd", getActivity(), ControllerJsonBuilder.getResetPwdJson(false, 1), new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                if (result.isSuccess) {
                    getActivity().finish();
                    DWTransparentActivity.start(getActivity(), null);
                }
            }
        });
    }

    /**
     * Implemented by the presenter that receives server JSON results through handleResponse.
     */
    public interface Presenter{
        void handleResponse(JSONObject result);
    }

}
