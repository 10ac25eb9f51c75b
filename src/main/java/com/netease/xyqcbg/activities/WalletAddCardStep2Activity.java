/*
 * Collects the second-step details for adding a bank card and submits them, either to sign the
 * card or to pay with it. onCreate reads the card number, holder name, optional card type and
 * optional pay arguments from the launching intent, then wires the click listeners. A tap on apply
 * runs buildApplyArgs, which validates and builds a Bundle. That Bundle goes to requestSignCard
 * when no "apply_pay_args" extra was given, and to requestPayCard otherwise. Each request's
 * success callback opens a verification activity, and onActivityResult finishes this screen with
 * RESULT_OK once verification or the e-pay page reports success.
 */
package com.netease.xyqcbg.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.common.YearMonthPickerDialog;
import com.netease.xyqcbg.model.CardTypeInfo;
import com.netease.xyqcbg.net.JsonResponseCallback;
import com.netease.xyqcbg.pay.WalletCardApi;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletAddCardStep2Activity extends com.netease.cbgbase.common.BaseActivity {
    // Hot-patch hook; when set, calls may be redirected to a patch.
    public static Thunder thunder;

    /**
     * Request codes let onActivityResult tell the four child activities apart. Verify, pay-verify
     * and e-pay share the finish-on-success path, while the card-type code reloads the selected
     * type.
     */
    private static int requestCodeVerify = 1;
    private static int requestCodePayVerify = 2;
    private static int requestCodeCardType = 3;
    private static int requestCodeEpay = 4;

    /**
     * cardNo and cardHolderName come unchanged from the launching intent and are passed through
     * into the request Bundle.
     */
    private String cardNo;
    private String cardHolderName;
    /**
     * Stays null until a type arrives by intent or from WalletCardTypeActivity; buildApplyArgs
     * refuses to proceed while it is null.
     */
    private CardTypeInfo cardTypeInfo;
    /**
     * Set only by the date picker; a credit card cannot be submitted while this is null.
     */
    private ExpiryDate expiryDate;

    private TextView cardInfoText;
    private TextView nameText;
    private EditText certNoEdit;
    private EditText mobileEdit;
    private TextView validDateText;
    private EditText cvv2Edit;
    private Button applyButton;
    private View creditContainer;

    /**
     * Non-null switches the screen into pay mode, which changes the title, the request sent on
     * apply, and the base of the pay request Bundle.
     */
    private Bundle applyPayArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Class[] paramTypes = {Bundle.class};
        // Every method first offers its call to the hook; only when ThunderUtil.canDrop says no
        // does the normal body run.
        if (thunder != null && ThunderUtil.canDrop(new Object[]{savedInstanceState}, paramTypes, this, thunder, false, 1341)) {
            ThunderUtil.dropVoid(new Object[]{savedInstanceState}, paramTypes, this, thunder, false, 1341);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_wallet_add_card_step2);
            setupToolbar();

            applyPayArgs = getIntent().getBundleExtra("apply_pay_args");
            cardNo = getIntent().getStringExtra("card_no");
            cardHolderName = getIntent().getStringExtra("card_holder_name");
            // If the "card_info" extra yields no CardTypeInfo, the user must pick the type on this
            // screen.
            cardTypeInfo = CardTypeInfo.parseJSON(getIntent().getStringExtra("card_info"));

            cardInfoText = (TextView) findViewById(R.id.txt_card_info);
            nameText = (TextView) findViewById(R.id.txt_name);
            certNoEdit = (EditText) findViewById(R.id.edit_txt_cert_no);
            mobileEdit = (EditText) findViewById(R.id.edit_txt_mobile);
            validDateText = (TextView) findViewById(R.id.txt_valid_date);
            cvv2Edit = (EditText) findViewById(R.id.edit_txt_cvv2);
            applyButton = (Button) findViewById(R.id.btn_apply_add_card);
            creditContainer = findViewById(R.id.layout_credit_con);

            // The card-info row is clickable only when no type was supplied, so a type handed in
            // by the previous step cannot be changed here.
            if (cardTypeInfo == null) {
                cardInfoText.setOnClickListener(cardTypeClickListener);
            }
            // Called before any user input so the credit-only fields start hidden or shown to
            // match the incoming type.
            refreshCardInfo();
            nameText.setText(cardHolderName);
            validDateText.setOnClickListener(validDateClickListener);

            applyButton.setOnClickListener(applyClickListener);

            getSupportActionBar().setTitle(getTitleText());
        }
    }

    private String getTitleText() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1342)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 1342);
        } else {
            // The absence of pay arguments means plain card binding; their presence means the card
            // is being added as part of a payment.
            return applyPayArgs == null ?
                    getString(R.string.add_bank_card) : getString(R.string.add_bank_card_pay);
        }
    }

    /**
     * Shows the credit-card fields (expiry and CVV2) only when cardType equals "credit". It leaves
     * the card text untouched while no type is known, so the layout's default text stays.
     */
    private void refreshCardInfo() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1343)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 1343);
        } else {
            if (cardTypeInfo != null && "credit".equals(cardTypeInfo.cardType)) {
                creditContainer.setVisibility(View.VISIBLE);
            } else {
                creditContainer.setVisibility(View.GONE);
            }
            if (cardTypeInfo != null) {
                cardInfoText.setText(getCardInfoText());
            }
        }
    }

    /**
     * Assumes cardTypeInfo is non-null; the only caller checks this first. A bankName of "A" and a
     * cardTypeName of "B" give "A B".
     */
    private String getCardInfoText() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1344)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 1344);
        } else {
            return cardTypeInfo.bankName + " " + cardTypeInfo.cardTypeName;
        }
    }

    /**
     * Returns null after showing a toast for the first failed check, so callers treat null as
     * "stay on screen". The checks run in order: card type, ID number, mobile number, then, for
     * credit cards only, CVV2 and expiry.
     */
    private Bundle buildApplyArgs() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1345)) {
            return (Bundle) ThunderUtil.drop(new Object[0], null, this, thunder, false, 1345);
        } else {
            if (cardTypeInfo == null) {
                showToast("请选择卡类型");
                return null;
            }
            // Emptiness is tested on trimmed text, but the untrimmed text is what gets stored
            // below.
            if (certNoEdit.getText().toString().trim().isEmpty()) {
                showToast("身份证号不能为空");
                return null;
            }
            if (mobileEdit.getText().toString().trim().isEmpty()) {
                showToast("手机号不能为空");
                return null;
            }

            Bundle applyArgs = new Bundle();
            applyArgs.putString("bankId", cardTypeInfo.bankId);
            applyArgs.putString("card_type", cardTypeInfo.cardType);
            applyArgs.putString("cardAccountName", cardHolderName);
            applyArgs.putString("cardNo", cardNo);
            applyArgs.putString("certNo", certNoEdit.getText().toString());
            applyArgs.putString("mobilePhone", mobileEdit.getText().toString());
            // The common fields are already in the Bundle, but a failed credit check returns null
            // and discards it.
            if ("credit".equals(cardTypeInfo.cardType)) {
                if (cvv2Edit.getText().toString().trim().isEmpty()) {
                    showToast("信用卡安全码不能为空");
                    return null;
                }
                if (expiryDate == null) {
                    showToast("信用卡有效期不能为空");
                    return null;
                }
                // Four-digit year followed by a zero-padded month, for example month 7 ends in
                // "07".
                applyArgs.putString("validDate", expiryDate.toCardString());
                applyArgs.putString("cvv2", cvv2Edit.getText().toString());
            }
            return applyArgs;
        }
    }

    /**
     * cardArgs is final because the callback forwards it to the verify screen, which reads the
     * mobile number from it and reuses it to resend the SMS code.
     */
    private void requestSignCard(final Bundle cardArgs) {
        Class[] paramTypes = {Bundle.class};
        if (thunder != null && ThunderUtil.canDrop(new Object[]{cardArgs}, paramTypes, this, thunder, false, 1346)) {
            ThunderUtil.dropVoid(new Object[]{cardArgs}, paramTypes, this, thunder, false, 1346);
        } else {
            WalletCardApi.applySignCard(getContext(), cardArgs,
                    new JsonResponseCallback() {
                        public static Thunder thunder;

                        @Override
                        protected void onSuccess(JSONObject response) {
                            Class[] responseTypes = {JSONObject.class};
                            if (thunder != null && ThunderUtil.canDrop(new Object[]{response}, responseTypes, this, thunder, false, 1331)) {
                                ThunderUtil.dropVoid(new Object[]{response}, responseTypes, this, thunder, false, 1331);
                                return;
                            }

                            Bundle verifySignArgs;
                            try {
                                // A response without a "sign_data" object throws JSONException;
                                // the user gets a toast and stays on this screen.
                                verifySignArgs = WalletCardApi.parseSignData(response.getJSONObject("sign_data"));
                            } catch (JSONException e) {
                                WalletAddCardStep2Activity.this.showToast("申请邦卡错误");
                                return;
                            }
                            Intent intent = new Intent(WalletAddCardStep2Activity.this,
                                    WalletAddCardVerifyActivity.class);
                            intent.putExtra("card_args", cardArgs);
                            intent.putExtra("verify_sign_args", verifySignArgs);
                            // The outcome comes back through onActivityResult under
                            // requestCodeVerify.
                            startActivityForResult(intent, requestCodeVerify);
                        }
                    });
        }
    }

    /**
     * Builds the pay request from the launching pay arguments plus the validated card fields. On
     * success it opens the pay-verify screen; a pay-limit error offers the e-pay page instead.
     */
    private void requestPayCard(Bundle cardArgs) {
        Class[] paramTypes = {Bundle.class};
        if (thunder != null && ThunderUtil.canDrop(new Object[]{cardArgs}, paramTypes, this, thunder, false, 1347)) {
            ThunderUtil.dropVoid(new Object[]{cardArgs}, paramTypes, this, thunder, false, 1347);
        } else {
            final Bundle payArgs = new Bundle();
            // Card fields are added second, so on a duplicate key the card value replaces the
            // pay-argument value. applyPayArgs is non-null here because only pay mode calls this
            // method.
            payArgs.putAll(applyPayArgs);
            payArgs.putAll(cardArgs);
            WalletCardApi.applyPay(getContext(), payArgs,
                    new JsonResponseCallback() {
                        public static Thunder thunder;

                        @Override
                        protected void onSuccess(JSONObject response) {
                            Class[] responseTypes = {JSONObject.class};
                            if (thunder != null && ThunderUtil.canDrop(new Object[]{response}, responseTypes, this, thunder, false, 1332)) {
                                ThunderUtil.dropVoid(new Object[]{response}, responseTypes, this, thunder, false, 1332);
                                return;
                            }

                            Bundle verifyPayArgs;
                            try {
                                verifyPayArgs = WalletCardApi.parsePayData(response.getJSONObject("pay_data"));
                            } catch (JSONException e) {
                                WalletAddCardStep2Activity.this.showToast("toverfy pay error");
                                return;
                            }
                            Intent intent = new Intent(WalletAddCardStep2Activity.this,
                                    WalletPayVerifyActivity.class);
                            intent.putExtra("verify_pay_args", verifyPayArgs);
                            // The merged Bundle, not just the card fields, travels on to the
                            // pay-verify screen.
                            intent.putExtra("apply_pay_args", payArgs);
                            // The URL extra is taken from this activity's own intent and forwarded
                            // unchanged.
                            intent.putExtra("key_param_url", getIntent().getStringExtra("key_param_url"));
                            startActivityForResult(intent, requestCodePayVerify);
                        }

                        @Override
                        protected void onErrorResponse(JSONObject data) {
                            Class[] dataTypes = {JSONObject.class};
                            if (thunder != null && ThunderUtil.canDrop(new Object[]{data}, dataTypes, this, thunder, false, 1333)) {
                                ThunderUtil.dropVoid(new Object[]{data}, dataTypes, this, thunder, false, 1333);
                                return;
                            }

                            // Over the card's pay limit: offer paying through the e-pay page instead
                            if ("exceed_pay_limit".equals(data.optString("error_type"))) {
                                showPayLimitDialog(data.optString("msg"));
                            } else {
                                // Any other error type falls back to JsonResponseCallback's
                                // default handling.
                                super.onErrorResponse(data);
                            }
                        }
                    });
        }
    }

    /**
     * Appends a prompt to the server's message. Confirming opens EpayActivity with the same
     * "key_param_url" extra, and its RESULT_OK completes this screen via onActivityResult.
     */
    private void showPayLimitDialog(String msg) {
        Class[] paramTypes = {String.class};
        if (thunder != null && ThunderUtil.canDrop(new Object[]{msg}, paramTypes, this, thunder, false, 1348)) {
            ThunderUtil.dropVoid(new Object[]{msg}, paramTypes, this, thunder, false, 1348);
        } else {
            DialogUtil.showConfirmDialog(getContext(),
                    msg + "\n点击确定尝试用“网易支付”进行支付",
                    new DialogInterface.OnClickListener() {
                        public static Thunder thunder;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Class[] clickTypes = {DialogInterface.class, int.class};
                            if (thunder != null && ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, clickTypes, this, thunder, false, 1334)) {
                                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, clickTypes, this, thunder, false, 1334);
                                return;
                            }

                            Intent i = new Intent(WalletAddCardStep2Activity.this, EpayActivity.class);
                            i.putExtra("key_param_url", getIntent().getStringExtra("key_param_url"));
                            startActivityForResult(i, requestCodeEpay);
                        }
                    });
        }
    }

    /**
     * Attached only when onCreate found no card type, so it runs just in that case.
     */
    private View.OnClickListener cardTypeClickListener = new View.OnClickListener() {
        public static Thunder thunder;

        @Override
        public void onClick(View v) {
            Class[] paramTypes = {View.class};
            if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false, 1338)) {
                ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false, 1338);
            } else {
                Intent intent = new Intent(WalletAddCardStep2Activity.this, WalletCardTypeActivity.class);
                startActivityForResult(intent, requestCodeCardType);
            }
        }
    };

    /**
     * Opens a year/month picker and stores the choice as an ExpiryDate. That object feeds both the
     * visible text and the "validDate" request field.
     */
    private View.OnClickListener validDateClickListener = new View.OnClickListener() {
        public static Thunder thunder;

        @Override
        public void onClick(View v) {
            Class[] paramTypes = {View.class};
            if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false, 1336)) {
                ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false, 1336);
            } else {
                new YearMonthPickerDialog(WalletAddCardStep2Activity.this, "选择信用卡有效期",
                        new YearMonthPickerDialog.OnDateSelectListener() {
                            public static Thunder thunder;

                            @Override
                            public void onDateSelect(int year, int month) {
                                Class[] dateTypes = {int.class, int.class};
                                if (thunder != null && ThunderUtil.canDrop(new Object[]{new Integer(year), new Integer(month)}, dateTypes, this, thunder, false, 1335)) {
                                    ThunderUtil.dropVoid(new Object[]{new Integer(year), new Integer(month)}, dateTypes, this, thunder, false, 1335);
                                    return;
                                }

                                expiryDate = new ExpiryDate(year, month);
                                validDateText.setText(expiryDate.toDisplayString());
                            }
                        }).showPicker();
            }
        }
    };

    /**
     * A null Bundle from buildApplyArgs means validation failed and a toast was already shown, so
     * nothing is sent.
     */
    private View.OnClickListener applyClickListener = new View.OnClickListener() {
        public static Thunder thunder;

        @Override
        public void onClick(View v) {
            Class[] paramTypes = {View.class};
            if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, paramTypes, this, thunder, false, 1337)) {
                ThunderUtil.dropVoid(new Object[]{v}, paramTypes, this, thunder, false, 1337);
            } else {
                Bundle args = buildApplyArgs();
                if (args != null) {
                    if (applyPayArgs == null) {
                        requestSignCard(args);
                    } else {
                        requestPayCard(args);
                    }
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Class[] paramTypes = {int.class, int.class, Intent.class};
        if (thunder != null && ThunderUtil.canDrop(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, paramTypes, this, thunder, false, 1349)) {
            ThunderUtil.dropVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, paramTypes, this, thunder, false, 1349);
        } else {
            // Any success from the verify, pay-verify or e-pay screens is passed up as RESULT_OK,
            // and this screen closes. A non-OK result leaves it open so the user can edit and
            // retry.
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == requestCodeVerify || requestCode == requestCodePayVerify
                    || requestCode == requestCodeEpay) {
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
            } else if (requestCode == requestCodeCardType && resultCode == RESULT_OK) {
                // On RESULT_OK the picker is expected to return a non-null Intent carrying
                // "card_type_info". refreshCardInfo then shows or hides the credit fields for the
                // new type.
                cardTypeInfo = CardTypeInfo.parseJSON(data.getStringExtra("card_type_info"));
                refreshCardInfo();
            }
        }
    }

    /**
     * Holds the picker's year and month as given, with no range checks, and formats them for
     * display and for the request.
     */
    private class ExpiryDate {
        public static Thunder thunder;
        private int year;
        private int month;

        public ExpiryDate(int year, int month) {
            this.year = year;
            this.month = month;
        }

        // Shown to the user as MM/yy
        private String toDisplayString() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1339)) {
                return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 1339);
            } else {
                // Both parts are zero-padded to two digits, and year % 100 keeps only the last two
                // digits of the year, so month 7 shows as "07/..".
                return String.format(Locale.US, "%02d/%02d", month, year % 100);
            }
        }

        // Sent to the server as yyyyMM
        private String toCardString() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1340)) {
                return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 1340);
            } else {
                // %s prints the year in full without padding, followed by the month padded to two
                // digits.
                return String.format(Locale.US, "%s%02d", year, month);
            }
        }
    }
}
