/*
 * Shows the two identity-verification choices offered while recovering the payment password and
 * sends the user's pick to the host ForgetPwdActivity. newFragment puts the first-row type into
 * the arguments, and onCreate reads it into firstType before onCreateView uses it to title both
 * rows. A click calls go2SmsVerify or go2IdentifyVerify on the host. Back reports a user-abort
 * result through the host's deal. Every step sends a tracking event tagged with the real-name
 * flag.
 */
package com.netease.epay.sdk.psw.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.psw.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 找回支付密码的时候、显示选择短信验证还是刷脸验证的页面
 */
public class ChoosePwdVerificationFragment extends FullSdkFragment implements View.OnClickListener {

    /**
     * Bundle key that newFragment writes the first-row type under and onCreate reads it back from.
     */
    public static final String KEY_FRIST_TYPE = "firstType";

    /**
     * 第一项为短信验证卡验证方式
     */
    public static final int smsAndCard = 1;
    /**
     * 第一项为刷脸验证方式
     */
    public static final int identityAndface = 2;

    /**
     * Limits annotated ints to smsAndCard (1) or identityAndface (2) so lint can flag other
     * values.
     */
    @IntDef({smsAndCard, identityAndface})
    public @interface FirstType {
    }

    /**
     * Chooses which option the first row offers; the second row offers the other one.
     */
    @FirstType
    private int firstType = smsAndCard;

    /**
     * 第一项，可能是短信验证卡验证方式、可能是刷脸验证方式
     */
    private View rlFirst;
    /**
     * Second row, holding whichever option rlFirst does not.
     */
    private View rlSecond;

    /**
     * The type goes into the arguments bundle rather than a field, so it is still there when the
     * framework recreates the fragment.
     */
    public static ChoosePwdVerificationFragment newFragment(@FirstType int firstType) {
        ChoosePwdVerificationFragment fragment = new ChoosePwdVerificationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FRIST_TYPE, firstType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void back(View sdkHeadBtnView) {
        // The back click is tracked before the base class handles it.
        trackData(null, "back", "click", null);
        super.back(sdkHeadBtnView);
        // The host is cast to ForgetPwdActivity, so this fragment only works inside that activity;
        // the USER_ABORT event tells it the user cancelled.
        ControllerResult result = new ControllerResult(new BaseEvent(ErrorConstant.CUSTOM_CODE.USER_ABORT, getActivity()));
        ((ForgetPwdActivity) getActivity()).deal(result);
    }

    @Override
    public void onClick(View v) {
        // Only rlFirst and rlSecond register this listener, so any click that is not on rlFirst is
        // a second-row click.
        if (rlFirst.equals(v)) {
            // Example: with firstType 1 the first row is SMS/card and leads to go2SmsVerify; with
            // 2 it leads to the face route.
            if (firstType == smsAndCard) {
                trackData(null, "cardMobile", "click", null);
                ((ForgetPwdActivity) getActivity()).go2SmsVerify();
            } else {
                trackData(null, "identityFace", "click", null);
                ((ForgetPwdActivity) getActivity()).go2IdentifyVerify();
            }
        } else {
            // Mirror of the branch above, because the second row holds the option the first row
            // lacks.
            if (firstType == identityAndface) {
                trackData(null, "cardMobile", "click", null);
                ((ForgetPwdActivity) getActivity()).go2SmsVerify();
            } else {
                trackData(null, "identityFace", "click", null);
                ((ForgetPwdActivity) getActivity()).go2IdentifyVerify();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 1 (smsAndCard) when the key is missing.
        firstType = getArguments().getInt(KEY_FRIST_TYPE, 1);
        trackData(null, null, "enter", null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.epaysdk_frag_choose_verification, null);

        rlFirst = view.findViewById(R.id.rlFirst);
        rlSecond = view.findViewById(R.id.rlSecond);
        rlFirst.setOnClickListener(this);
        rlSecond.setOnClickListener(this);

        TextView tvFirst = view.findViewById(R.id.tvFirstTitle);
        TextView tvSecond = view.findViewById(R.id.tvSecondTitle);
        // The two titles use opposite conditions, so the rows never show the same option.
        tvFirst.setText(firstType == smsAndCard ? R.string.epaysdk_psw_verify_sms_card : R.string.epaysdk_psw_swipe_face);
        tvSecond.setText(firstType == identityAndface ? R.string.epaysdk_psw_verify_sms_card : R.string.epaysdk_psw_swipe_face);

        return view;
    }

    /**
     * Adds isRealName to every event and creates the map when the caller passes null; a map the
     * caller passes in is changed in place.
     */
    public void trackData(String page, String operation, String type, Map<String, String> extra) {
        if (extra == null) {
            extra = new HashMap<>();
        }
        extra.put("isRealName", String.valueOf(BaseData.isRealName()));
        EpayDaTrackUtil.trackEvent("payPasswordFind", "identityChoose", page, operation, type, extra);
    }

}
