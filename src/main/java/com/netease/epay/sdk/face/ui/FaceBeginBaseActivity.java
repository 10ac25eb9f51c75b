/*
 * Base screen shown before face capture. It picks one of two layouts and fills a confirmation hint
 * with the masked name taken from the intent. It wires the next button to the subclass's onClick
 * and records entry and business-type tracking events. Each instance registers with
 * FaceActivityStack on create and leaves it on destroy. A back press or a denied permission ends
 * the flow through FaceActivityStack.finishWithEvent with a result code.
 */
package com.netease.epay.sdk.face.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.datac.SWBuilder;
import com.netease.epay.sdk.datac.soldier.PacManHelper;
import com.netease.epay.sdk.datac.soldier.Watch;
import com.netease.epay.sdk.face.R;
import com.netease.epay.sdk.face.controller.FaceController;
import com.netease.epay.sdk.face.result.FaceActivityStack;

import java.util.HashMap;
import java.util.Map;

public abstract class FaceBeginBaseActivity extends SdkActivity implements View.OnClickListener {
    private View nextButton;

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        // Defaults to an empty string so the hint format never receives null, whether the intent
        // is missing or lacks the extra.
        String mMaskName = "";
        if (getIntent() != null) {
            mMaskName = getIntent().getStringExtra("maskName");
            if (mMaskName == null) {
                mMaskName = "";
            }
        }

        // The layout must be set before the findViewById calls below, and both layouts need
        // btnNext and tvConfirmHint, or those lookups fail.
        if (CoreData.inKaola()) {
            setContentView(R.layout.epaysdk_actv_facebegin_kaola);
        } else {
            setContentView(R.layout.epaysdk_actv_facebegin);
        }
        nextButton = findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);

        TextView tvConfirmHint = (TextView) findViewById(R.id.tvConfirmHint);
        // Html.fromHtml renders the markup in the formatted string, with the masked name
        // substituted as its only argument.
        tvConfirmHint.setText(Html.fromHtml(getString(R.string.epaysdk_face_begin_confirm_hint, mMaskName)));

        trackIdenVerifyEvent("enter", null);
        // The state entry is present only when a face controller is registered; otherwise the
        // bizType event carries just the common fields.
        Map<String, String> map = new HashMap<>();
        FaceController controller = (FaceController)ControllerRouter.getController("face");
        if (controller != null) {
            map.put("state", controller.getBizType());
        }
        trackIdenVerifyEvent("bizType", map);
        FaceActivityStack.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FaceActivityStack.removeActivity(this);
    }

    /**
     * The null check matters because nextButton is only assigned in onCreateSdkActivity.
     */
    protected void setNextButtonEnabled(boolean enable) {
        if (nextButton != null) {
            nextButton.setEnabled(enable);
        }
    }

    @Override
    public void back(View v) {
        super.back(v);
        trackIdenVerifyEvent("backButtonClicked", null);
        FaceActivityStack.finishWithEvent(this, "FC0000", "用户手动退出该业务");
    }

    @Override
    protected void onSDKPermissionDenied(int requestCode, String permission) {
        super.onSDKPermissionDenied(requestCode, permission);

        Watch.Builder builder = new SWBuilder();
        builder.action("EPayFaceError")
                .errorCode("-201")
                .errorDes("未赋予权限");
        PacManHelper.eat(builder.build());

        FaceActivityStack.finishWithEvent(this, "FC0102", "未赋予权限");
    }

    @Override
    protected String getPermissionWarmingInfo() {
        return getString(R.string.epaysdk_permission_open_camera_warming);
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    /**
     * Adds isNewUser and bizType to the given map itself, so a caller's map is changed. isNewUser
     * is 3 for FaceBeginStActivity instances and 4 for any other subclass.
     */
    protected void trackFaceEvent(String event, String action, Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("isNewUser", this instanceof FaceBeginStActivity ? "3" : "4");
        map.put("bizType", "内嵌epaysdk");
        DATrackUtil.trackEvent(action, "faceDetect", event, map);
        LogUtil.v("data track : " + map.toString());
    }

    protected void trackIdenVerifyEvent(String action, Map<String, String> map) {
        trackFaceEvent("idenVerify", action, map);
    }
}
