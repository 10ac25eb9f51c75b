package com.netease.xyqcbg.ivas.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.ContainerActivity;
import com.netease.xyqcbg.CgiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The record row of the trade-history query page opens the records page, whose pay tab shows the
 * query packs the server answers as bought.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordContainerFragmentTest {

    @Test
    public void recordRowOpensThePayRecords() throws Exception {
        try (CgiServer server = new CgiServer().answer("get_pay_record_list",
                "{\"status_code\":\"OK\",\"is_last_page\":true,\"item_list\":["
                        + "{\"sku_id\":1,\"price\":600,\"sku_name\":\"5次查询\",\"id\":7,\"time\":\"2024-05-01 10:00\",\"is_give\":false}]}")) {
            ContainerActivity.showFragment(RuntimeEnvironment.getApplication(), BargainHistoryFragment.class);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ContainerActivity query = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            query.findViewById(R.id.layout_record_query).performClick();
            Intent records = shadowOf(query).getNextStartedActivity();
            ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, records).setup().get();
            TextView title = null;
            for (int i = 0; i < 250 && title == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                title = page.findViewById(R.id.tv_title);
            }
            assertEquals("5次查询", title.getText().toString());
            assertEquals("¥6", ((TextView) page.findViewById(R.id.tv_price)).getText().toString());
        }
    }
}
