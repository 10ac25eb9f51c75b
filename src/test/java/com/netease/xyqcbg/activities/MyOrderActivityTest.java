package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.netease.cbgbase.widget.FlowListView;
import com.netease.cbg.urssdk.UrsAccountStore;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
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

/** "我的订单" of the "我的" tab: the orders screen opens on the in-server orders, asks all_orders and shows their rows; 立即支付 pays it on the wallet pay page. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @Test
    public void myOrdersShowTheOrdersOfTheServer() throws Exception {
        UrsAccountInfo account = new UrsAccountInfo("tester@163.com", LoginOptions.AccountType.EMAIL);
        account.token = "token-1";
        UrsAccountStore.getInstance(RuntimeEnvironment.getApplication()).saveAccount(account);
        try (CgiServer server = new CgiServer().answer("all_orders",
                "{\"status_code\":\"OK\",\"paging\":{\"is_last_page\":true},\"orders\":[{\"game_ordersn\":\"B7\","
                        + "\"equip_name\":\"揽月\",\"server_name\":\"紫禁城\",\"price\":120000,\"order_status\":1,\"orderid_to_epay\":\"ep9\"}]}")
                .answer("get_order_pay_info", "{\"status_code\":\"OK\",\"pay_info\":{\"price_fen\":120000,\"pure_pay_info\":{\"cards\":[]}}}")) {
            Intent started = MeTab.tap(server, R.id.item_my_orders);
            MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class, started).setup().get();
            ListView list = ((FlowListView) activity.findViewById(R.id.flow_listview)).getListView();
            MeTab.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
                    && list.getAdapter().getItem(list.getHeaderViewsCount()) instanceof Order);

            assertTrue(server.asked.toString(), server.askedFor("all_orders") != null);
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals("揽月", ((TextView) row.findViewById(R.id.tv_equip_name)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.btn_pay_order).getVisibility());

            // 立即支付 goes to the XYQ confirm page with the order, which offers to pay it
            row.findViewById(R.id.btn_pay_order).performClick();
            Intent pay = shadowOf(activity).getNextStartedActivity();
            assertEquals(OrderConfirmActivity.class.getName(), pay.getComponent().getClassName());
            OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, pay).setup().get();
            assertEquals("共1件，合计 ¥1200.00", ((TextView) confirm.findViewById(R.id.tv_page_message)).getText().toString());
            // its 立即支付 asks the order's pay info and pays on the wallet pay page
            confirm.findViewById(R.id.btn_page_action).performClick();
            Intent[] wallet = new Intent[1];
            // the page started (beside the permission request the page makes, which names no component)
            MeTab.waitFor(() -> {
                for (Intent next; (next = shadowOf(confirm).getNextStartedActivity()) != null; ) {
                    wallet[0] = next.getComponent() != null ? next : wallet[0];
                }
                return wallet[0] != null;
            });
            assertTrue(server.askedFor("get_order_pay_info").contains("orderid_to_epay_list=ep9"));
            assertEquals(com.netease.cbg.activities.WalletPayActivity.class.getName(), wallet[0].getComponent().getClassName());
            Activity walletPage = Robolectric.buildActivity(com.netease.cbg.activities.WalletPayActivity.class, wallet[0]).setup().get();
            assertEquals("￥1200", ((TextView) walletPage.findViewById(R.id.tv_pay_price)).getText().toString());
        } finally {
            UrsAccountStore.getInstance(RuntimeEnvironment.getApplication()).reset();
            MeTab.logOut();
        }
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
