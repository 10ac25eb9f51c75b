package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.netease.cbg.activities.ContainerActivity;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.HomeEntrance;
import com.netease.cbg.module.subscribe.SubscribeEditFragment;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.adapter.HomeEntranceAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.Collections;

/**
 * The Me tab's 我的订阅 opens the subscriptions page: it lists the subscriptions the server answers,
 * each with the new-item count the server gives for it; a row opens the subscription's edit page, and a
 * subscribe type of its add panel opens the create page, saved with its chosen conditions and name, listed on return
 * with the slots left; a row's edit page saves a changed condition (a price range) as modify_subscription;
 * the home's 我的订阅 entrance gets a red point only for subscriptions with new items.
 */
@RunWith(RobolectricTestRunner.class)
public class MySubscribeActivityTest {

    @Test
    public void meTabSubscriptionsShowTheAnsweredRows() throws Exception {
        try (CgiServer server = new CgiServer()
                .answer("get_subscriptions", "{\"status_code\":\"OK\",\"subscriptions\":["
                        + "{\"id\":\"7\",\"subscription_type\":\"overall_equip_search\",\"subscription_name\":\"160武器\"},"
                        + "{\"id\":\"8\",\"subscription_type\":\"overall_pet_search\",\"subscription_name\":\"神兽\"}]}")
                .answer("get_subscribe_new_equip_count", "{\"status_code\":\"OK\",\"new_equip_count\":{\"7\":3}}")) {
            MySubscribeActivity activity = openFromMeTab();
            LinearLayout rows = activity.findViewById(R.id.layout_page_items);
            MeTab.waitFor(() -> rows.getChildCount() == 2 && rowText(rows, 0).contains("3"));
            assertEquals("订阅 160武器：新上架 3 件", rowText(rows, 0));
            assertEquals("订阅 神兽：新上架 0 件", rowText(rows, 1));
            assertTrue(((TextView) activity.findViewById(R.id.tv_page_message)).getText().toString().startsWith("已订阅 2 个"));

            // a row opens its subscription's edit page with the subscription
            rows.getChildAt(0).performClick();
            Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(SubscribeEditFragment.class.getName(), edit.getStringExtra(ContainerActivity.KEY_FRAGMENT_CLASS));
            assertTrue(edit.getBundleExtra(ContainerActivity.KEY_FRAGMENT_ARGS).getString("key_subscribe_data").contains("\"id\":\"7\""));
        }
    }

    @Test
    public void addEntrySavesANewSubscriptionThatIsListedAfterwards() throws Exception {
        try (CgiServer server = new CgiServer().answer("get_subscriptions", "{\"status_code\":\"OK\",\"subscriptions\":[]}")
                .answer("get_user_data", "{\"status_code\":\"OK\",\"subscribe_types\":[\"overall_equip_search\"]}")) {
            MySubscribeActivity activity = Robolectric.buildActivity(MySubscribeActivity.class,
                    MeTab.tap(server, R.id.item_my_subscribe)).setup().get();
            ((GridView) activity.findViewById(R.id.gv_subscribe_types)).performItemClick(null, 0, 0); // 装备
            Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
            SubscribeCreateActivity page = Robolectric.buildActivity(SubscribeCreateActivity.class, create).setup().get();
            page.findViewById(R.id.view_checkbox).performClick(); // 可议价
            ((EditText) page.findViewById(R.id.et_subscribe_name)).setText("议价装备");
            page.findViewById(R.id.btn_confirm_filter).performClick();
            MeTab.waitFor(page::isFinishing);
            String added = server.askedFor("add_subscription");
            assertTrue(added, added.contains("can_bargain=1") && added.contains("subscription_type=overall_equip_search"));

            // the server now lists it; the page asks again on the create page's answer
            server.answer("get_subscriptions", "{\"status_code\":\"OK\",\"subscriptions\":[{\"id\":\"1\","
                    + "\"subscription_type\":\"overall_equip_search\",\"subscription_name\":\"" + URLDecoder.decode(
                    added.replaceAll(".*subscription_name=([^&]*).*", "$1"), "UTF-8") + "\"}]}");
            server.answer("get_user_data", "{\"status_code\":\"OK\",\"subscribe_types\":[\"overall_equip_search\"],"
                    + "\"max_subscribe_num\":10,\"remain_subscribe_num\":9}");
            // the create page's user-data request (at its resume) is no longer within the loader's 100 ms, which drops a repeat
            Thread.sleep(150);
            shadowOf(activity).receiveResult(create, shadowOf(page).getResultCode(), null);
            LinearLayout rows = activity.findViewById(R.id.layout_page_items);
            TextView message = activity.findViewById(R.id.tv_page_message);
            MeTab.waitFor(() -> rows.getChildCount() == 1 && message.getText().toString().contains("还可订阅 9 个"));
            assertEquals("订阅 议价装备：新上架 0 件", rowText(rows, 0));
        } finally {
            MeTab.logOut();
        }
    }

    @Test
    public void rowEditSavesAChangedConditionAsModifySubscription() throws Exception {
        try (CgiServer server = new CgiServer().answer("get_subscriptions", "{\"status_code\":\"OK\",\"subscriptions\":[{\"id\":\"1\","
                + "\"subscription_type\":\"overall_equip_search\",\"subscription_name\":\"议价装备\",\"conditions\":{\"can_bargain\":\"1\"}}]}")
                .answer("modify_subscription", "{\"status_code\":\"OK\",\"subscription_id\":\"1\"}")) {
            MySubscribeActivity activity = Robolectric.buildActivity(MySubscribeActivity.class,
                    MeTab.tap(server, R.id.item_my_subscribe)).setup().get();
            LinearLayout rows = activity.findViewById(R.id.layout_page_items);
            MeTab.waitFor(() -> rows.getChildCount() == 1);
            rows.getChildAt(0).performClick();
            ContainerActivity edit = Robolectric.buildActivity(ContainerActivity.class,
                    shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
            shadowOf(edit).clickMenuItem(R.id.action_edit);
            ((EditText) edit.findViewById(R.id.edit_max)).setText("2000"); // 价格 ≤ 2000 元
            edit.findViewById(R.id.btn_confirm_filter).performClick();
            MeTab.waitFor(() -> server.askedFor("modify_subscription") != null);
            String sent = server.askedFor("modify_subscription");
            assertTrue(sent, sent.contains("subscription_id=1") && sent.contains("can_bargain=1") && sent.contains("price_max=200000"));
        } finally {
            MeTab.logOut();
        }
    }

    /** Subscriptions without new items put no red point on the home's 我的订阅 entrance. */
    @Test
    public void subscriptionsWithoutNewItemsLeaveNoRedPointOnTheHomeEntrance() throws Exception {
        try (CgiServer server = new CgiServer()
                .answer("get_subscriptions", "{\"status_code\":\"OK\",\"subscriptions\":[{\"id\":\"7\","
                        + "\"subscription_type\":\"overall_equip_search\",\"subscription_name\":\"160武器\"}]}")
                .answer("get_subscribe_new_equip_count", "{\"status_code\":\"OK\",\"new_equip_count\":{\"7\":0}}")) {
            Robolectric.buildActivity(MySubscribeActivity.class, MeTab.tap(server, R.id.item_my_subscribe)).setup();
            ProductFactory xyq = ProductFactory.forProduct("xyq");
            MeTab.waitFor(() -> xyq.getPopupManager().getSubscribeCountMap().containsKey("7"));
            xyq.getGameData().showSubscribeGuide.setTrue();
            HomeEntrance entrance = new HomeEntrance();
            entrance.name = "我的订阅";
            entrance.flag = "my_subscribes";
            HomeEntranceAdapter entrances = new HomeEntranceAdapter(MeTab.home, xyq, null);
            entrances.setDatas(Collections.singletonList(entrance));
            View tile = entrances.getView(0, null, new GridView(MeTab.home));
            assertEquals(View.GONE, tile.findViewById(R.id.iv_red_point).getVisibility());
        } finally {
            MeTab.logOut();
        }
    }

    private static MySubscribeActivity openFromMeTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.viewpager_main)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.item_my_subscribe).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        while (opened != null && !MySubscribeActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(home).getNextStartedActivity();
        }
        assertTrue("the Me tab opened 我的订阅", opened != null);
        return Robolectric.buildActivity(MySubscribeActivity.class, opened).setup().get();
    }

    private static String rowText(LinearLayout rows, int index) {
        return ((TextView) rows.getChildAt(index)).getText().toString();
    }
}
