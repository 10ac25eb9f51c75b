/*
 * Collects the user's full name and ID number and checks them with the server before face
 * verification. Next is enabled only while both fields hold text. Tapping it AES-encodes both
 * values and posts them to security_validate.htm, and on success the host ForgetPwdActivity moves
 * on to go2FaceVerify. The masked real name from the arguments becomes the name field's hint.
 * Input and clicks send tracking events.
 */
package com.netease.epay.sdk.psw.find;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.simpleimpl.SimpleTextWatcher;
import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.view.CleanUpEditText;
import com.netease.epay.sdk.base.view.ContentWithSpaceEditText;
import com.netease.epay.sdk.base.view.LongCommonButton;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.psw.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description : 找回支付密码实名信息页
 */
public class IdentifyFragment extends FullSdkFragment {
    /**
     * Argument key for the masked real name shown in the name hint.
     */
    private static final String KEY_TRUE_NAME_MASK = "trueNameMask";

    private CleanUpEditText etName;
    private ContentWithSpaceEditText etId;
    private LongCommonButton btnNext;

    /**
     * trueNameMask may be null or empty, in which case onCreateView uses the plain hint.
     */
    public static IdentifyFragment getFragment(String trueNameMask) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TRUE_NAME_MASK, trueNameMask);
        IdentifyFragment frag = new IdentifyFragment();
        frag.setArguments(bundle);
        return frag;
    }

    private void verify() {
        JSONObject json = new JsonBuilder().addBizType().build();
        JSONObject contentJson = new JSONObject();
        String trueName = etName.getText().toString();
        // The ID is read through getTextWithoutSpace rather than getText, so any spaces in the
        // field's text are not sent.
        String validContent = etId.getTextWithoutSpace();
        // Both values are encoded with DigestUtil.aesEncode using the current top bus from
        // ControllerRouter, then nested under nameAndIdentityCardValidItemDto.
        LogicUtil.jsonPut(contentJson, "trueName", DigestUtil.aesEncode(trueName, ControllerRouter.getTopBus()));
        LogicUtil.jsonPut(contentJson, "validContent", DigestUtil.aesEncode(validContent, ControllerRouter.getTopBus()));
        LogicUtil.jsonPut(json, "nameAndIdentityCardValidItemDto", contentJson);

        // Only the success path is handled here; success hands control to the host's
        // face-verification step.
        HttpClient.startRequest("security_validate.htm", json, false, getActivity(), new NetCallback<Object>() {
            @Override
            public void success(FragmentActivity context, Object data) {
                ((ForgetPwdActivity) getActivity()).go2FaceVerify();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_indentify, null);

        etName = view.findViewById(R.id.etName);
        etId = view.findViewById(R.id.etIdentity);
        // Puts the clean-up icon on the right edge of both fields.
        etName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.epaysdk_icon_cleanup, 0);
        etId.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.epaysdk_icon_cleanup, 0);

        btnNext = view.findViewById(R.id.btnNext);

        etName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateBtnStatus();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires when text is inserted at position 0 without replacing anything; for
                // example, typing the first letter into an empty field gives start 0, before 0 and
                // count 1.
                if (start == 0 && before == 0)
                    trackData(null, "nameInput", "input", null);
            }
        });
        etId.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Length 1 is reached both when the first digit is typed and when the field is
                // deleted down to one character, and both cases are tracked.
                if (s!=null && s.length() == 1)
                    trackData(null, "identityNoInput", "input", null);
                updateBtnStatus();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackData(null, "nextButton", "click", null);
                verify();
            }
        });

        // Without arguments, the hint from the layout stays in place.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String turename = bundle.getString(KEY_TRUE_NAME_MASK);
            // Example: a mask of "*Li" gives the hint "*Li (请输入完整姓名)".
            String hint = TextUtils.isEmpty(turename) ? "请输入完整姓名" : turename + " (请输入完整姓名)";
            etName.setHint(hint);
        }

        // Disables Next while both fields start empty, because the watchers only run on later
        // changes.
        updateBtnStatus();

        return view;
    }

    /**
     * 更新按钮状态
     */
    private void updateBtnStatus() {
        // Checks only that the fields are not empty; the ID format is left to the server.
        btnNext.setEnabled(!(TextUtils.isEmpty(etName.getText()) || TextUtils.isEmpty(etId.getText())));
    }

    /**
     * Same tagging as the other tracking helpers, filed under identityVerify.
     */
    public void trackData(String page, String operation, String type, Map<String, String> extra) {
        if (extra == null) {
            extra = new HashMap<>();
        }
        extra.put("isRealName", String.valueOf(BaseData.isRealName()));
        EpayDaTrackUtil.trackEvent("payPasswordFind", "identityVerify", page, operation, type, extra);
    }

}
