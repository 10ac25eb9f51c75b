package com.netease.xyqcbg.ivas.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.netease.cbg.R;
import com.netease.cbg.activities.TradeHistoryActivity;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.config.ProductConfig;
import com.netease.xyqcbg.CgiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * "最近成交" of the home menu opens the trade history query: its history tab asks the server for the
 * traded equips of the equip search type and shows those it answers, each with its sale time.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionListFragmentTest {

    @Test
    public void historyTabShowsTheAnsweredTrades() throws Exception {
        try (CgiServer server = new CgiServer().answer("get_transaction_list",
                "{\"status_code\":\"OK\",\"is_last_page\":true,\"equip_list\":["
                        + "{\"eid\":\"e1\",\"serverid\":12,\"equip_name\":\"逐月\",\"price\":990000,\"pay_date\":\"2024-05-01\",\"sale_days\":3}]}")) {
            // the ivas requests go to the product's app-api host: here, the same server
            ProductConfig config = ProductFactory.forProduct("xyq").getBaseConfig();
            Field apiRoot = ProductConfig.class.getDeclaredField("rootUrlAndroid");
            apiRoot.setAccessible(true);
            Object root = apiRoot.get(config);
            apiRoot.set(config, config.cgiRootUrlAndroid);
            try {
                // as ShowMorePopUpWindow's "最近成交" opens it
                TradeHistoryActivity activity = Robolectric.buildActivity(TradeHistoryActivity.class,
                        new Intent(RuntimeEnvironment.getApplication(), TradeHistoryActivity.class)).setup().get();
                TextView saleTime = null;
                for (int i = 0; i < 250 && saleTime == null; i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    saleTime = activity.findViewById(R.id.tv_sale_time);
                }
                assertEquals("装备成交查询", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
                assertTrue(server.asked.toString(), server.asked.stream().anyMatch(q -> q.contains("act=get_transaction_list")
                        && q.contains("search_type=overall_equip_search") && q.contains("is_on_sale=0")));
                assertEquals("售出时间：2024-05-01（3天售出)", saleTime.getText().toString());
            } finally {
                apiRoot.set(config, root);
            }
        }
    }
}
