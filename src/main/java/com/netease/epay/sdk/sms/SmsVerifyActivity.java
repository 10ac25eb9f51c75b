package com.netease.epay.sdk.sms;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.controller.ControllerRouter;

/** The SMS code page of the "verifySms" business, to the user's bound phone. */
public class SmsVerifyActivity extends FragmentLayoutActivity {

    @Override
    public Fragment getFirstFragment() {
        SmsVerifyController controller = (SmsVerifyController) ControllerRouter.getController("verifySms");
        return SmsVerifyFragment.newInstance(BaseData.accountMobile, controller == null ? null : controller.uuid, false);
    }

    /** Leaving the page ends the check as the user's abort. */
    @Override
    public void interceptExit() {
        SmsVerifyController controller = (SmsVerifyController) ControllerRouter.getController("verifySms");
        if (controller != null) {
            controller.deal(new BaseEvent(ErrorConstant.CUSTOM_CODE.USER_ABORT, this));
        } else {
            finish();
        }
    }
}
