/*
 * Base screen for the phone-change flow: it builds its presenter by reflection from the generic
 * type argument, shows a customer-service dialog, and hands result events to the controller
 * registered as "modifyPhone". Events are dispatched only if a subclass overrides
 * shouldDispatchEvent, and onDestroy detaches and drops the presenter.
 */
package com.netease.epay.sdk.rephone.ui;

import android.os.Bundle;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.qconfig.ConfigQuery;
import com.netease.epay.sdk.base.qconfig.StaticUrlsConfig;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.rephone.ModifyPhoneController;
import com.netease.epay.sdk.rephone.presenter.BasePresenter;
import com.netease.epay.sdk.wallet.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;

public abstract class BaseModifyPhoneActivity<P extends BasePresenter> extends SdkActivity {

    P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the presenter is already set when the parent's creation
        // logic runs.
        initPresenter();
        super.onCreate(savedInstanceState);
    }

    /**
     * 通过抽象父类（父类泛型找定义的类型）的方法来找P的class
     */
    protected void initPresenter() {
        try {
            // Reads the direct superclass's type argument, so this only resolves when the concrete
            // activity directly extends this class with a concrete P; otherwise the cast throws
            // and is caught below.
            Class<P> presenterClz = (Class<P>) ((ParameterizedType) (getClass().getGenericSuperclass())).getActualTypeArguments()[0];
            // getConstructor matches exact parameter types, so P needs a public constructor taking
            // the concrete activity class itself, not a supertype.
            Constructor constructor = presenterClz.getConstructor(getClass());
            Object obj = constructor.newInstance(this);

            if (obj.getClass().isAssignableFrom(presenterClz)) {
                presenter = presenterClz.cast(obj);
            }
        } catch (Exception e) {
            // Any reflection failure leaves presenter null, which onDestroy tolerates.
            e.printStackTrace();
        }
    }

    /**
     * 事件分发处理
     */
    public void dispatchEvent(final BaseEvent event) {
        // The activity is finished first, and the event carries this activity so the controller
        // can still refer to it.
        finish();
        event.activity = this;
        // If no controller is registered under this key, the event is silently dropped.
        final ModifyPhoneController mpController = (ModifyPhoneController) ControllerRouter.getController("modifyPhone");
        if (mpController != null)
            mpController.deal(event);
    }

    /**
     * 联系客服弹窗
     */
    public void showCustomerServiceDialog(final String code, final String msg) {
        final String warning = getString(R.string.epaysdk_password_phone_warn);
        TwoButtonMessageFragment.getInstance(new TwoButtonMessageFragment.ITwoBtnFragCallback() {
            @Override
            public String getLeft() {
                return getString(R.string.epaysdk_cancel);
            }

            @Override
            public String getCode() {
                return code;
            }

            @Override
            public String getMsg() {
                return warning;
            }

            @Override
            public void rightClick() {
                StaticUrlsConfig configBean = new StaticUrlsConfig();
                ConfigQuery.getInstance().queryCfg("epaysdk_static_urls", configBean);
                // Falls back to the built-in help URL when the queried config has no "qykfUrl"
                // entry.
                String qykfUrl = configBean.queryUrl("qykfUrl", "https://help.example/kf/index.html");
                WebViewActivity.launch(BaseModifyPhoneActivity.this, qykfUrl);
                // Code "FC0000" never dispatches, so only for other codes, with
                // shouldDispatchEvent true, does the screen finish.
                if (shouldDispatchEvent() && !"FC0000".equals(code)) {
                    dispatchEvent(new BaseEvent(code, msg));
                }
            }

            @Override
            public void leftClick() {
                if (shouldDispatchEvent() && !"FC0000".equals(code)) {
                    dispatchEvent(new BaseEvent(code, msg));
                }
            }

            @Override
            public String getRight() {
                return "在线客服";
            }
        }).show(getSupportFragmentManager(), "showCustomerServiceDialog");
    }

    /**
     * Defaults to false, so base screens keep running after either dialog button.
     */
    public boolean shouldDispatchEvent() {
        return false;
    }

    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * 不透明状态栏
     */
    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when reflection failed; clearing it lets the presenter be released with the
        // activity.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
