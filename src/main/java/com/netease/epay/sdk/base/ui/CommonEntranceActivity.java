package com.netease.epay.sdk.base.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.epay.sdk.base.R;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerRouter;

/**
 * The transparent screen a business starts on when its first step has no page of its own: it
 * runs the named AbsPreCheckAction for the controller under ctrlKey.
 */
public class CommonEntranceActivity extends SdkActivity {
    private static final String KEY_CTRL = "ctrlKey";
    private static final String KEY_ACTION = "actionClass";
    private static final String KEY_UUID = "uuid";
    private AbsPreCheckAction action;
    private boolean firstResume = true;

    public static void start(Context context, String ctrlKey, String actionClassName, String uuid) {
        Intent intent = new Intent(context, CommonEntranceActivity.class);
        intent.putExtra(KEY_CTRL, ctrlKey);
        intent.putExtra(KEY_ACTION, actionClassName);
        intent.putExtra(KEY_UUID, uuid);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        setContentView(R.layout.epaysdk_actv_transparent);
        String ctrlKey = getIntent().getStringExtra(KEY_CTRL);
        String actionClass = getIntent().getStringExtra(KEY_ACTION);
        BaseController controller = TextUtils.isEmpty(ctrlKey) ? null : ControllerRouter.getController(ctrlKey);
        try {
            action = (AbsPreCheckAction) Class.forName(actionClass)
                    .getConstructor(SdkActivity.class, BaseController.class)
                    .newInstance(this, controller);
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP0102");
            finish();
            if (controller != null) {
                controller.deal(new com.netease.epay.sdk.base.event.BaseEvent(new NewBaseResponse("FC0006", "不支持该业务"), this));
            }
            return;
        }
        action.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else if (action != null) {
            action.onResume();
        }
    }
}
