package com.netease.epay.sdk.psw.verifypwd;

import android.os.Bundle;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.psw.R;
import com.netease.epay.sdk.psw.VerifyPwdController;

/**
 * The transparent screen of a password check: the short (six-digit grid) or long password page
 * over the caller's screen. verifyMode is the check's scene: 1 by the caller's token, 2 the short
 * password, 3 the page's own password kind.
 */
public class VerifyPwdActivity extends SdkActivity {
    public int verifyMode = 3;
    private BaseVerifyPwdFragment page;

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        setContentView(R.layout.epaysdk_actv_transparent);
        VerifyPwdController controller = controller();
        if (controller == null) {
            finish();
            return;
        }
        verifyMode = controller.scene;
        page = controller.passwordType == 2 ? new LongPwdFragment() : new ShortPwdFragment();
        Bundle args = new Bundle();
        if (controller.hasBusinessType()) {
            args.putString("businessType", controller.businessType);
        }
        page.setArguments(args);
        LogicUtil.showFragmentInActivity(page, this);
    }

    private VerifyPwdController controller() {
        return (VerifyPwdController) ControllerRouter.getController("verifyPwd");
    }

    /** After the password was reset the new one is asked for on a clean page. */
    public ControllerCallback getResetPwdCallback() {
        return new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                if (result.isSuccess && page != null) {
                    page.clearInput();
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        VerifyPwdController controller = controller();
        if (controller != null) {
            controller.deal(new BaseEvent(ErrorConstant.CUSTOM_CODE.USER_ABORT, this));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean checkBasicDataLost() {
        return controller() == null || super.checkBasicDataLost();
    }
}
