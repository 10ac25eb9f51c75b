/*
 * Entry point for changing the protected phone. With cbgCustom false it sets no layout, makes the
 * status bar translucent on API 23 and up, and loads the precheck list at once. With cbgCustom
 * true it shows the bound phone, fetched through a GetAccountInfoTk train, and waits for the
 * button. The button routes to card binding when no phone is bound, which ends the flow with the
 * mobile number, or otherwise loads the precheck list. shouldDispatchEvent ties the presenter's
 * failure handling to this mode.
 */
package com.netease.epay.sdk.rephone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.AccountInfoDto;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.rephone.presenter.BindPhonePresenter;
import com.netease.epay.sdk.train.IReceiver;
import com.netease.epay.sdk.train.Train;
import com.netease.epay.sdk.train.common.GetAccountInfoTk;
import com.netease.epay.sdk.wallet.R;

public class ChangePhoneEntranceActivity extends BaseModifyPhoneActivity<BindPhonePresenter> implements View.OnClickListener {
    private TextView boundPhoneView;
    private TextView changeNumberButton;
    private String boundPhone;
    /**
     * Read from the intent in onCreateSdkActivity; it decides both the layout and whether failures
     * end the flow.
     */
    public boolean cbgCustom = false;

    public static void start(Context context, boolean cbgCustom) {
        Intent intent = new Intent(context, ChangePhoneEntranceActivity.class);
        intent.putExtra("cbgCustom", cbgCustom);
        context.startActivity(intent);
    }

    @Override
    public void back(View v) {
        super.back(v);
        // Back ends the flow with a user-abort event after the base back handling.
        dispatchEvent(new BaseEvent(ErrorConstant.CUSTOM_CODE.USER_ABORT));
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        // A missing extra defaults to false, the no-layout path.
        if(getIntent()!=null) {
            cbgCustom = getIntent().getBooleanExtra("cbgCustom", false);
        }
        if(cbgCustom){
            bindViews();
        }else{
            Window window = getWindow();
            if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // The argument is ignored by BindPhonePresenter.buildParams.
            presenter.loadPrecheckList("");
        }
    }

    @Override
    public boolean shouldDispatchEvent() {
        // Custom mode keeps the user on the screen after a precheck failure; the plain mode shows
        // nothing, so the failure ends the flow.
        return !cbgCustom;
    }

    private void bindViews() {
        setContentView(R.layout.epaysdk_actv_entrance_bind_phone);
        boundPhoneView = findViewById(R.id.epaysdk_tvBoundPhone);
        changeNumberButton = findViewById(R.id.epaysdk_btnChangeNumber);
        changeNumberButton.setOnClickListener(this);

        // Account info arrives asynchronously, and until it does boundPhone stays null, so an
        // early tap routes to card binding.
        Train.get(new GetAccountInfoTk()).of(this).exe(new IReceiver() {
            @Override
            protected void success(Object response) {
                showBoundPhone((AccountInfoDto) response);
            }

            protected void showBoundPhone(AccountInfoDto data) {
                if (data != null && !TextUtils.isEmpty(data.getMobile())) {
                    // Only a non-empty mobile is stored, and onClick uses this to choose between
                    // binding and changing.
                    boundPhone = data.getMobile();
                    // 绑定了手机号
                    boundPhoneView.setText(getString(R.string.epaysdk_password_phone_bound_number, data.getMobile()));
                } else {
                    // 未绑定手机号
                    boundPhoneView.setText(R.string.epaysdk_rephone_no_phone_tips);
                    // The button switches to the binding label when no phone is bound.
                    changeNumberButton.setText(R.string.epaysdk_rephone_no_phone_btn);
                }
            }

            @Override
            protected boolean fall(NewBaseResponse response, IReceiver.OtherCase otherCase) {
                // 检测接口失败，退出
                BaseEvent resultEvent = new BaseEvent(response.retcode, response.retdesc);
                // A failed account query ends the flow with its code before the base failure
                // handling runs.
                dispatchEvent(resultEvent);
                return super.fall(response, otherCase);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == changeNumberButton) {
            if (TextUtils.isEmpty(boundPhone)) {
                // 绑定手机号
                ControllerRouter.route(
                        "card",
                        this, ControllerJsonBuilder.getCardJson(false, 3, null),
                        new ControllerCallback() {
                            @Override
                            public void dealResult(ControllerResult dataMap) {
                                // Only success ends the flow; a failed card binding leaves this
                                // screen open.
                                if (dataMap.isSuccess) {
                                    String phone = null;
                                    // Without otherParams the event carries a null phone; with
                                    // them, optString yields an empty string when mobilePhone is
                                    // absent.
                                    if(dataMap.otherParams != null){
                                        phone = dataMap.otherParams.optString("mobilePhone");
                                    }
                                    BaseEvent eventResult = new BaseEvent("000000", null);
                                    eventResult.obj = phone;
                                    dispatchEvent(eventResult);
                                }
                            }
                        });
            } else{
                // 展示校验多种方式
                presenter.loadPrecheckList("");
            }
        }
    }
}
