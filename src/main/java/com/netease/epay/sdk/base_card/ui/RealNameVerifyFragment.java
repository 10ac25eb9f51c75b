/*
 * A form that collects a real name and an ID number and checks them with check_identity_info.htm.
 * Before sending, it AES-encrypts both with a key from ControllerRouter.getTopBus() and
 * Base64-encodes them. getInstance stores the bank list JSON in the arguments and sets the static
 * provider. initView, run from onCreateView, reads that argument back and wires the listeners. On
 * success, the next screen comes from the provider if one is set, else from
 * CardBankDetailFragment. Input, click, result, back and enter events all go through trackData
 * under page cardBind/twoElementsVerify.
 */
package com.netease.epay.sdk.base_card.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.simpleimpl.SimpleTextWatcher;
import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.AES;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.EditBindButtonUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.SdkBase64;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.ContentWithSpaceEditText;
import com.netease.epay.sdk.base_card.R;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 本人认证
 */
public class RealNameVerifyFragment extends FullSdkFragment {

    private EditText etName;
    private ContentWithSpaceEditText etIdentity;
    /**
     * Read from the arguments in initView and used only for the CardBankDetailFragment fallback;
     * it stays null when no arguments were set.
     */
    private String banksInfoJson;
    /**
     * Static, so every instance shares it; each getInstance call replaces it, even with null, and
     * the latest value decides the next screen for whichever fragment succeeds.
     */
    private static FragParamsProvider sFragParamsProvider;

    /**
     * The provider is stored before the fragment exists, so it applies even to fragments created
     * by earlier calls.
     */
    public static RealNameVerifyFragment getInstance(String banksInfoJson, FragParamsProvider fragParamsProvider) {
        sFragParamsProvider = fragParamsProvider;
        RealNameVerifyFragment myFragment = new RealNameVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("addcard_support_banks", banksInfoJson);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    /**
     * Only etIdentity is registered here; an empty name is caught by the click handler instead.
     */
    EditBindButtonUtil editBindButtonUtil;

    private void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            banksInfoJson = bundle.getString("addcard_support_banks");
        }
        etName = view.findViewById(R.id.etName);
        etName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires when text is inserted at position 0 with nothing replaced: typing "a" into
                // an empty field gives start 0, before 0 and is tracked, but so is typing at the
                // very front of existing text, so the event can repeat.
                if (start == 0 && before == 0) {
                    trackData(null, "nameInput", "input", null);
                }
            }
        });
        etIdentity = view.findViewById(R.id.etIdentity);
        etIdentity.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Tracks whenever the field ends at exactly one character, which also happens when
                // deleting "12" down to "1".
                if (s != null && s.length() == 1) {
                    trackData(null, "identityNoInput", "input", null);
                }
            }
        });
        Button btnNext = view.findViewById(R.id.btnNext);
        editBindButtonUtil = new EditBindButtonUtil(btnNext);
        editBindButtonUtil.addEditText(etIdentity);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String trueName = etName.getText().toString();
                if (TextUtils.isEmpty(trueName)) {
                    ToastUtil.show(getActivity(), "请填写本人姓名");
                    return;
                }
                // Spaces are stripped first, so input made only of spaces counts as empty and is
                // rejected.
                final String certNo = etIdentity.getTextWithoutSpace();
                if (TextUtils.isEmpty(certNo)) {
                    ToastUtil.show(getActivity(), "请输入身份证号");
                    return;
                }
                trackData(null, "nextButton", "click", null);
                // The same key encrypts both fields; each value is AES-encoded, then
                // Base64-encoded into a string for the JSON body.
                String key = DigestUtil.getAesKey(ControllerRouter.getTopBus());
                String encryptedName = SdkBase64.encode(AES.encode(trueName, key));
                String encryptedIdentity = SdkBase64.encode(AES.encode(certNo, key));
                // The builder's output is the base request body; the two encrypted fields are
                // added to it afterwards.
                JSONObject reqData = new JsonBuilder()
                        .build();
                LogicUtil.jsonPut(reqData, "trueName", encryptedName);
                LogicUtil.jsonPut(reqData, "certNo", encryptedIdentity);
                HttpClient.startRequest("check_identity_info.htm", reqData, false, getActivity(), new NetCallback<Object>() {
                    @Override
                    public boolean parseFailureBySelf(NewBaseResponse response) {
                        Map<String, String> pageTrackPayload = new HashMap<>();
                        pageTrackPayload.put("result", "FAILED");
                        pageTrackPayload.put("errorSource", "after");
                        pageTrackPayload.put("errorCode", response.retcode);
                        pageTrackPayload.put("errorMsg", response.retdesc);
                        pageTrackPayload.put("frid", clientRequestId);
                        trackData(null, "nextButton", "callResult", pageTrackPayload);
                        return super.parseFailureBySelf(response);
                    }

                    @Override
                    public void success(FragmentActivity activity, Object result) {
                        Map<String, String> pageTrackPayload = new HashMap<>();
                        pageTrackPayload.put("result", "SUCCESS");
                        pageTrackPayload.put("frid", clientRequestId);
                        trackData(null, "nextButton", "callResult", pageTrackPayload);
                        SdkFragment fragment;
                        // The provider, or the fallback fragment, receives the unencrypted name
                        // and ID captured when the button was clicked.
                        if (sFragParamsProvider != null) {
                            fragment = sFragParamsProvider.getObjFragment(trueName, certNo);
                        } else {
                            fragment = CardBankDetailFragment.getInstance(banksInfoJson, trueName, certNo);
                        }
                        addNextFragment2Activity(fragment);
                    }
                });
            }
        });
    }

    @Override
    protected void back(View view) {
        super.back(view);
        // The back event is tracked only after the superclass has handled navigation.
        trackData("topNavigationBar", "back", "click", null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracked on every onCreate, so a recreated fragment reports enter again.
        trackData(null, null, "enter", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so the root is not attached here and the fragment framework
        // adds the returned view itself.
        View view = inflater.inflate(R.layout.epaysdk_frag_realname_verify, null);
        initView(view);
        return view;
    }

    /**
     * A null payload is replaced by a new map; a map passed in is modified in place by adding
     * isRealName before the event is sent.
     */
    public void trackData(String zone, String block, String action, Map<String, String> pageTrackPayload) {
        if (pageTrackPayload == null) {
            pageTrackPayload = new HashMap<>();
        }
        pageTrackPayload.put("isRealName", String.valueOf(BaseData.isRealName()));
        EpayDaTrackUtil.trackEvent("cardBind", "twoElementsVerify", zone, block, action, pageTrackPayload);
    }

    /**
     * Lets the caller supply the screen shown after a successful check, in place of
     * CardBankDetailFragment, from the plain name and ID number.
     */
    public interface FragParamsProvider {
        FullSdkFragment getObjFragment(String trueName, String certNo);
    }
}
