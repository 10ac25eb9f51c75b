/*
 * Runs the bank-card OCR step: it asks for camera permission, starts the scan, and on a successful
 * result shows a cropped card image and an editable card number. On confirm, onlyScan mode returns
 * the number directly; otherwise the number is first checked with query_card_info.htm and the
 * response is attached. Every result and error is routed to the "bankcardScan" controller through
 * deal, and the activity simply finishes when no such controller is registered. The back button
 * starts a new scan instead of leaving.
 */
package com.netease.epay.sdk.face.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.brick.ocrkit.ModelCopyTask;
import com.netease.epay.brick.stface.util.PrefsUtil;
import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.datacoll.DataCollect;
import com.netease.epay.sdk.base.datacoll.DataPointWrapper;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.AddCardNumber;
import com.netease.epay.sdk.base.model.EpayScenes;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.FileUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.view.ActivityTitleBar;
import com.netease.epay.sdk.base.view.ContentWithSpaceEditText;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.datac.SWBuilder;
import com.netease.epay.sdk.datac.SdkDataPointWrapper;
import com.netease.epay.sdk.datac.soldier.PacManHelper;
import com.netease.epay.sdk.datac.soldier.Watch;
import com.netease.epay.sdk.face.R;
import com.netease.epay.sdk.ocr.controller.BankScanController;
import com.netease.epay.sdk.face.net.OcrBillRequest;
import com.netease.epay.sdk.model.JsonBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BankCardResultActivity extends SdkActivity {

    private ImageView resultImage;
    private ContentWithSpaceEditText cardNumberEdit;
    private Button nextButton;
    /**
     * Resolved when the activity is created and may be null, so each exit path checks it before
     * calling deal.
     */
    BankScanController bankScanController = (BankScanController) ControllerRouter.getController("bankcardScan");

    @Override
    protected boolean checkBasicDataLost() {
        return false;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    /**
     * Read from the intent; when true, confirm skips the server query and the step indicator is
     * hidden.
     */
    private boolean onlyScan = false;

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        if (getIntent() != null) {
            onlyScan = getIntent().getBooleanExtra("onlyScan", false);
        }
        // Request code 12: a grant starts the scan, while a denial reports FC0105.
        requestSDKPermission(12, "android.permission.CAMERA");
    }

    @Override
    protected void onSDKPermissionGranted(int requestCode) {
        super.onSDKPermissionGranted(requestCode);
        startOcr();
    }

    @Override
    protected void onSDKPermissionDenied(int requestCode, String deniedPermission) {
        super.onSDKPermissionDenied(requestCode, deniedPermission);
        BaseEvent baseEvent = new BaseEvent("FC0105", "未授予App相关权限", BankCardResultActivity.this);
        if (bankScanController != null) {
            bankScanController.deal(baseEvent);
        } else {
            finish();
        }
    }


    /**
     * Runs only on a RESULT_OK scan result, so each successful rescan sets the content view again.
     */
    private void initView() {
        int layoutID = R.layout.epaysdk_actv_bankcard_result;
        // The KAOLA scene uses its own layout and hides the title subtitle; other scenes hide the
        // step view only in onlyScan mode.
        if (CoreData.scenes == EpayScenes.KAOLA) {
            layoutID = R.layout.epaysdk_actv_bankcard_result_kaola;
        }
        setContentView(layoutID);

        if (CoreData.scenes == EpayScenes.KAOLA) {
            ActivityTitleBar titleBar = (ActivityTitleBar) findViewById(R.id.atb);
            titleBar.setSubtitleShow(false);
        } else {
            View stepView = findViewById(R.id.step_show_view);
            if (stepView != null && onlyScan) {
                stepView.setVisibility(View.GONE);
            }
        }

        resultImage = findViewById(R.id.iv_bank_ret);
        cardNumberEdit = findViewById(R.id.et_card_num);
        nextButton = findViewById(R.id.btnNext);

        nextButton.setOnClickListener(clickListener);

        DataPointWrapper wrapper = new SdkDataPointWrapper();
        wrapper.category("bankOCR").eventId("enter").label("bankOCRVerify").appendAttrs("bizType", "内嵌epaysdk");
        DataCollect.append(wrapper.build());
    }

    private void queryCardInfo(final String cardNo) {
        //cardNo 走aes加密，密文等于明文时 encrypted 为 false
        JSONObject jsonObject = new JsonBuilder().addBizType().build();
        if (cardNo != null) {
            String aesCardNo = DigestUtil.aesEncode(cardNo, ControllerRouter.getTopBus());
            LogicUtil.jsonPut(jsonObject, "encrypted", !cardNo.equals(aesCardNo));
            LogicUtil.jsonPut(jsonObject, "cardNo", aesCardNo);
        }
        // Disabled until onResponseArrived re-enables it, so a second tap cannot send a duplicate
        // query.
        nextButton.setEnabled(false);
        HttpClient.startRequest("query_card_info.htm", jsonObject, false, this, new NetCallback<AddCardNumber>() {

            @Override
            public void success(FragmentActivity activity, AddCardNumber response) {
                AddCardNumber cardNumber = response;
                Map<String, String> map = new HashMap<>();
                map.put("result", "success");
                trackEvent("confirmButtonClicked", map);
                // The plain card number travels as the event message, and the server's
                // AddCardNumber goes in obj.
                BaseEvent baseEvent = new BaseEvent("000000", cardNo, BankCardResultActivity.this);
                baseEvent.obj = cardNumber;
                if (bankScanController != null) {
                    bankScanController.deal(baseEvent);
                } else {
                    finish();
                }
            }

            @Override
            public void onResponseArrived() {
                nextButton.setEnabled(true);
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                Map<String, String> map = new HashMap<>();
                map.put("result", "fail");
                map.put("resultdesc", response.retdesc);
                trackEvent("confirmButtonClicked", map);
                // Records the failure, then leaves the handling to the default behaviour.
                return super.parseFailureBySelf(response);
            }
        });
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            DataPointWrapper wrapper = new SdkDataPointWrapper();
            wrapper.category("bankOCR").eventId("confirmClicked").label("bankOCRVerify").appendAttrs("bizType", "内嵌epaysdk");
            // state is 0 when the user kept the scanned number and 1 when it was edited; both
            // sides are space-free, so a scan of "6222 0000" stored as "62220000" and left
            // untouched gives 0.
            if (TextUtils.equals(originalCardNo, cardNumberEdit.getTextWithoutSpace())) {
                wrapper.appendAttrs("state", "0");
            } else {
                wrapper.appendAttrs("state", "1");
            }
            DataCollect.append(wrapper.build());

            if (onlyScan) {
                BaseEvent baseEvent = new BaseEvent("000000", cardNumberEdit.getTextWithoutSpace(), BankCardResultActivity.this);
                if (bankScanController != null) {
                    bankScanController.deal(baseEvent);
                } else {
                    finish();
                }
            } else {
                queryCardInfo(cardNumberEdit.getTextWithoutSpace());
            }
        }
    };

    @Override
    public void back(View view) {

        DataPointWrapper wrapper = new SdkDataPointWrapper();
        wrapper.category("bankOCR").eventId("backButtonClicked").label("bankOCRVerify").appendAttrs("bizType", "内嵌epaysdk");
        DataCollect.append(wrapper.build());

        // Back starts a fresh scan rather than leaving the activity.
        startOcr();
    }

    private void startOcr() {

        //传入许可文件路径，文件不存在时传 null
        String licTime = PrefsUtil.getString(getApplicationContext(), "shared_st_ocr_lic_file_updatetime", "");
        // With a stored time t, the path is <senseTime2 dir>/t#SenseTime_Ocr.lic; it stays null
        // when no time is stored.
        String licPath = null;
        if (!TextUtils.isEmpty(licTime)) {
            licPath = FileUtil.getExternalFilePath(getApplicationContext(), "senseTime2") + File.separator + licTime + "#SenseTime_Ocr.lic";
        }
        if (!TextUtils.isEmpty(licPath) && !new File(licPath).exists()) {
            licPath = null;
        }
        //通过callbackClass传入业务侧的请求与埋点实现
        //从ui侧透传keeperName
        String keeperName = getIntent().getStringExtra("keeper_name");
        new ModelCopyTask(this, 1, licPath).setCallbackClass(OcrBillRequest.class).setCardKeeper(keeperName).execute();
    }

    /**
     * bizType is always set here and overwrites any value the caller put in the map.
     */
    private void trackEvent(String eventId, Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("bizType", CoreData.biz.getEpayNetReqVal(false));
        DATrackUtil.trackEvent(eventId, "bankCardOCR", "bankCardScanResult", map);
    }

    /**
     * A null or empty error code counts as a successful scan.
     */
    private void trackScanResult(String eventId, String errorCode) {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(errorCode)) {
            map.put("result", "fail");
            map.put("error", errorCode);
        } else {
            map.put("result", "success");
        }
        map.put("bizType", CoreData.biz.getEpayNetReqVal(false));
        DATrackUtil.trackEvent(eventId, "bankCardOCR", "bankCardScan", map);
    }

    private String originalCardNo;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result so a number from an earlier scan cannot affect the confirm data
        // point.
        originalCardNo = null;
        String errorDesc = null;
        // Kept only when the scan succeeded but returned no number; cancel and other codes replace
        // it.
        String retCode = "FC0103";
        switch (resultCode) {
            case Activity.RESULT_OK:
                initView();
                // 获取识别出的银行卡卡号
                String number = data.getStringExtra("extra_card_number");
                String resultImagePath = data.getStringExtra("extra_card_result_image");
                Rect rect = data.getParcelableExtra("extra_card_image_rect");
                // Only a null number is an error; an empty string still shows the screen with an
                // empty field.
                if (number == null) {
                    errorDesc = getString(R.string.epaysdk_ocr_bank_num_null);
                } else {
                    if (!TextUtils.isEmpty(resultImagePath) && new File(resultImagePath).exists()) {
                        Bitmap card = BitmapFactory.decodeFile(resultImagePath);
                        Bitmap.Config mConfig = card.getConfig();
                        // Makes a mutable copy, using ARGB_8888 when the decoded config is null,
                        // and recycles the decoded original.
                        Bitmap mBitmap = card.copy(mConfig == null ? Bitmap.Config.ARGB_8888 : mConfig, true);
                        card.recycle();

                        // Crops around the detected rect with padding: for left 50, top 100, right
                        // 650, bottom 300 on an 800-wide bitmap, x=40, y=70, w=620 (since
                        // 40+600+20≤800) and h=260; height is not bounds-checked.
                        int boundary[] = new int[]{rect.bottom, rect.left, rect.right, rect.top};
                        int margin = 10;
                        int w = boundary[2] - boundary[1];
                        int x = boundary[1];
                        int y = boundary[3];
                        if (x >= margin) {
                            x -= margin;
                        }
                        int top = y - 30;
                        if (top > 0) {
                            y = top;
                        }
                        if (x + w + 20 <= mBitmap.getWidth()) {
                            w += 20;
                        }
                        int h = boundary[0] - boundary[3] + 60;
                        try {
                            try {
                                Bitmap afterMarkavatar = Bitmap.createBitmap(mBitmap, x, y, w, h);
                                resultImage.setImageBitmap(afterMarkavatar);

                            } catch (IllegalArgumentException e) {
                                //rect 错误
                                resultImage.setVisibility(View.GONE);
                            }
                        } finally {

                            // The copy is recycled whether or not the crop succeeded.
                            if (null != mBitmap) {
                                mBitmap.recycle();
                            }
                        }
                        // The temporary result image is deleted once it has been read.
                        new File(resultImagePath).delete();
                    } else {
                        resultImage.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(number)) {
                        // Spaces are stripped to match getTextWithoutSpace in the click listener.
                        originalCardNo = number.replaceAll(" ", "").trim();
                    }
                    cardNumberEdit.setText(number);
                }
                break;
            // A user cancel is reported as FC0000.
            case Activity.RESULT_CANCELED:
                errorDesc = "用户手动退出该业务";
                retCode = "FC0000";
                break;
            // Any other result code is sent to monitoring and becomes the reported retCode.
            default:
                Watch.Builder builder = new SWBuilder();
                builder.action("EPayOCRError").errorCode(String.valueOf(resultCode)).errorDes("bankCardOCRError");
                PacManHelper.eat(builder.build());
                retCode = String.valueOf(resultCode);
                errorDesc = getString(R.string.epaysdk_ocr_sdk_error_desc, resultCode);
                break;
        }
        // Tracked for every result; a null errorDesc marks success.
        trackScanResult("scanResult", errorDesc);
        // Only errors are sent on at once; a successful scan waits for the confirm button.
        if (errorDesc != null) {
            BaseEvent baseEvent = new BaseEvent(retCode, errorDesc, BankCardResultActivity.this);
            if (bankScanController != null) {
                bankScanController.deal(baseEvent);
            } else {
                finish();
            }
        }
    }
}
