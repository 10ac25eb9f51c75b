package com.netease.epay.sdk.psw.setpwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base.view.gridpwd.EpaySdkPasswordChangedListener;
import com.netease.epay.sdk.base.view.gridpwd.GridPasswordView;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.psw.R;
import com.netease.epay.sdk.psw.SetPwdController;
import com.netease.epay.sdk.psw.utils.SetShortPwdCheckUtil;
import com.netease.epay.sdk.together.SetPwdNetCallBack;

import org.json.JSONObject;

/**
 * The new six-digit payment password, entered twice: the two entries must match
 * (SetShortPwdCheckUtil keeps only a salted digest of the first), then the password goes to the
 * server (set_short_pay_pwd.htm) and the outcome ends the "setPwd" route.
 */
public class SetShortPwdFragment extends SdkFragment {
    private final SetShortPwdCheckUtil checkUtil = new SetShortPwdCheckUtil();
    private GridPasswordView pwdView;
    private TextView tipsView;
    private boolean warned;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_set_shorty_pwd, container, false);
        FragmentTitleBar titleBar = (FragmentTitleBar) view.findViewById(R.id.ftb);
        titleBar.setTitle(getString(R.string.epaysdk_set_short_pwd_title));
        titleBar.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
        tipsView = (TextView) view.findViewById(R.id.tv);
        pwdView = (GridPasswordView) view.findViewById(R.id.et_payshorty_pwd);
        pwdView.setOnPasswordChangedListener(new EpaySdkPasswordChangedListener() {
            @Override
            public void onPwdChanged(boolean finished, String pwd) {
                if (finished) {
                    onEntered(pwd);
                }
            }
        });
        SetPwdController controller = controller();
        View skip = view.findViewById(R.id.tvSkip);
        skip.setVisibility(controller != null && controller.canSkip ? View.VISIBLE : View.GONE);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end(new BaseEvent(ErrorConstant.CUSTOM_CODE.USER_ABORT, getActivity()));
            }
        });
        return view;
    }

    private void onEntered(String pwd) {
        if (checkUtil.isFirst()) {
            checkUtil.setFirst(pwd);
            pwdView.clearPassword();
            tipsView.setText(R.string.epaysdk_set_short_pwd_again);
            return;
        }
        if (!checkUtil.checkSecondSame(pwd)) {
            checkUtil.clearFirst();
            pwdView.clearPassword();
            tipsView.setText(R.string.epaysdk_set_short_pwd_tips);
            ToastUtil.show(getActivity(), R.string.epaysdk_set_short_pwd_not_same);
            return;
        }
        final FragmentActivity activity = getActivity();
        JSONObject json = new JsonBuilder().addBizType().build();
        LogicUtil.jsonPut(json, "shortPayPwd", DigestUtil.encode(pwd, ControllerRouter.getTopBus()));
        LogicUtil.jsonPut(json, "shortPwdEncodeFactor", LogicUtil.getFactor(ControllerRouter.getTopBus()));
        HttpClient.startRequest("set_short_pay_pwd.htm", json, false, activity, new SetPwdNetCallBack(activity) {
            @Override
            protected void goNextStep(boolean isSuccess) {
                end(isSuccess ? new BaseEvent(ErrorConstant.CUSTOM_CODE.SUCCESS, activity)
                        : new BaseEvent(ErrorConstant.FAIL_ERROR_CODE, null, activity));
            }
        });
    }

    /** Leaving without a password: when the route gives a warning, it is shown first and a second try leaves. */
    private void leave() {
        SetPwdController controller = controller();
        if (!warned && controller != null && !TextUtils.isEmpty(controller.warning)) {
            warned = true;
            ToastUtil.show(getActivity(), controller.warning);
            return;
        }
        end(new BaseEvent(ErrorConstant.CUSTOM_CODE.USER_ABORT, getActivity()));
    }

    @Override
    public boolean handleBackPressed() {
        leave();
        return true;
    }

    private void end(BaseEvent event) {
        SetPwdController controller = controller();
        if (controller != null) {
            controller.deal(event);
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private static SetPwdController controller() {
        return (SetPwdController) ControllerRouter.getController("setPwd");
    }
}
