package com.netease.epay.sdk.pay;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.hybrid.Hybrid;
import com.netease.epay.sdk.base.hybrid.common.JsConstant;
import com.netease.epay.sdk.base.ui.CommonEntranceActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.h5c.H5cRouteUtil;
import com.netease.epay.sdk.pay.hybrid.CombinePayResultHandler;
import com.netease.epay.sdk.pay.hybrid.H5BankPayResultHandler;
import com.netease.epay.sdk.pay.hybrid.PayResultHandler;
import com.netease.epay.sdk.pay.ui.BindUrsInfoQueryAction;
import com.netease.epay.sdk.pay.ui.PayingActivity;

import org.json.JSONObject;

/**
 * The cashier: pays the current order ("pay" and "abroadPay" routes). It opens the paying screen,
 * or the order's H5C cashier page when the scene is demoted to H5, and ends the business with the
 * pay result.
 */
public class PayController extends BaseController {
    static {
        // the pay results the pay's web pages (H5C cashier, online bank, combined order) send through the bridge
        Hybrid.addHandlerType(JsConstant.HYBRID_CMD_PAYRESULT, PayResultHandler.class);
        Hybrid.addHandlerType(JsConstant.HYBRID_CMD_CYBERBANKPAYRESULT, H5BankPayResultHandler.class);
        Hybrid.addHandlerType(JsConstant.HYBRID_CMD_COMBINEPAYRESULT, CombinePayResultHandler.class);
    }

    public String orderId;
    /** The card the merchant chose to pay with; empty lets the user choose. */
    public String quickPayId;
    public String bankId;
    public String bankStyleId;
    public boolean supportGateSign;
    /** The next pay request is the second-pay guide's: it carries no payMethod. */
    public boolean isSecondPayGuide;
    /** Show the pay method chooser once instead of the current method's page. */
    public boolean foceToPayChooser;
    /** The user went to a bank's one-click sign page from the cashier's add-card bank list. */
    public boolean oneClickAddCardClicked;
    /** Whether the chosen method can pay this order; false sends the user back to the chooser. */
    public boolean isSupportPay = true;
    /** The user ticked "open password-free pay" on the cashier. */
    public boolean selectedOpenPasswordFreeButton;
    public String h5cScene;
    private final boolean switchPayMethod;
    private final boolean scanPay;
    private final String shortPwd;

    @Keep
    public PayController(JSONObject args, ControllerCallback callback) {
        super(args, callback);
        orderId = args.optString("orderId");
        if (TextUtils.isEmpty(orderId)) {
            orderId = getBus().orderId;
        }
        quickPayId = args.optString("quickPayId", null);
        bankId = args.optString("bankId", null);
        bankStyleId = args.optString("bankStyleId", null);
        supportGateSign = args.optBoolean("supportGateSign");
        h5cScene = args.optString("h5cScene", "pay.common");
        switchPayMethod = args.optBoolean("switchPayMethod") || args.optBoolean("switchMethodPay");
        scanPay = "pay.scan".equals(h5cScene) || args.optBoolean("isScanPay");
        shortPwd = args.optString("shortPwd", null);
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        PayData.resetData();
        PayData.mainOrderId = orderId;
        PayData.openAutoRenewalSilent = arguments.optBoolean("openAutoRenewalSilent");
        String h5cUrl = H5cRouteUtil.getDemoteH5cUrl(h5cScene);
        if (!TextUtils.isEmpty(h5cUrl)) {
            payByH5c(context, h5cUrl);
        } else if (arguments.optBoolean("bindAccount")) {
            // Epay.bindAccount's pay: the URS account binding is checked first (continuePay goes on).
            CommonEntranceActivity.start(context, "pay", BindUrsInfoQueryAction.class.getCanonicalName(), null);
        } else {
            PayingActivity.startActivity(context);
        }
    }

    private void payByH5c(Context context, String h5cUrl) {
        PayData.h5PaymentUrl = h5cUrl;
        JSONObject json = new JSONObject();
        LogicUtil.jsonPut(json, "h5cScene", h5cScene);
        LogicUtil.jsonPut(json, "h5cUrl", LogicUtil.addUrlParam(h5cUrl, "orderId", orderId));
        LogicUtil.jsonPut(json, "callingParam", LogicUtil.cloneJsonObject(arguments));
        ControllerRouter.route("h5c", context, json, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                BaseEvent event = new BaseEvent(result.code, result.msg, result.activity);
                event.obj = result.otherParams;
                deal(event);
            }
        });
    }

    /** Records that the user chose a bank's one-click signing on the add-card bank list. */
    public void recordOneClickAddCardClick() {
        oneClickAddCardClicked = true;
    }

    /** Goes on with the payment after a pre-check (e.g. the account binding) passed. */
    public void continuePay(FragmentActivity activity) {
        PayingActivity.startActivity(activity);
    }

    /** The chooser popped up by itself (the merchant asked to switch the pay method): closing it only closes it. */
    public boolean shouldAutoPopCheckoutPage() {
        return switchPayMethod;
    }

    public boolean isScanPay() {
        return scanPay;
    }

    /** The short password the merchant passed in, set on the account after a card is added. */
    public String getShortPwd() {
        return shortPwd;
    }

    public void setSelectedOpenPasswordFreeButton(boolean selected) {
        selectedOpenPasswordFreeButton = selected;
    }

    /** Asks the pay request to open password-free pay too, when the user ticked it on the cashier. */
    public static void addPasswordFreePayInfo(JSONObject json) {
        PayController controller = (PayController) ControllerRouter.getController("pay");
        if (json == null || controller == null || !controller.selectedOpenPasswordFreeButton) {
            return;
        }
        LogicUtil.jsonPut(json, "openPasswdFreePay", true);
        if (PayData.openPasswordFreeInfo != null) {
            LogicUtil.jsonPut(json, "quotaCode", PayData.openPasswordFreeInfo.quotaCode);
        }
    }

    @Override
    public void deal(BaseEvent event) {
        super.deal(event);
        if (callback == null) {
            exitSDK(event);
        } else {
            ControllerResult result = new ControllerResult(event.code, event.msg, null, event.activity);
            if (event.obj instanceof JSONObject) {
                result.otherParams = (JSONObject) event.obj;
            }
            exitByCallBack(result);
        }
        if (event.activity != null && !event.activity.isFinishing()) {
            event.activity.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayData.resetData();
        BaseData.needValidateFree = false;
    }
}
