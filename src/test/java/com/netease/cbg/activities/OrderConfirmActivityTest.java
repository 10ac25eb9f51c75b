package com.netease.cbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.models.Order;
import com.netease.xyqcbg.model.Coupon;
import com.netease.cbg.pay.PayInfo;
import com.netease.cbg.urssdk.UrsAccountStore;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.xyqcbg.CgiServer;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.register.RegisterActivity;
import com.netease.epay.standin.EpayServerStandIn;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The order pages of the detail page's buy buttons: the confirm page lists the placed orders (as the XYQ
 * detail page hands them) with their total and pays them, which asks a logged-out user to log in again;
 * the wallet pay page pays a placed order through the epay SDK, whose server refuses, so the order stays unpaid;
 * a payment the wallet makes in full (with the coupon the detail chose) is checked with an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {

    @Test
    public void confirmListsTheOrdersAndPaysThem() throws Exception {
        ArrayList<Order> orders = new ArrayList<>(Order.parseList(new JSONArray("[{\"orderid_to_epay\":\"ep1\","
                + "\"product\":\"xyq\",\"price_total\":990000,\"status_desc\":\"待支付\",\"equip\":{\"equip_name\":\"逐月\","
                + "\"area_name\":\"东南区\",\"server_name\":\"紫禁城\",\"price\":990000}}]")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class)
                .putExtra("key_view_loc", "equip_detail").putParcelableArrayListExtra("key_order_list", orders);
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        assertEquals("确认订单", confirm.getTitle().toString());
        assertEquals("[商品：逐月, 区服：东南区-紫禁城, 价格：￥9900, 订单状态：待支付]", rows(confirm));
        assertEquals("共1个订单，合计￥9900", ((TextView) confirm.findViewById(R.id.tv_page_message)).getText().toString());

        TextView pay = confirm.findViewById(R.id.btn_page_action);
        assertEquals("去支付", pay.getText().toString());
        pay.performClick();
        ArrayList<String> dialogTexts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            texts(dialog.getWindow().getDecorView(), dialogTexts);
        }
        assertTrue(dialogTexts.toString(), dialogTexts.contains("登录已失效，请重新登录"));
    }

    /** A buyer fee of 0 in the order's fee list shows as a plain amount, not as a discount. */
    @Test
    public void zeroBuyerFeeShowsNoMinus() throws Exception {
        ArrayList<Order> orders = new ArrayList<>(Order.parseList(new JSONArray("[{\"orderid_to_epay\":\"ep1\","
                + "\"product\":\"xyq\",\"price_total\":990000,\"buyer_fee_list\":[[\"手续费\",0]]}]")));
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderConfirmActivity.class).putParcelableArrayListExtra("key_order_list", orders)).setup().get();
        assertEquals("¥0", ((TextView) confirm.findViewById(R.id.tv_poundage_detail)).getText().toString());
    }

    /** The wallet pay page as PayLauncher opens it for a placed order: the new card pays through the epay SDK, whose server refuses. */
    @Test
    public void walletPayRefusedByEpayLeavesTheOrderUnpaid() throws Exception {
        EpayServerStandIn epay = new EpayServerStandIn().start();
        try {
            SdkConfig.setEpaySdkUrl(RuntimeEnvironment.getApplication(), epay.url());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletPayActivity.class)
                    .putExtra("key_pay_args", "{\"price_fen\":990000,\"partner_pay_sn\":\"ep1\",\"epay_sdk_pay_sign\":\"sign\",\"pure_pay_info\":{},"
                            + "\"epay_sdk_pay_args\":\"{\\\"platformId\\\":\\\"p1\\\",\\\"orderId\\\":\\\"ep1\\\"}\"}")
                    .putExtra("key_pay_info", new PayInfo("ep1", "xyq"));
            WalletPayActivity pay = Robolectric.buildActivity(WalletPayActivity.class, intent).setup().get();
            assertEquals("￥9900", ((TextView) pay.findViewById(R.id.tv_pay_price)).getText().toString());
            RadioButton newCard = (RadioButton) ((ViewGroup) pay.findViewById(R.id.rg_pay_types)).getChildAt(0);
            assertEquals("使用新卡支付", newCard.getText().toString());
            newCard.setChecked(true);
            pay.findViewById(R.id.btn_pay).performClick();

            Intent register = shadowOf(pay).getNextStartedActivity();
            assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
            Robolectric.buildActivity(RegisterActivity.class, register).setup();
            for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            // the page tells the refusal (its toast's own view)
            String told = ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
            assertTrue(told, told.startsWith(EpayServerStandIn.REFUSED_MSG));
            assertTrue(epay.calls().toString(), epay.calls().contains("device_regist.htm"));
            assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        } finally {
            epay.stop();
            SdkConfig.reSetUrl();
            ControllerRouter.clear();
            CoreData.lastActionTime = 0;
        }
    }

    /** 去支付 of an order the wallet pays in full: the SMS check page sends the code to the wallet's phone and pays with the code typed in. */
    @Test
    public void fullWalletPayIsCheckedBySmsCode() throws Exception {
        UrsAccountInfo account = new UrsAccountInfo("player@163.com", LoginOptions.AccountType.EMAIL);
        account.token = "token-1";
        UrsAccountStore.getInstance(RuntimeEnvironment.getApplication()).saveAccount(account);
        try (CgiServer server = new CgiServer().answer("get_epay_sdk_pay_info", "{\"status_code\":\"OK\",\"full_pay_by_wallet\":true}")
                .answer("get_full_wallet_pay_info", "{\"status_code\":\"OK\",\"mobile\":\"13812345678\"}")) {
            ArrayList<Order> orders = new ArrayList<>(Order.parseList(new JSONArray("[{\"orderid_to_epay\":\"ep2\",\"product\":\"xyq\"}]")));
            Coupon coupon = new Coupon();
            coupon.coupon_id = "c7";
            OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    OrderConfirmActivity.class).putParcelableArrayListExtra("key_order_list", orders).putExtra("key_coupon", coupon)).setup().get();
            confirm.findViewById(R.id.btn_page_action).performClick();
            for (int i = 0; i < 250 && shadowOf(confirm).peekNextStartedActivity() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            CbgWalletVerifyMessageActivity sms = Robolectric.buildActivity(CbgWalletVerifyMessageActivity.class,
                    shadowOf(confirm).getNextStartedActivity()).setup().get();
            assertEquals("验证码将发送至手机号:138****5678", ((TextView) sms.findViewById(R.id.tv_sms_tip)).getText().toString());
            sms.findViewById(R.id.btn_send_sms_code).performClick();
            ((TextView) sms.findViewById(R.id.edit_sms_code)).setText("246810");
            sms.findViewById(R.id.btn_sms_confirm).performClick();
            for (int i = 0; i < 250 && !sms.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(server.asked.toString(), server.askedFor("send_full_wallet_pay_sms").contains("orderid_to_epay=ep2"));
            assertTrue(server.askedFor("get_epay_sdk_pay_info").contains("coupon_id=c7"));
            assertTrue(server.askedFor("verify_full_wallet_pay").contains("sms_code=246810"));
            assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());
        } finally {
            UrsAccountStore.getInstance(RuntimeEnvironment.getApplication()).reset();
        }
    }

    private static void texts(View view, ArrayList<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static String rows(Activity activity) {
        ViewGroup items = activity.findViewById(R.id.layout_page_items);
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            View row = items.getChildAt(i);
            if (row instanceof TextView) {
                texts.add(((TextView) row).getText().toString());
            }
        }
        return texts.toString();
    }
}
