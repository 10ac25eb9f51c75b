/*
 * First step of adding a bank card. It collects the holder name and card number, looks the number
 * up through wallet.py query_card, and opens WalletAddCardStep2Activity with the entered values
 * plus any card_info returned. When the screen was started with an "apply_pay_args" bundle, the
 * title switches to the pay variant and the bundle and key_param_url are forwarded to step two. A
 * RESULT_OK from step two is passed on to this screen's caller and the screen finishes.
 */
package com.netease.xyqcbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.xyqcbg.R;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletAddCardActivity extends com.netease.cbgbase.common.BaseActivity implements View.OnClickListener {

    /**
     * Interception hook: when it is set and canDrop accepts the call, the method body is skipped.
     */
    public static Thunder thunder;
    private EditText nameEdit;
    private EditText cardNoEdit;
    private Button applyButton;
    /**
     * Bundle from the "apply_pay_args" extra. Null means the plain add-card flow; non-null means
     * the pay flow, which changes the title and what step two receives.
     */
    private Bundle payArgs;

    /**
     * Request code for step two; onActivityResult reacts only to it.
     */
    private static int stepTwoRequestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, parameterTypes, this, thunder, false, 1325)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, parameterTypes, this, thunder, false, 1325);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_add_card);
        setupToolbar();

        payArgs = getIntent().getBundleExtra("apply_pay_args");
        // payArgs has to be read before this line because getTitleText depends on it.
        setTitle(getTitleText());

        nameEdit = (EditText) findViewById(R.id.edit_txt_name);
        cardNoEdit = (EditText) findViewById(R.id.edit_txt_card_no);
        applyButton = (Button) findViewById(R.id.btn_apply_add_card);

        // Only the apply button uses this listener, so onClick does not check the view id.
        applyButton.setOnClickListener(this);
    }

    private String getTitleText() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1326)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 1326);
        }
        if (payArgs == null) {
            return getString(R.string.add_bank_card);
        } else {
            return getString(R.string.add_bank_card_pay);
        }
    }

    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, thunder, false, 1327)) {
                ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, thunder, false, 1327);
                return;
            }
        }
        // Both fields are trimmed first, so input made only of spaces counts as empty and shows a
        // toast without sending a request.
        final String name = nameEdit.getText().toString().trim();
        final String cardNo = cardNoEdit.getText().toString().trim();
        if (!name.isEmpty() && !cardNo.isEmpty()) {
            Bundle params = new Bundle();
            params.putString("cardNo", cardNo);
            com.netease.xyqcbg.net.HttpRequester.request(getContext(), "wallet.py?act=query_card", params, new com.netease.xyqcbg.net.JsonResponseCallback() {
                public static Thunder thunder;

                @Override
                protected void onSuccess(JSONObject result) {
                    if (thunder != null) {
                        Class[] parameterTypes = new Class[]{JSONObject.class};
                        if (ThunderUtil.canDrop(new Object[]{result}, parameterTypes, this, thunder, false, 1324)) {
                            ThunderUtil.dropVoid(new Object[]{result}, parameterTypes, this, thunder, false, 1324);
                            return;
                        }
                    }
                    // cardNo and name are captured at tap time, so edits made while the request is
                    // pending don't change what step two receives.
                    openStepTwo(extractCardInfo(result), cardNo, name);
                }
            });
        } else {
            showToast("持卡人和卡号不能为空");
        }
    }

    private void openStepTwo(String cardInfo, String cardNo, String holderName) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{String.class, String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{cardInfo, cardNo, holderName}, parameterTypes, this, thunder, false, 1328)) {
                ThunderUtil.dropVoid(new Object[]{cardInfo, cardNo, holderName}, parameterTypes, this, thunder, false, 1328);
                return;
            }
        }
        Intent intent = new Intent(this, WalletAddCardStep2Activity.class);
        // card_info is left out when the lookup returned none, so step two sees no extra rather
        // than a null one.
        if (cardInfo != null) {
            intent.putExtra("card_info", cardInfo);
        }
        intent.putExtra("card_no", cardNo);
        intent.putExtra("card_holder_name", holderName);
        if (payArgs != null) {
            intent.putExtra("apply_pay_args", payArgs);
            intent.putExtra("key_param_url", getIntent().getStringExtra("key_param_url"));
        }
        startActivityForResult(intent, stepTwoRequestCode);
    }

    /**
     * Returns the card_info object re-serialised as a JSON string. It returns null when card_info
     * is missing, is JSON null, or is not an object, because getJSONObject throws and the
     * exception is caught.
     */
    private String extractCardInfo(JSONObject queryResult) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{queryResult}, parameterTypes, this, thunder, false, 1329)) {
                return (String) ThunderUtil.drop(new Object[]{queryResult}, parameterTypes, this, thunder, false, 1329);
            }
        }
        if (!queryResult.isNull("card_info")) {
            try {
                return queryResult.getJSONObject("card_info").toString();
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Integer.TYPE, Integer.TYPE, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, parameterTypes, this, thunder, false, 1330)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, parameterTypes, this, thunder, false, 1330);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Passes step two's success on to whoever started this screen and closes it. A cancel
        // keeps this screen open for another try.
        if (requestCode == stepTwoRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
