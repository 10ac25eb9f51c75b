package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.netease.cbg.CbgApp;
import com.netease.cbg.activities.CbgWalletVerifyMessageActivity;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.Server;
import com.netease.cbg.setting.LoginInfo;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.standin.StandIns;
import com.netease.cbg.urssdk.UrsAccountStore;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.cbgbase.web.CustomWebActivity;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.xrouter.XRouter;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.dialog.BottomShareDialog;
import com.netease.xyqcbg.model.BargainInfoEntity;
import com.netease.xyqcbg.model.LoginRole;
import com.netease.xyqcbg.model.Role;
import com.netease.xyqcbg.utils.ScreenshotHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Route cbg_page/xyq_equip_detail (also as a web page's link) opens the detail of the equip it names, as the server answers it; its buy and bargain. */
@RunWith(RobolectricTestRunner.class)
public class EquipDetailActivityTest {

    static final String EQUIP = "{\"eid\":\"e1\",\"serverid\":12,\"equipid\":345,\"game_ordersn\":\"A1\",\"product\":\"xyq\","
            + "\"equip_name\":\"逐月\",\"subtitle\":\"150级武器\",\"area_name\":\"东南区\",\"server_name\":\"紫禁城\","
            + "\"icon\":\"\",\"desc_sumup\":\"\",\"kindid\":27,\"price\":990000,\"status_desc\":\"上架中\","
            + "\"can_buy\":true,\"allow_bargain\":false,\"storage_type\":1,\"equip_type_desc\":\"武器\",\"create_time\":\"2026-12-01\",";

    @Test
    public void routeOpensTheAnsweredEquip() throws Exception {
        try (CgiServer server = new CgiServer().answer("get_equip_by_eid",
                "{\"status_code\":\"OK\",\"equip\":" + EQUIP + "\"is_my_equip\":false,\"status\":2}}")) {
            EquipDetailActivity page = open();

            assertTrue(server.askedFor("get_equip_by_eid"), server.askedFor("get_equip_by_eid").contains("eid=e1"));
            assertEquals("逐月", ((TextView) page.findViewById(R.id.txt_equip_name)).getText().toString());
            assertEquals("东南区-紫禁城", ((TextView) page.findViewById(R.id.txt_server_info)).getText().toString());
            // the buy bar is bound last: the whole answer was read
            assertEquals("立即购买", ((TextView) page.findViewById(R.id.btn_buy)).getText().toString());
        }
    }

    /** A first load that cannot reach the server offers the reload view and its 重新加载. */
    @Test
    public void failedFirstLoadOffersTheReloadView() throws Exception {
        GameContext game = ProductFactory.forProduct("xyq");
        String root = game.getBaseConfig().cgiRootUrlAndroid;
        game.getBaseConfig().cgiRootUrlAndroid = "http://localhost:1";
        try {
            Application app = startApp();
            XRouter.INSTANCE.open(app, "xrouter://cbg_page/xyq_equip_detail",
                    new JSONObject().put("key_param_serverid", 12).put("key_param_eid", "e1"), null);
            View reload = Robolectric.buildActivity(EquipDetailActivity.class, shadowOf(app).getNextStartedActivity())
                    .setup().get().findViewById(R.id.layout_reload_view);
            waitFor(() -> reload.getVisibility() == View.VISIBLE);
            assertEquals("重新加载", ((TextView) reload.findViewById(R.id.tv_reload_data)).getText().toString());
        } finally {
            game.getBaseConfig().cgiRootUrlAndroid = root;
        }
    }

    /** An equip in its draw period counts down the half hour left to the draw on its buy button. */
    @Test
    public void drawPeriodCountsDownTheTimeLeft() throws Exception {
        String finish = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA)
                .format(new java.util.Date(System.currentTimeMillis() + 30 * 60 * 1000));
        try (CgiServer server = new CgiServer().answer("get_equip_by_eid", "{\"status_code\":\"OK\",\"equip\":" + EQUIP
                + "\"is_random_draw_period\":true,\"random_draw_finish_time\":\"" + finish + "\",\"is_my_equip\":false,\"status\":2}}")) {
            String text = ((TextView) open().findViewById(R.id.btn_buy)).getText().toString();
            assertTrue(text, text.matches("参与抽签\n抽签剩余时间 (30:00|29:5\\d)"));
        }
    }

    /** 分享 opens the share panel, whose 复制链接 copies the equip's page address (the config's eid_share_url/serverid/eid). */
    @Test
    public void shareMenuCopiesTheEquipPageAddress() throws Exception {
        try (CgiServer server = new CgiServer().answer("get_equip_by_eid",
                "{\"status_code\":\"OK\",\"equip\":" + EQUIP + "\"is_my_equip\":false,\"status\":2}}")) {
            EquipDetailActivity page = open();
            Toolbar toolbar = page.findViewById(R.id.toolbar);
            waitFor(() -> toolbar.getMenu().findItem(R.id.action_share) != null);
            assertEquals("分享", toolbar.getMenu().findItem(R.id.action_share).getTitle().toString());
            toolbar.getMenu().findItem(R.id.action_share).getActionView().performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomShareDialog && ShadowDialog.getLatestDialog().isShowing());
            GridView targets = ShadowDialog.getLatestDialog().findViewById(R.id.share);
            for (int i = 0; i < targets.getChildCount(); i++) {
                if ("复制链接".contentEquals(((TextView) targets.getChildAt(i).findViewById(R.id.title)).getText())) {
                    targets.performItemClick(targets.getChildAt(i), i, i);
                }
            }
            ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
            String copied = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
            assertTrue(copied, copied.matches("http://[^/]+/equip/12/e1"));
        }
    }

    /** The equip on sale as a signed-in buyer of its server sees it: buyable and bargainable. */
    static final String BUYABLE = "{\"status_code\":\"OK\",\"equip\":" + EQUIP.replace("\"allow_bargain\":false", "\"allow_bargain\":true")
            + "\"is_my_equip\":false,\"status\":2,\"is_login\":true,\"is_same_server\":true}}";

    /** 还价 of a signed-in buyer opens the bargain page (XyqNewBargainActivity) for the equip and the offers left today, its answer awaited under 5. */
    @Test
    public void bargainOpensTheBargainPageForTheEquip() throws Exception {
        try (CgiServer server = new CgiServer().answer("get_equip_by_eid",
                BUYABLE.replace("\"is_my_equip\"", "\"bargain_info\":{\"today_remain_bargain_count\":4},\"is_my_equip\""))) {
            signIn();
            try {
                EquipDetailActivity page = open();
                page.findViewById(R.id.layout_bargain).performClick();
                shadowOf(Looper.getMainLooper()).idle();

                ShadowActivity.IntentForResult bargain = shadowOf(page).getNextStartedActivityForResult();
                assertEquals(com.netease.cbg.activities.XyqNewBargainActivity.class.getName(), bargain.intent.getComponent().getClassName());
                assertEquals(5, bargain.requestCode);
                BargainInfoEntity info = bargain.intent.getParcelableExtra("bargain_info_entity");
                assertEquals("A1", info.equipOrderSn);
                assertEquals(990000, info.price);
                assertEquals(4, info.toayRemainBargainCount);
            } finally {
                signOut();
            }
        }
    }

    /** 立即购买 of a signed-in buyer previews the order and opens the order page with it, whose 去支付 asks the order's pay info. */
    @Test
    public void buyNowConfirmsThePreviewedOrderAndPaysIt() throws Exception {
        try (CgiServer server = new CgiServer().answer("get_equip_by_eid", BUYABLE).answer("preview_order", "{\"status_code\":\"OK\","
                + "\"orders\":[{\"orderid_to_epay\":\"ep5\",\"product\":\"xyq\",\"price_total\":990000,\"equip\":{\"equip_name\":\"逐月\",\"price\":990000}}]}")) {
            signIn();
            try {
                EquipDetailActivity page = open();
                page.findViewById(R.id.btn_buy).performClick();
                Intent[] confirm = new Intent[1];
                waitFor(() -> {
                    for (Intent next; (next = shadowOf(page).getNextStartedActivity()) != null; ) {
                        confirm[0] = next.getComponent() != null ? next : confirm[0];
                    }
                    return confirm[0] != null;
                });
                assertTrue(server.askedFor("preview_order").contains("eid=e1"));
                assertEquals(com.netease.cbg.activities.OrderConfirmActivity.class.getName(), confirm[0].getComponent().getClassName());
                Activity order = Robolectric.buildActivity(com.netease.cbg.activities.OrderConfirmActivity.class, confirm[0]).setup().get();
                order.findViewById(R.id.btn_page_action).performClick();
                waitFor(() -> server.askedFor("get_epay_sdk_pay_info") != null);
                assertTrue(server.askedFor("get_epay_sdk_pay_info").contains("orderid_to_epay=ep5"));
            } finally {
                signOut();
            }
        }
    }

    /** 立即购买 of an equip the wallet balance covers (e105, ¥450 of ¥1000): the order page pays it from the wallet, checked by SMS. */
    @Test
    public void buyNowPaidInFullByTheWalletGoesToTheSmsCheck() throws Exception {
        StandIns standIns = new StandIns();
        UrsAccountStore.getInstance(RuntimeEnvironment.getApplication()).saveAccount(ursAccount());
        try {
            MeTab.tap(standIns, R.id.item_my_orders); // the signed-in role's user data (its wallet) is loaded
            EquipDetailActivity page = open(11, "e105");
            page.findViewById(R.id.btn_buy).performClick();
            Intent[] confirm = new Intent[1];
            waitFor(() -> {
                Intent next = shadowOf(page).getNextStartedActivity();
                confirm[0] = next != null && next.getComponent() != null ? next : confirm[0];
                return confirm[0] != null;
            });
            Activity order = Robolectric.buildActivity(com.netease.cbg.activities.OrderConfirmActivity.class, confirm[0]).setup().get();
            assertTrue(((CheckBox) order.findViewById(R.id.cb_wallet_use)).isChecked());
            order.findViewById(R.id.btn_page_action).performClick();
            waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
            assertEquals(CbgWalletVerifyMessageActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
            assertTrue(MeTab.asked(standIns, "get_epay_sdk_pay_info").contains("wallet_balance=45000"));
        } finally {
            MeTab.logOut();
            signOut();
            standIns.stop();
        }
    }

    private static UrsAccountInfo ursAccount() {
        UrsAccountInfo account = new UrsAccountInfo("player@163.com", LoginOptions.AccountType.EMAIL);
        account.token = "token-1";
        return account;
    }

    /** A role of server 12 signed in, with its URS account. */
    private static void signIn() {
        LoginInfo.getInstance().rawUrs.setValue("player@163.com");
        UrsAccountStore.getInstance(RuntimeEnvironment.getApplication()).saveAccount(ursAccount());
        Role role = new Role();
        role.roleid = "1001";
        Server roleServer = new Server();
        roleServer.serverid = 12;
        AccountManager.getInstance().saveLoginRole("xyq", new LoginRole(role, roleServer));
    }

    private static void signOut() {
        UrsAccountStore.getInstance(RuntimeEnvironment.getApplication()).reset();
        LoginInfo.getInstance().rawUrs.setValue("");
    }

    /** Opens equip e1 of server 12 by the route, as a web page or push does, and waits for its detail to show. */
    static EquipDetailActivity open() throws Exception {
        return open(12, "e1");
    }

    static EquipDetailActivity open(int serverid, String eid) throws Exception {
        Application app = startApp();
        XRouter.INSTANCE.open(app, "xrouter://cbg_page/xyq_equip_detail",
                new JSONObject().put("key_param_serverid", serverid).put("key_param_eid", eid), null);
        return shown(shadowOf(app).getNextStartedActivity());
    }

    /** The app started as a user who accepted the agreement. */
    private static Application startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) app).handleDeviceIdEnabledCallback();
        // the folder a phone keeps its screenshots in, which the page watches (Robolectric's FileObserver needs it)
        Field pictures = ScreenshotHelper.class.getDeclaredField("pictureDir");
        pictures.setAccessible(true);
        new File((File) pictures.get(null), "Screenshots").mkdirs();
        return app;
    }

    /** The detail the intent opens, once its equip shows. */
    private static EquipDetailActivity shown(Intent started) throws Exception {
        EquipDetailActivity page = Robolectric.buildActivity(EquipDetailActivity.class, started).setup().get();
        TextView name = page.findViewById(R.id.txt_equip_name);
        waitFor(() -> name.getText().length() > 0);
        return page;
    }

    /** A web page's router link to the detail (followed through its web view's client) opens the equip its query names. */
    @Test
    public void webPageLinkOpensTheEquipOfItsQuery() throws Exception {
        StandIns standIns = new StandIns();
        try {
            Application app = startApp();
            standIns.pointApp(app);
            CustomWebActivity web = Robolectric.buildActivity(CustomWebActivity.class,
                    new Intent(app, CustomWebActivity.class).putExtra("key_param_url", "https://example.com/page")).setup().get();
            WebView view = web.getWebView();
            assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                    "xrouter://cbg_page/xyq_equip_detail?key_param_serverid=11&key_param_eid=e102"));

            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(11, started.getIntExtra("key_param_serverid", 0));
            assertEquals("龙泉剑", ((TextView) shown(started).findViewById(R.id.txt_equip_name)).getText().toString());
        } finally {
            standIns.stop();
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }
}
