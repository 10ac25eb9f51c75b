/*
 * Hosts a bank card scan. On create it asks for the camera permission, and only after the
 * permission is granted does it start the OCR kit's ModelCopyTask with an optional license path
 * and the keeper name from the intent. Results delivered to onActivityResult are mapped to an
 * event code and message, tracked, and passed as a BaseEvent to the controller registered under
 * "bankcardScan"; when no controller is registered, the activity just finishes. A cancelled or
 * denied permission reports FC0105 the same way, and the back button restarts the scan instead of
 * leaving.
 */
package com.netease.epay.sdk.ocr.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.datacoll.DataCollect;
import com.netease.epay.sdk.base.datacoll.DataPointWrapper;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.FileUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.datac.SWBuilder;
import com.netease.epay.sdk.datac.SdkDataPointWrapper;
import com.netease.epay.sdk.datac.soldier.PacManHelper;
import com.netease.epay.sdk.datac.soldier.Watch;
import com.netease.epay.sdk.ocr.R;
import com.netease.epay.sdk.ocr.controller.BankScanController;
import com.netease.epay.sdk.ocr.net.OcrBillRequest;
import com.netease.epay.sdk.ocr.util.SpUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.netease.epay.brick.ocrkit.ModelCopyTask;

public class BankCardResultActivity extends SdkActivity {

    public static final String EXTRA_KEY_KEEPER_NAME = "keeper_name";
    public static final String EXTRA_KEY_ONLY_SCAN = "onlyScan";

    private static final int REQ_CODE_BANKSCAN_CAMERA = 12;

    /**
     * The initializer runs at construction, so this binds to whatever controller the router holds
     * at that moment; every use handles null by finishing instead.
     */
    BankScanController controller = (BankScanController) ControllerRouter.getController("bankcardScan");


    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        // Nothing else happens here; the layout is set later by initViews, and only on RESULT_OK.
        requestSDKPermission(REQ_CODE_BANKSCAN_CAMERA, "android.permission.CAMERA");
    }


    @Override
    protected boolean checkBasicDataLost() {
        return false;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected String getPermissionWarmingInfo() {
        return getString(R.string.epaysdk_permission_open_camera_warming);
    }

    @Override
    protected void onSDKPermissionCanceled() {
        super.onSDKPermissionCanceled();

        // A cancel reports FC0105 with a null message, whereas a denial carries text.
        BaseEvent baseEvent = new BaseEvent("FC0105", null, this);
        if (controller != null) {
            controller.deal(baseEvent);
        } else {
            this.finish();
        }
    }

    @Override
    protected void onSDKPermissionDenied(int requestCode, String permission) {
        super.onSDKPermissionDenied(requestCode, permission);

        BaseEvent baseEvent = new BaseEvent("FC0105", "未授予App相关权限", this);
        if (controller != null) {
            controller.deal(baseEvent);
        } else {
            this.finish();
        }
    }

    @Override
    protected void onSDKPermissionGranted(int requestCode) {
        super.onSDKPermissionGranted(requestCode);
        go2ScanBank();
    }


    private void go2ScanBank() {
        // The stored update time names the license file; an empty value means none is recorded,
        // and ocrLicPath stays null.
        String ocrLicUpdatetime = SpUtil.readString(getApplicationContext(), "shared_st_ocr_lic_file_updatetime", "");
        String ocrLicPath = null;
        if (!TextUtils.isEmpty(ocrLicUpdatetime)) {
            // senseTime2目录存放OCR lic文件
            ocrLicPath = FileUtil.getFilePath(getApplicationContext(), "senseTime2") + File.separator + ocrLicUpdatetime + "#SenseTime_Ocr.lic";
            // lic文件不存在时不传路径
            if (TextUtils.isEmpty(ocrLicPath) || !new File(ocrLicPath).exists()) {
                ocrLicPath = null;
            }
        }
        // The keeper name supplied by BankScanController becomes the kit's card keeper.
        String bizType = getIntent().getStringExtra(EXTRA_KEY_KEEPER_NAME);
        new ModelCopyTask(this, ocrLicPath)
                .setCallbackClass(OcrBillRequest.class)
                .setCardKeeper(bizType)
                .execute();
    }

    private void initViews() {
        setContentView(R.layout.epaysdk_actv_bankcard_result);

        DataPointWrapper builder = new SdkDataPointWrapper();
        builder.category("bankOCR").eventId("enter").label("bankOCRVerify").appendAttrs("bizType", "内嵌epaysdk");
        DataCollect.append(builder.build());
    }


    private void trackScanResultData(String eventId, String result) {
        Map<String, String> map = new HashMap<>();
        String resultFlag;
        // A non-empty message is tracked as a failure with that text as the error; null or empty
        // counts as success.
        if (!TextUtils.isEmpty(result)) {
            resultFlag = "fail";
            map.put("result", resultFlag);
            map.put("error", result);
        } else {
            resultFlag = "success";
            map.put("result", resultFlag);
        }
        map.put("bizType", CoreData.biz.getEpayNetReqVal(false));
        DATrackUtil.trackEvent(eventId, "bankCardOCR", "bankCardScan", map);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String errCode = null;
        String errMsg = null;
        switch (resultCode) {
            // RESULT_OK with no data gives FC0103, with a message formatted from resultCode, which
            // is -1.
            case RESULT_OK:
                initViews();
                if (data == null) {
                    errCode = "FC0103";
                    errMsg = getString(R.string.epaysdk_ocr_sdk_error_desc, resultCode);
                    break;
                }
                String bankCardNumber = data.getStringExtra("extra_card_number");
                if (TextUtils.isEmpty(bankCardNumber)) {
                    errCode = "FC0103";
                    errMsg = getString(R.string.epaysdk_ocr_bank_num_null);
                } else {
                    // On success the event code is 000000 and the card number is the message;
                    // errCode stays null, so the block at the end sends no second event.
                    BaseEvent baseEvent = new BaseEvent("000000", bankCardNumber, this);
                    if (controller != null) {
                        controller.deal(baseEvent);
                    } else {
                        this.finish();
                    }
                }
                break;
            case RESULT_CANCELED:
                // A user cancel (RESULT_CANCELED, which is 0) maps to FC0000.
                errCode = "FC0000";
                errMsg = "用户手动退出该业务";
                break;
            default:
                // Any other code, such as 3, is also reported to PacManHelper, and that code
                // itself becomes errCode "3".
                Watch.Builder builder = new SWBuilder();
                builder.action("EPayOCRError").errorCode(String.valueOf(resultCode)).errorDes("bankCardOCRError");
                PacManHelper.eat(builder.build());
                errCode = String.valueOf(resultCode);
                errMsg = getString(R.string.epaysdk_ocr_sdk_error_desc, resultCode);
                break;
        }
        // Tracking runs for every result code; on success errMsg is null, so it records success.
        trackScanResultData("scanResult", errMsg);
        if (errCode != null) {
            BaseEvent baseEvent = new BaseEvent(errCode, errMsg, this);
            if (controller != null) {
                controller.deal(baseEvent);
            } else {
                this.finish();
            }
        }
    }

    @Override
    public void back(View view) {
        DataPointWrapper builder = new SdkDataPointWrapper();
        builder.category("bankOCR").eventId("backButtonClicked").label("bankOCRVerify").appendAttrs("bizType", "内嵌epaysdk");
        DataCollect.append(builder.build());

        // Back logs the click and starts the scan again rather than closing the screen.
        go2ScanBank();
    }
}
