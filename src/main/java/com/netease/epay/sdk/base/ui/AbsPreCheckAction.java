package com.netease.epay.sdk.base.ui;

import com.netease.epay.sdk.ExitUtil;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.controller.BaseController;

/**
 * A step run inside CommonEntranceActivity (a screen of its own with no page): execute() starts
 * it, onResume() tells it the screen is back in front; exit() ends the business with an answer.
 */
public abstract class AbsPreCheckAction {
    protected final SdkActivity act;
    protected final BaseController controller;

    public AbsPreCheckAction(SdkActivity act, BaseController controller) {
        this.act = act;
        this.controller = controller;
    }

    public abstract void execute();

    protected void onResume() {
        LogUtil.d(getClass().getSimpleName() + " back in front");
    }

    /** The business ends with this answer, through its controller when one runs. */
    protected void exit(NewBaseResponse response) {
        if (controller != null) {
            controller.deal(new BaseEvent(response, act));
        } else {
            act.finish();
            ExitUtil.failCallback(response.retcode, response.retdesc);
        }
    }
}
