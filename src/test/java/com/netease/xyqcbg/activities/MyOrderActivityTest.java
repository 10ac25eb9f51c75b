package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.netease.cbg.activities.WalletPayActivity;
import com.netease.cbg.standin.StandIns;
import com.netease.cbg.urssdk.UrsAccountStore;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.cbgbase.widget.FlowListView;
import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.register.RegisterActivity;
import com.netease.epay.standin.EpayServerStandIn;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.fragments.OrderGroupFragment;
import com.netease.xyqcbg.model.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/**
 * "我的订单" of the "我的" tab against the stand-ins: the account's unpaid order is listed; 立即支付 → the XYQ confirm
 * page → the wallet pay page with its pay choices → the epay stand-in refuses, the page says so (no loading left on it)
 * and the order stays unpaid. A row opens the order's detail, whose 取消订单 and 删除订单 the list shown again follows.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @Test
    public void anUnpaidOrderPaidOnTheWalletPayPageStaysUnpaid() throws Exception {
        StandIns standIns = new StandIns();
        UrsAccountInfo account = new UrsAccountInfo("player@163.com", LoginOptions.AccountType.EMAIL);
        account.token = "token-1";
        UrsAccountStore.getInstance(RuntimeEnvironment.getApplication()).saveAccount(account);
        try {
            MyOrderActivity activity = ordersWithAnUnpaidOrder(standIns).get();
            View row = firstOrder(activity);
            assertEquals("青锋剑", ((TextView) row.findViewById(R.id.tv_equip_name)).getText().toString());

            // 立即支付 goes to the XYQ confirm page with the order, whose 立即支付 opens the wallet pay page
            row.findViewById(R.id.btn_pay_order).performClick();
            OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            assertEquals("共1件，合计 ¥1280.00", ((TextView) confirm.findViewById(R.id.tv_page_message)).getText().toString());
            while (shadowOf(confirm).getNextStartedActivity() != null) { // passes over a storage permission request made before
            }
            confirm.findViewById(R.id.btn_page_action).performClick();
            MeTab.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
            Activity pay = Robolectric.buildActivity(WalletPayActivity.class, shadowOf(confirm).getNextStartedActivity()).setup().get();
            assertEquals("￥1280", ((TextView) pay.findViewById(R.id.tv_pay_price)).getText().toString());
            RadioButton newCard = (RadioButton) ((ViewGroup) pay.findViewById(R.id.rg_pay_types)).getChildAt(0);
            assertEquals("使用新卡支付", newCard.getText().toString());
            newCard.setChecked(true);
            pay.findViewById(R.id.btn_pay).performClick();

            // the epay stand-in refuses: the page says so, and 我的订单 still offers to pay the order
            RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
            MeTab.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(t -> t.getView() != null
                    && ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString().startsWith(EpayServerStandIn.REFUSED_MSG)));
            // ... and its loading is gone once the 150 ms it waits before dismissing have passed
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.getOwnerActivity() == register));
            View again = firstOrder(Robolectric.buildActivity(MyOrderActivity.class, activity.getIntent()).setup().get());
            assertEquals(View.VISIBLE, again.findViewById(R.id.btn_pay_order).getVisibility());
        } finally {
            MeTab.logOut();
            UrsAccountStore.getInstance(RuntimeEnvironment.getApplication()).reset();
            ControllerRouter.clear();
            CoreData.lastActionTime = 0;
            standIns.stop();
        }
    }

    @Test
    public void theDetailCancelsAnUnpaidOrderAndOffersItsEquipAgain() throws Exception {
        StandIns standIns = new StandIns();
        try {
            ActivityController<MyOrderActivity> orders = ordersWithAnUnpaidOrder(standIns);
            MyOrderActivity activity = orders.get();
            ListView list = ((FlowListView) activity.findViewById(R.id.flow_listview)).getListView();
            list.performItemClick(firstOrder(activity), list.getHeaderViewsCount(), 0);
            Intent detailIntent = shadowOf(activity).getNextStartedActivity();
            orders.pause().stop();
            OrderDetailActivity detail = openDetail(detailIntent);
            detail.findViewById(R.id.btn_cancel).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
            MeTab.waitFor(detail::isFinishing);

            // the list shown again says so
            orders.restart().resume();
            MeTab.waitFor(() -> "已取消".equals(((Order) list.getAdapter().getItem(list.getHeaderViewsCount())).order_status_desc));
            assertEquals("已取消", ((TextView) firstOrder(activity).findViewById(R.id.tv_order_status)).getText().toString());

            // the cancelled order's detail offers the equip, still on sale, again, and deletes the order
            orders.pause().stop();
            OrderDetailActivity cancelled = openDetail(detailIntent);
            assertEquals("订单已取消", ((TextView) cancelled.findViewById(R.id.tv_order_status)).getText().toString());
            assertEquals(View.VISIBLE, cancelled.findViewById(R.id.btn_rebuy).getVisibility());
            cancelled.findViewById(R.id.btn_delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
            MeTab.waitFor(cancelled::isFinishing);
            orders.restart().resume();
            MeTab.waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount()
                    || !(list.getAdapter().getItem(list.getHeaderViewsCount()) instanceof Order));
        } finally {
            MeTab.logOut();
            standIns.stop();
        }
    }

    /** 我的订单 of the stand-ins' signed-in account, which has ordered 青锋剑 (e101) and not paid yet. */
    private static ActivityController<MyOrderActivity> ordersWithAnUnpaidOrder(StandIns standIns) throws Exception {
        Intent started = MeTab.tap(standIns, R.id.item_my_orders);
        HttpURLConnection add = (HttpURLConnection) new URL(standIns.market.url()
                + "/app2-cgi-bin/user_trade.py?act=add_order&eid=e101&serverid=11").openConnection();
        add.setRequestProperty("Cookie", "sid=me-tab");
        add.getInputStream().close();
        return Robolectric.buildActivity(MyOrderActivity.class, started).setup();
    }

    private static OrderDetailActivity openDetail(Intent intent) throws InterruptedException {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        MeTab.waitFor(() -> detail.findViewById(R.id.layout_main).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static View firstOrder(MyOrderActivity activity) throws InterruptedException {
        ListView list = ((FlowListView) activity.findViewById(R.id.flow_listview)).getListView();
        MeTab.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
                && list.getAdapter().getItem(list.getHeaderViewsCount()) instanceof Order);
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void anOrderTabAsksForItsOrdersOnlyWhenShown() throws Exception {
        try (CgiServer server = new CgiServer()) {
            Intent started = MeTab.tap(server, R.id.item_my_orders);
            MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, started).setup().get();
            MeTab.waitFor(() -> server.askedFor("all_orders") != null);
            assertFalse(server.asked.toString(), server.asked.stream().anyMatch(q -> q.contains("status=1")));

            OrderGroupFragment orders = (OrderGroupFragment) activity.getSupportFragmentManager().getFragments().get(0);
            ((ViewPager) orders.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
            MeTab.waitFor(() -> server.asked.stream().anyMatch(q -> q.contains("act=all_orders&status=1&")));
        } finally {
            MeTab.logOut();
        }
    }
}
