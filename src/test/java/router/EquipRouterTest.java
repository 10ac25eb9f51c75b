package router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.netease.cbgbase.web.CustomWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A sold equip known by its trade record id opens the trade history detail page of that record,
 * the page TradeHistoryHelper opens once a query is granted.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipRouterTest {

    @Test
    public void soldEquipOpensItsTradeHistoryDetailPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        EquipRouter.showEquipDetailByFid(activity, "fid-1", 12, 0, null, null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomWebActivity.class.getName(), next.getComponent().getClassName());
        Uri url = Uri.parse(next.getStringExtra("key_param_url"));
        assertTrue(url.getPath(), url.getPath().endsWith("cgi/mweb/history/detail"));
        assertEquals("fid-1", url.getQueryParameter("fid"));
        assertNull(url.getQueryParameter("game_ordersn"));
        assertEquals("12", url.getQueryParameter("serverid"));
        assertEquals("2", url.getQueryParameter("cbg_fullscreen"));
        assertEquals("1", url.getQueryParameter("from_app"));
    }
}
