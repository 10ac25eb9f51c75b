/*
 * Hosts PaySequenceFragment in a dialog activity so the user can reorder the default payment
 * sequence. The mode depends on whether passwdFreePayId is empty. Without an id, the caller starts
 * the activity for result with request code 4097 and receives the final list via setResult. With
 * an id, each reorder is sent to update_passwd_free_pay.htm and the final outcome goes to
 * SetPasswdFreePaySequenceController.dealResult. The fragment reports the initial order through
 * setInitSequence and later orders through onPaySequenceChanged, and both keep currentSequence up
 * to date for collectPaySequence and back.
 */
package com.netease.epay.sdk.passwdfreepay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.FragmentDialogActivity;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.passwdfreepay.SetPasswdFreePaySequenceController;
import com.netease.epay.sdk.passwdfreepay.model.DefaultPaySequence;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaySequenceUpdateActivity extends FragmentDialogActivity implements PaySequenceFragment.OnPaySequenceAction {
    private static final String EXTRA_KEY_PASSWD_FREE_PAY_ID = "extra_key_passwd_free_pay_id";
    private static final String EXTRA_KEY_SHOW_CLOSE = "extra_key_show_close";
    private static final String EXTRA_KEY_SHOW_BACK = "extra_key_show_back";
    private static final String EXTRA_KEY_PAY_SEQUENCE = "extra_key_pay_sequence";
    /**
     * The list passed in through the intent and shown by the fragment.
     */
    private List<DefaultPaySequence> paySequence;
    /**
     * The latest order seen; it is returned when back is pressed.
     */
    private List<DefaultPaySequence> currentSequence;
    private boolean showClose;
    private boolean showBack;

    private String passwdFreePayId;


    @Override
    protected boolean shouldLockScreenOrientation() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // A missing or empty list uploads EP2111 and takes the failure path, which also finishes
        // the activity.
        if (paySequence != null && !paySequence.isEmpty()) {
            LogicUtil.showFragmentInActivity(PaySequenceFragment.newInstance(paySequence, showClose, showBack), this);
        } else {
            ExceptionUtil.uploadSentry("EP2111", "paySequence\u4e3a\u7a7aPaySequenceUpdateActivity");
            sendFailedCallback("\u53c2\u6570\u975e\u6cd5");
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            passwdFreePayId = intent.getStringExtra(EXTRA_KEY_PASSWD_FREE_PAY_ID);
            showClose = intent.getBooleanExtra(EXTRA_KEY_SHOW_CLOSE, false);
            showBack = intent.getBooleanExtra(EXTRA_KEY_SHOW_BACK, false);
            // Null when the extra is absent; the element type is not checked by the cast.
            paySequence = (List<DefaultPaySequence>) intent.getSerializableExtra(EXTRA_KEY_PAY_SEQUENCE);
        }
    }

    @Override
    public void setInitSequence(List<DefaultPaySequence> sequence) {
        currentSequence = sequence;
    }

    @Override
    public void onPaySequenceChanged(List<DefaultPaySequence> sequence) {
        // An unchanged order is ignored, so no redundant update request is sent.
        if (!checkSequenceChanged(sequence)) {
            return;
        }
        currentSequence = sequence;
        LogUtil.i("onPaySequenceChanged: " + sequence);
        // Without an id only the local order is updated; the caller gets it when the page closes.
        if (TextUtils.isEmpty(passwdFreePayId)) {
            return;
        }

        JSONObject jsonObject = new JsonBuilder()
                .build();
        LogicUtil.jsonPut(jsonObject, "passwdFreePayId", passwdFreePayId);
        LogicUtil.jsonPut(jsonObject, "updateType", "SEQUENCE");
        // The ids are sent in display order; the response body is ignored.
        LogicUtil.jsonPut(jsonObject, "defaultPaySequence", new JSONArray(collectPaySequence()));
        HttpClient.startRequest("update_passwd_free_pay.htm", jsonObject, false, this, new NetCallback<Object>() {
            @Override
            public void success(FragmentActivity activity, Object data) {

            }
        });
    }

    /**
     * Compares ids position by position, and a null on either side counts as a change. For
     * example, [a,b] against [b,a] differs at index 0 and returns true, while [a,b] against [a,b]
     * returns false.
     */
    private boolean checkSequenceChanged(List<DefaultPaySequence> sequence) {
        if (currentSequence == null || sequence == null) {
            return true;
        }

        if (currentSequence.size() != sequence.size()) {
            return true;
        }

        for (int i = 0; i < currentSequence.size(); i++) {
            if (!currentSequence.get(i).id.equals(sequence.get(i).id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onListPageClose(List<DefaultPaySequence> sequence) {
        sendSuccessCallback(sequence);
    }

    @Override
    public void onError(String errMsg) {
        sendFailedCallback(errMsg);
    }

    @Override
    public void back(View view) {
        super.back(view);
        sendSuccessCallback(currentSequence);
    }

    List<String> collectPaySequence() {
        // Keeps currentSequence's order, which is the order the server receives.
        List<String> paySequenceIds = new ArrayList<>(currentSequence.size());
        for (DefaultPaySequence item : currentSequence) {
            paySequenceIds.add(item.id);
        }
        return paySequenceIds;
    }

    private void sendSuccessCallback(List<DefaultPaySequence> sequence) {
        if (TextUtils.isEmpty(passwdFreePayId)) {
            Intent result = new Intent();
            // Copied into an ArrayList so it can travel as a Serializable extra.
            result.putExtra(EXTRA_KEY_PAY_SEQUENCE, new ArrayList<>(sequence));
            setResult(RESULT_OK, result);
        } else {
            // In id mode the server has already been updated, so only the success code "000000" is
            // reported, without the list.
            SetPasswdFreePaySequenceController.dealResult(new ControllerResult("000000", ""));
        }
        finish();
    }

    private void sendFailedCallback(String errMsg) {
        if (TextUtils.isEmpty(passwdFreePayId)) {
            setResult(RESULT_CANCELED);
        } else {
            // Failures in id mode are reported as FC2202 with the given message.
            SetPasswdFreePaySequenceController.dealResult(new ControllerResult("FC2202", errMsg));

        }
        finish();
    }

    private static void start(Activity activity, String passwdFreePayId, List<DefaultPaySequence> paySequence,
                              boolean showClose, boolean showBack) {
        Intent intent = new Intent(activity, PaySequenceUpdateActivity.class);
        intent.putExtra(EXTRA_KEY_PASSWD_FREE_PAY_ID, passwdFreePayId);
        intent.putExtra(EXTRA_KEY_SHOW_CLOSE, showClose);
        intent.putExtra(EXTRA_KEY_SHOW_BACK, showBack);
        // Copied into an ArrayList so the extra is Serializable whatever list type the caller
        // passed.
        intent.putExtra(EXTRA_KEY_PAY_SEQUENCE, new ArrayList<>(paySequence));
        // 没有免密支付id时，结果通过onActivityResult回传给调用方
        if (TextUtils.isEmpty(passwdFreePayId)) {
            activity.startActivityForResult(intent, 4097);
        } else {
            activity.startActivity(intent);
        }
    }

    public static void startWithBackIcon(Activity activity, String passwdFreePayId, List<DefaultPaySequence> paySequence) {
        // Shows the back icon and hides the close icon.
        start(activity, passwdFreePayId, paySequence, false, true);
    }

    public static void startWithCloseIcon(Activity activity, String passwdFreePayId, List<DefaultPaySequence> paySequence) {
        // Shows the close icon and hides the back icon.
        start(activity, passwdFreePayId, paySequence, true, false);
    }
}
