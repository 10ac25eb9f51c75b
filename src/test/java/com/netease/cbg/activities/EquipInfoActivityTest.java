package com.netease.cbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.Server;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.setting.LoginInfo;
import com.netease.cbg.urssdk.UrsAccountStore;
import com.netease.cbg.viewholder.EquipViewHolder;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.xyqcbg.model.LoginRole;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.model.Role;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The multi-game equip detail as the lists open it (showEquip): it asks query.py for the equip by its
 * server and order sn and shows the detail of the answer, with the buyer's bar for an equip on sale,
 * whose buy button takes a signed-in player to the order page and 还价 to the bargain page; the order
 * page places the order and opens the wallet pay page with its pay args; a list row's 快速购买 does the same
 * as that buy button.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipInfoActivityTest {

    private static final String DETAIL = "{\"status_code\":\"OK\",\"equip\":{\"eid\":\"e1\","
            + "\"game_ordersn\":\"A1B2\",\"equip_name\":\"逐月\",\"format_equip_name\":\"逐月\",\"price\":990000,\"area_name\":\"东南区\","
            + "\"server_name\":\"紫禁城\",\"equip_desc\":\"\",\"status\":2,\"pass_fair_show\":1,\"allow_urs_bargain\":true}}";

    @Test
    public void asksForTheEquipAndShowsTheAnswer() throws Exception {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        try (CgiServer server = new CgiServer().answer("get_equip_detail", "{\"status_code\":\"OK\",\"equip\":{\"eid\":\"e1\","
                + "\"game_ordersn\":\"A1B2\",\"equip_name\":\"逐月\",\"format_equip_name\":\"逐月\",\"price\":990000,\"area_name\":\"东南区\","
                + "\"server_name\":\"紫禁城\",\"equip_desc\":\"\",\"status\":2,\"pass_fair_show\":1,\"allow_urs_bargain\":true,\"serverid\":12}}")
                .answer("add_order", "{\"status_code\":\"OK\",\"orders\":[{\"orderid_to_epay\":\"ep1\",\"price_total\":990000}]}")
                .answer("get_epay_sdk_pay_info", "{\"status_code\":\"OK\",\"price_fen\":990000,\"partner_pay_sn\":\"ep1\"}")) {
            signedInBuyerOpensTheDetail(server);
        }
    }

    /** A list row's 快速购买 does what the detail page's buy button does: the order page for that equip. */
    @Test
    public void aRowsQuickBuyOpensTheOrderPage() throws Exception {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        try (CgiServer server = new CgiServer().answer("get_equip_detail", DETAIL)) {
            signIn();
            android.app.Activity list = Robolectric.buildActivity(com.netease.xyqcbg.activities.EquipListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), com.netease.xyqcbg.activities.EquipListActivity.class)
                            .putExtra("key_kind_id", "27").putExtra("key_kind_name", "武器")).setup().get();
            EquipViewHolder row = (EquipViewHolder) EquipViewHolder.create(list.findViewById(android.R.id.content));
            row.setCallback(() -> false);
            Equip equip = new Equip();
            equip.product = "xyq";
            equip.serverid = 12;
            equip.game_ordersn = "A1B2";
            equip.equip_name = "逐月";
            equip.support_quick_buy = true;
            row.bind(equip, false);
            row.mView.findViewById(R.id.tv_quick_buy).performClick();
            Intent order = null;
            for (int i = 0; i < 250 && order == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                order = shadowOf(list).getNextStartedActivity();
            }
            assertEquals(ShadowToast.getTextOfLatestToast(), AddOrderActivity.class.getName(),
                    order == null ? null : order.getComponent().getClassName());
            assertEquals("A1B2", order.getStringExtra("key_game_ordersn"));
            assertTrue(order.getStringExtra("detail_equip_info").contains("逐月"));
        } finally {
            LoginInfo.getInstance().rawUrs.setValue("");
        }
    }

    private static void signIn() {
        LoginInfo.getInstance().rawUrs.setValue("player@163.com");
        Role role = new Role();
        role.roleid = "1001";
        Server roleServer = new Server();
        roleServer.serverid = 12;
        AccountManager.getInstance().saveLoginRole("xyq", new LoginRole(role, roleServer));
    }

    private void signedInBuyerOpensTheDetail(CgiServer server) throws Exception {
        List<String> asked = server.asked;
        GameContext xyq = ProductFactory.forProduct("xyq");
        boolean canAcceptBargain = xyq.getBaseConfig().canAcceptBargain;
        xyq.getBaseConfig().canAcceptBargain = true;
        try {
            LoginInfo.getInstance().rawUrs.setValue("player@163.com");
            UrsAccountInfo account = new UrsAccountInfo("player@163.com", LoginOptions.AccountType.EMAIL);
            account.token = "token-1";
            account.ursDevId = "dev-1";
            UrsAccountStore.getInstance(RuntimeEnvironment.getApplication()).saveAccount(account);
            EquipInfoActivity activity = openDetailAsRole();
            View main = activity.findViewById(R.id.layout_main);

            // the first query.py request (a home of an earlier test may ask the user data when the role is saved)
            String detail = asked.stream().filter(q -> q.contains("query.py")).findFirst().orElse("");
            assertTrue(asked.toString(), detail.contains("act=get_equip_detail") && detail.contains("game_ordersn=A1B2")
                    && detail.contains("serverid=12"));
            assertEquals(ShadowToast.getTextOfLatestToast(), View.VISIBLE, main.getVisibility());
            assertEquals("商品详情", activity.getTitle().toString());
            List<String> texts = new CopyOnWriteArrayList<>();
            collectTexts(activity.findViewById(R.id.layout_content), texts);
            assertTrue(texts.toString(), texts.contains("逐月") && texts.contains("9900"));
            // An equip on sale past its fair show gets the buyer's bar; its buy button opens the order page.
            TextView buy = activity.findViewById(R.id.btn_buy);
            assertTrue(buy.isShown());
            assertEquals("立即购买", buy.getText().toString());
            buy.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent order = shadowOf(activity).getNextStartedActivity();
            assertEquals(ShadowToast.getTextOfLatestToast(), AddOrderActivity.class.getName(),
                    order == null ? null : order.getComponent().getClassName());
            assertEquals("A1B2", order.getStringExtra("key_game_ordersn"));
            // 还价 on a bargainable equip (the game accepts bargains) opens the bargain page for it.
            activity.findViewById(R.id.btn_bargain).performClick();
            Intent bargain = shadowOf(activity).getNextStartedActivity();
            assertEquals(BargainActivity.class.getName(), bargain == null ? null : bargain.getComponent().getClassName());
            assertEquals("A1B2", ((Equip) bargain.getParcelableExtra("key_equip")).game_ordersn);

            // The order page places the order (as the detail page's path does) and goes on to pay it on the wallet pay page.
            AddOrderActivity addOrder = Robolectric.buildActivity(AddOrderActivity.class, order).setup().get();
            TextView submit = addOrder.findViewById(R.id.btn_page_action);
            assertEquals("提交订单", submit.getText().toString());
            submit.performClick();
            for (int i = 0; i < 250 && shadowOf(addOrder).peekNextStartedActivity() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            String placed = server.askedFor("add_order");
            assertTrue(placed, placed.contains("serverid=12") && placed.contains("eid=e1"));
            assertTrue(server.askedFor("get_epay_sdk_pay_info").contains("orderid_to_epay=ep1"));
            Intent pay = shadowOf(addOrder).getNextStartedActivity();
            assertEquals(WalletPayActivity.class.getName(), pay.getComponent().getClassName());
            assertTrue(pay.getStringExtra("key_pay_args").contains("\"partner_pay_sn\":\"ep1\""));
        } finally {
            UrsAccountStore.getInstance(RuntimeEnvironment.getApplication()).reset();
            LoginInfo.getInstance().rawUrs.setValue("");
            xyq.getBaseConfig().canAcceptBargain = canAcceptBargain;
        }
    }

    /** The seller's panel of my equip on sale: 修改价格 opens the price page, whose new price is sent and answered back to the detail. */
    @Test
    public void sellerChangesThePriceOfMyEquip() throws Exception {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        try (CgiServer server = new CgiServer().answer("get_equip_detail", "{\"status_code\":\"OK\",\"equip\":{\"eid\":\"e1\","
                + "\"game_ordersn\":\"A1B2\",\"equipid\":\"77\",\"serverid\":12,\"equip_name\":\"逐月\",\"price\":990000,"
                + "\"equip_desc\":\"\",\"status\":2,\"pass_fair_show\":1,\"is_my_equip\":\"true\",\"can_change_price\":true}}")) {
            EquipInfoActivity detail = openDetailAsRole();
            TextView modify = detail.findViewById(R.id.btn_modify_price);
            assertTrue(ShadowToast.getTextOfLatestToast(), modify.isShown());
            modify.performClick();
            Intent started = shadowOf(detail).getNextStartedActivityForResult().intent;
            ModifyPriceActivity page = Robolectric.buildActivity(ModifyPriceActivity.class, started).setup().get();
            ViewGroup rows = page.findViewById(R.id.layout_page_items);
            ((TextView) rows.getChildAt(rows.getChildCount() - 1)).setText("8800");
            page.findViewById(R.id.btn_page_action).performClick();
            for (int i = 0; i < 250 && !page.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            String sent = server.askedFor("change_price");
            assertTrue(server.asked.toString(), sent != null && sent.contains("price=8800.00") && sent.contains("equipid=77")
                    && sent.contains("serverid=12"));
            assertEquals(android.app.Activity.RESULT_OK, shadowOf(page).getResultCode());
        }
    }

    /** Opened without an equip, the detail closes instead of staying blank. */
    @Test
    public void withoutAnEquipTheDetailCloses() {
        EquipInfoActivity detail = Robolectric.buildActivity(EquipInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EquipInfoActivity.class)).create().get();
        assertTrue(detail.isFinishing());
    }

    /** Signs in a role of the equip's server and opens the detail of equip A1B2 as the lists do; waits for the answer. */
    private static EquipInfoActivity openDetailAsRole() throws InterruptedException {
        Role role = new Role();
        role.roleid = "1001";
        Server roleServer = new Server();
        roleServer.serverid = 12;
        AccountManager.getInstance().saveLoginRole("xyq", new LoginRole(role, roleServer));
        Equip equip = new Equip();
        equip.product = "xyq";
        equip.serverid = 12;
        equip.game_ordersn = "A1B2";
        android.app.Activity list = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        EquipInfoActivity.showEquip(list, equip);
        EquipInfoActivity activity = Robolectric.buildActivity(EquipInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        View main = activity.findViewById(R.id.layout_main);
        for (int i = 0; i < 250 && main.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
