/*
 * Screen where the user types the new phone number after verification. It needs the trace id from
 * the previous step, passed as the uuid extra, and closes itself without it. The confirm button is
 * tied to the input through EditBindButtonUtil. The button passes the number, with its spaces
 * removed, and the uuid to BindNewPhonePresenter.
 */
package com.netease.epay.sdk.rephone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.netease.epay.sdk.base.util.EditBindButtonUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.view.ContentWithSpaceEditText;
import com.netease.epay.sdk.rephone.presenter.BindNewPhonePresenter;
import com.netease.epay.sdk.wallet.R;

public class BindNewPhoneActivity extends BaseModifyPhoneActivity<BindNewPhonePresenter>
        implements View.OnClickListener {
    private ContentWithSpaceEditText phoneInput;
    private Button confirmButton;
    /**
     * The traceId created by ChooseChangePhonePresenter; it is sent together with the new number.
     */
    String uuid;

    public static void start(Context activity, String uuid) {
        Intent intent = new Intent(activity, BindNewPhoneActivity.class);
        intent.putExtra("uuid", uuid);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The input view's spaces are removed before the number is sent.
        String phone = phoneInput.getTextWithoutSpace();
        presenter.bindNewPhone(phone, uuid);
    }

    @Override
    protected void onCreateSdkActivity(Bundle savedInstanceState) {
        setContentView(R.layout.epaysdk_actv_bind_new_phone);
        readArguments();
        // An empty or missing uuid finishes the screen after the layout is set but before any view
        // or listener is bound.
        if (TextUtils.isEmpty(uuid)) {
            finish();
            return;
        }
        bindViews();
    }

    private void readArguments() {
        Intent intent = getIntent();
        uuid = intent.getStringExtra("uuid");
    }

    private void bindViews() {
        phoneInput = findViewById(R.id.epaysdk_etPhone);
        confirmButton = findViewById(R.id.epaysdk_btnOk);
        confirmButton.setOnClickListener(this);

        (new EditBindButtonUtil(confirmButton)).addEditText(phoneInput);
        // Opens the keyboard on the number field so the user can type at once.
        LogicUtil.showSoftInput(phoneInput);
    }
}
