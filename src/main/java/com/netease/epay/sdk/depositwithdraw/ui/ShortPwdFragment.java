/*
 * Grid-password page shown as a full-screen mock dialog. Once every digit is entered, the password
 * goes to a presenter chosen by biz type: PwdValidatePresenter for type 2,
 * QuickPayWithdrawSubmitter otherwise. Presenters reset the page through setDoneEnabled, which
 * only clears the grid for another try.
 */
package com.netease.epay.sdk.depositwithdraw.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.ui.IFullScreenDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.gridpwd.EpaySdkPasswordChangedListener;
import com.netease.epay.sdk.base.view.gridpwd.GridPasswordView;
import com.netease.epay.sdk.depositwithdraw.presenter.PwdValidatePresenter;
import com.netease.epay.sdk.depositwithdraw.presenter.QuickPayWithdrawSubmitter;
import com.netease.epay.sdk.wallet.R;

public class ShortPwdFragment extends BaseDwFragment implements View.OnClickListener,IFullScreenDialogFragment,JsonResultView {

    private ShortPwdPresenter presenter3;
    private GridPasswordView pwdView;

    public static ShortPwdFragment newInstance() {
        return new ShortPwdFragment();
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.epaysdk_frag_dw_shorty, null);
        bindViews(root);

        pwdView = root.findViewById(R.id.et_payshorty_pwd);
        pwdView.setOnPasswordChangedListener(pwdChangedListener);
        // The keyboard opens automatically only in portrait.
        if(!UiUtil.isLandScape(getResources())) {
            pwdView.showKeyBoard();
        }

        View forgetView = root.findViewById(R.id.tvForgetPwd);
        forgetView.setOnClickListener(this);

        if(CoreData.biz.type() == 2){
            presenter3 = new PwdValidatePresenter(this);
        }else{
            presenter3 = new QuickPayWithdrawSubmitter(this);
        }
        // The root view is wrapped in MockDialogFragmentLayout to give the dialog-style layout.
        return new MockDialogFragmentLayout(getActivity(), root);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvForgetPwd) {
            forgetPassword();
        }
    }


    EpaySdkPasswordChangedListener pwdChangedListener = new EpaySdkPasswordChangedListener() {
        @Override
        public void onPwdChanged(boolean isComplete, String text) {
            // Partial input is ignored; submission happens only when the grid is complete.
            if (isComplete) {
                if(presenter3!=null){
                    presenter3.submit(text);
                }else{
                    ToastUtil.show(getActivity(),"出错了");
                }
            }
        }
    };

    @Override
    public void setDoneEnabled(Boolean enable) {
        // The enable value is ignored; clearing the grid lets the user enter the password again.
        pwdView.clearPassword();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the grid adjust its layout to the new orientation.
        pwdView.screenOrientationChange();
    }

    public interface ShortPwdPresenter{
        void submit(String pwd);
    }
}
