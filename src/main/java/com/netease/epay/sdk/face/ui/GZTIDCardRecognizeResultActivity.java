/*
 * Shows the OCR result for one side of an ID card captured earlier. The side ("FRONT" or "BACK")
 * comes from saved state or the intent, and the matching field stub is inflated for it. If
 * idCardImages holds bytes for that side, the Base64 image is sent to the side's OCR endpoint
 * while the bitmap is decoded in the background. A successful response fills the form fields, and
 * an unhandled failure opens a dialog that leads back. Next either opens capture of the back side
 * in "default" mode or reports success to the "gztIdcard" controller, while re-shoot and back
 * finish with result 0.
 */
package com.netease.epay.sdk.face.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.IParamsCallback;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base_kl.ui.TitleMessageFragment;
import com.netease.epay.sdk.base.util.BackgroundDispatcher;
import com.netease.epay.sdk.base.util.JumpUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.SdkBase64;
import com.netease.epay.sdk.base.util.UIDispatcher;
import com.netease.epay.sdk.base.view.ActivityTitleBar;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.face.OcrResponseCallback;
import com.netease.epay.sdk.face.R;
import com.netease.epay.sdk.face.controller.GZTIDCardRecognizeController;
import com.netease.epay.sdk.face.mmodel.BackIdCardResult;
import com.netease.epay.sdk.face.mmodel.FrontIdCardResult;
import com.netease.epay.sdk.face.view.IDCardCaptureView;
import com.netease.epay.sdk.model.JsonBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GZTIDCardRecognizeResultActivity extends SdkActivity implements View.OnClickListener {
    private String idCardType;
    private IDCardCaptureView captureView;
    /**
     * Static, so entries outlive any one instance of this screen and are still there after it is
     * recreated; this class only reads it, looking entries up by idCardType.
     */
    public static Map<String, byte[]> idCardImages = new HashMap<>();

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        // Saved state is checked before the intent so that a recreated screen keeps the side it
        // was showing.
        if (savedInstanceState != null) {
            idCardType = savedInstanceState.getString("idcard_type");
        } else if (getIntent().hasExtra("idcard_type")) {
            idCardType = getIntent().getStringExtra("idcard_type");
        }
        // A missing or empty side sends a "-107" event and returns before setContentView, so no
        // layout or listeners are set up.
        if (TextUtils.isEmpty(idCardType)) {
            dispatchEvent(new BaseEvent("-107", "参数非法"));
            return;
        }

        setContentView(R.layout.epaysdk_actv_idcard_result);

        findViewById(R.id.btnRephotograph).setOnClickListener(this);
        findViewById(R.id.btnNext).setOnClickListener(this);

        captureView = findViewById(R.id.ivIdPic);

        // Any value other than "FRONT" or "BACK" inflates neither stub and leaves the title as it
        // is; startOcrRequest also matches neither, so only the image would be shown.
        if (TextUtils.equals(idCardType, "FRONT")) {
            ((ViewStub) findViewById(R.id.vsFront)).inflate();
            String title = getString(R.string.epaysdk_gztocr_front_result_title);
            ((ActivityTitleBar) findViewById(R.id.atb)).setTitle(title);

        } else if (TextUtils.equals(idCardType, "BACK")) {
            ((ViewStub) findViewById(R.id.vsBack)).inflate();
            String title = getString(R.string.epaysdk_gztocr_back_result_title);
            ((ActivityTitleBar) findViewById(R.id.atb)).setTitle(title);
        }

        // The OCR request and the image decode run on every start, a recreated screen included,
        // while the captured image of this side is still kept.
        if (idCardImages.containsKey(idCardType)) {
            startOcrRequest();
            showIdCardImage();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("idcard_type", idCardType);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnRephotograph) {
            // 0 equals Activity.RESULT_CANCELED, which signals to the caller that the user wants
            // to capture this side again.
            setResult(0);
            finish();

        } else if (v.getId() == R.id.btnNext) {
            // idCardType is non-empty here, because onCreateSdkActivity returns before wiring the
            // buttons when it is empty.
            switch (idCardType) {
                case "FRONT":
                    // In default mode continue with capturing the back side
                    if (TextUtils.equals(getControllerStatus(), "default")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("idcard_type", "BACK");
                        JumpUtil.go2Activity(this, GZTIDCardRecognizeActivity.class, bundle);
                    } else {
                        dispatchEvent(new BaseEvent("000000", "识别成功"));
                    }
                    break;
                case "BACK":
                    dispatchEvent(new BaseEvent("000000", "识别成功"));
                    break;
                default:
                    break;
            }
        }
    }

    private String getControllerStatus() {
        GZTIDCardRecognizeController controller = (GZTIDCardRecognizeController) ControllerRouter.getController("gztIdcard");
        // Returns null when no controller is registered, and then the "FRONT" branch in onClick
        // treats the mode as non-default and dispatches success.
        return controller != null ? controller.mode : null;
    }

    @Override
    public void back(View v) {
        // Sets the same result 0 as the re-shoot button before the base class handles the back
        // action.
        setResult(0);
        super.back(v);
    }

    private void showIdCardImage() {
        BackgroundDispatcher.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; decodeByteArray returns null for bytes it cannot
                // decode, and the view is then given a null bitmap.
                byte[] imageBin = idCardImages.get(idCardType);
                final Bitmap b = BitmapFactory.decodeByteArray(imageBin, 0, imageBin.length);

                // The view may only be touched on the UI thread, so the decoded bitmap is handed
                // back to it.
                UIDispatcher.runOnUiThread(null, new Runnable() {
                    @Override
                    public void run() {
                        // The image is shown upside down on the Nexus 5X
                        if (TextUtils.equals(Build.MODEL, "Nexus 5X"))
                            captureView.setRotation(180);
                        captureView.setImageBitmap(b);
                    }
                });
            }
        });
    }

    private void startOcrRequest() {
        if (TextUtils.equals("BACK", idCardType)) {
            HttpClient.startRequest("id_card_ocr_back.data", new IParamsCallback() {
                @Override
                public JSONObject getJsonObject() {
                    JSONObject json = new JsonBuilder().build();
                    // The image bytes are read from the shared map and Base64-encoded when the
                    // request body is built.
                    LogicUtil.jsonPut(json, "backImg", SdkBase64.encode(idCardImages.get(idCardType)));
                    return json;
                }
            }, false, this, new OcrResponseCallback() {

                @Override
                public void success(FragmentActivity activity, Object obj) {
                    // The cast relies on the callback delivering a BackIdCardResult for the
                    // back-side endpoint; a different type would throw ClassCastException.
                    handleBack(activity, (BackIdCardResult) obj);
                }

                public void handleBack(FragmentActivity activity, BackIdCardResult res) {
                    fillBackFields(res);
                }

                @Override
                public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
                    // Failures the callback does not handle itself lead to a retry prompt instead
                    // of an empty form.
                    showRetryDialog(activity);
                }
            });

        } else if (TextUtils.equals("FRONT", idCardType)) {
            HttpClient.startRequest("id_card_ocr_front.data", new IParamsCallback() {
                @Override
                public JSONObject getJsonObject() {
                    JSONObject json = new JsonBuilder().build();
                    LogicUtil.jsonPut(json, "frontImg", SdkBase64.encode(idCardImages.get(idCardType)));
                    return json;
                }
            }, false, this, new OcrResponseCallback() {

                @Override
                public void success(FragmentActivity activity, Object obj) {
                    // The cast relies on the callback delivering a FrontIdCardResult for the
                    // front-side endpoint.
                    handleFront(activity, (FrontIdCardResult) obj);
                }

                public void handleFront(FragmentActivity activity, FrontIdCardResult res) {
                    fillFrontFields(res);
                }

                @Override
                public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
                    showRetryDialog(activity);
                }
            });
        }
    }

    private void showRetryDialog(FragmentActivity activity) {
        new TitleMessageFragment.Builder().setMsg(getString(R.string.epaysdk_idocr_retry)
        ).setBtnContent(getString(R.string.epaysdk_re_capture)).setCallback(new TitleMessageFragment.ITitleMsgCallback() {
            @Override
            public void doneClick() {
                // back(null) sets result 0 and leaves the screen, so the caller can restart
                // capture of this side.
                back(null);
            }
        }).show(activity);
    }

    private void fillFrontFields(FrontIdCardResult frontIdCardResult) {
        Map<String, String> map = frontIdCardResult.fields;

        EditText etName = findViewById(R.id.etName);
        EditText tvSex = findViewById(R.id.etGender);
        EditText tvNation = findViewById(R.id.etNation);
        EditText tvBirth = findViewById(R.id.etBirthday);
        EditText tvIdNou = findViewById(R.id.etIdNo);
        EditText tvAddress = findViewById(R.id.etAddress);

        fillField(etName, map, "realName");
        fillField(tvSex, map, "gender");
        fillField(tvNation, map, "ethnic");
        fillField(tvIdNou, map, "identityNo");
        // The birthday is derived from the ID number text already placed in the field, not from
        // the map; if "identityNo" was missing, the field is empty and the birthday row is hidden.
        String birthday = extractBirthday(tvIdNou.getText().toString());
        if (!TextUtils.isEmpty(birthday)) {
            tvBirth.setText(birthday);
        } else {
            ((ViewGroup) tvBirth.getParent()).setVisibility(View.GONE);
        }
        fillField(tvAddress, map, "addr");
    }

    /**
     * 通过身份证号获取生日
     */
    private String extractBirthday(String id) {
        // Fewer than 14 characters cannot contain the 8-digit date, so null is returned and the
        // caller hides the row.
        if (TextUtils.isEmpty(id) || id.length() < 14) {
            return null;
        }

        // Takes characters 6 to 13; for example, "110101199003071234" yields "19900307".
        return id.substring(6, 14);
    }

    private void fillField(EditText tv, Map<String, String> map, String key) {
        // A missing key hides the whole row by hiding the field's parent, which must be a
        // ViewGroup or the cast throws.
        if (!map.containsKey(key)) {
            ((ViewGroup) tv.getParent()).setVisibility(View.GONE);
        } else {
            tv.setText(map.get(key));
        }
    }

    private void fillBackFields(BackIdCardResult backIdCardResult) {
        Map<String, String> map = backIdCardResult.fields;

        EditText tvIssue = findViewById(R.id.etAuthority);
        EditText tvValidDate = findViewById(R.id.etValidity);

        // The back side carries only the issuing authority and the validity period, and each row
        // is hidden when its key is missing.
        fillField(tvIssue, map, "issueAuthority");
        fillField(tvValidDate, map, "validPeriod");
    }

    private void dispatchEvent(BaseEvent event) {
        GZTIDCardRecognizeController controller = (GZTIDCardRecognizeController) ControllerRouter.getController("gztIdcard");
        // With no controller registered the event is dropped and this screen stays open, including
        // for the "-107" case, which then shows no layout.
        if (controller != null) {
            event.activity = this;
            controller.deal(event);
        }
    }
}
