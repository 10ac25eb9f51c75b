package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.ps.unisharer.CopyUrlShareTarget;
import com.netease.ps.unisharer.ShareTarget;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.dialog.BottomShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

/**
 * The seller's own equip in the warehouse: its detail's sale button opens the put-on-sale page about it,
 * and a price confirmed there (after the server gave the poundage) is sent as the onsale request; the success
 * page that follows shares the item (its link copied).
 */
@RunWith(RobolectricTestRunner.class)
public class PutOnSaleActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void saleButtonOpensThePageAndAConfirmedPriceIsPutOnSale() throws Exception {
        try (CgiServer server = new CgiServer()
                .answer("get_equip_by_eid", "{\"status_code\":\"OK\",\"equip\":" + EquipDetailActivityTest.EQUIP
                        + "\"is_my_equip\":true,\"status\":1,\"last_price_desc\":\"上次上架价格：9900元\"}}")
                .answer("get_poundage", "{\"status_code\":\"OK\",\"poundage\":99,"
                        + "\"income_poundage_info\":\"信息费99元\",\"cut_price_tips\":\"降价更易售出\"}")
                .answer("onsale", "{\"status_code\":\"OK\",\"onsale_share_info\":{\"show_onsale_share\":true,"
                        + "\"price\":\"9800元\",\"share_desc\":\"快来看看\"}}")) {
            EquipDetailActivity detail = EquipDetailActivityTest.open();
            detail.findViewById(R.id.btn_sale).performClick();
            Intent started = shadowOf(detail).getNextStartedActivity();
            PutOnSaleActivity page = Robolectric.buildActivity(PutOnSaleActivity.class, started).setup().get();
            assertEquals("上次上架价格：9900元", ((TextView) page.findViewById(R.id.last_put_on_sale_price)).getText().toString());

            ((EditText) page.findViewById(R.id.put_on_sale_price)).setText("9800");
            // the poundage is asked once the typing has rested 200 ms
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            TextView poundage = page.findViewById(R.id.tv_poundage_desc);
            EquipDetailActivityTest.waitFor(() -> poundage.getText().length() > 0);
            assertEquals("信息费99元", poundage.getText().toString());
            assertEquals(View.VISIBLE, page.findViewById(R.id.iv_guide_price_tip_red_dot).getVisibility());

            // 上架 lies below the first screen: scrolled to, it shows whole
            View sale = page.findViewById(R.id.btn_put_on_sale);
            sale.requestRectangleOnScreen(new Rect(0, 0, sale.getWidth(), sale.getHeight()), true);
            Rect shown = new Rect();
            assertTrue(sale.getGlobalVisibleRect(shown) && shown.height() > 0 && shown.height() == sale.getHeight());
            sale.performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertNotNull("no confirm dialog", confirm);
            confirm.findViewById(R.id.btn_confirm).performClick();
            EquipDetailActivityTest.waitFor(() -> server.askedFor("onsale") != null);
            assertTrue(server.askedFor("onsale"), server.askedFor("onsale").contains("price=9800.00"));
            assertTrue(server.askedFor("onsale"), server.askedFor("onsale").contains("equipid=345"));

            // the success page shares the item in the share panel
            // the success page starts once the onsale answer is handled
            Intent[] successPage = new Intent[1];
            EquipDetailActivityTest.waitFor(() -> {
                Intent next = shadowOf(page).getNextStartedActivity();
                if (next != null && PutOnSaleSuccessActivity.class.getName().equals(next.getComponent().getClassName())) {
                    successPage[0] = next;
                }
                return successPage[0] != null;
            });
            Intent success = successPage[0];
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            PutOnSaleSuccessActivity done = Robolectric.buildActivity(PutOnSaleSuccessActivity.class, success).setup().get();
            done.findViewById(R.id.btn_page_action).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof BottomShareDialog);
            // its copy-link channel copies the item's page (eid_share_url + server + eid)
            GridView channels = ShadowDialog.getLatestDialog().findViewById(R.id.share);
            for (int i = 0; i < channels.getAdapter().getCount(); i++) {
                if (((ShareTarget) channels.getAdapter().getItem(i)).getProvider() instanceof CopyUrlShareTarget) {
                    channels.performItemClick(null, i, i);
                }
            }
            ClipboardManager clipboard = (ClipboardManager) done.getSystemService(Context.CLIPBOARD_SERVICE);
            assertTrue(clipboard.hasPrimaryClip());
            assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/12/e1"));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onADecimalCommaDeviceTheTipShowsAndThePriceIsSentWithAPoint() throws Exception {
        Locale locale = Locale.getDefault();
        try (CgiServer server = new CgiServer()
                .answer("get_equip_by_eid", "{\"status_code\":\"OK\",\"equip\":" + EquipDetailActivityTest.EQUIP
                        + "\"is_my_equip\":true,\"status\":1}}")
                .answer("get_poundage", "{\"status_code\":\"OK\",\"poundage\":99,"
                        + "\"income_poundage_info\":\"信息费99元\",\"cut_price_tips\":\"降价更易售出\"}")
                .answer("onsale", "{\"status_code\":\"OK\"}")) {
            Locale.setDefault(Locale.GERMANY);
            EquipDetailActivity detail = EquipDetailActivityTest.open();
            detail.findViewById(R.id.btn_sale).performClick();
            PutOnSaleActivity page = Robolectric.buildActivity(PutOnSaleActivity.class,
                    shadowOf(detail).getNextStartedActivity()).setup().get();
            ((EditText) page.findViewById(R.id.put_on_sale_price)).setText("9800");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            TextView poundage = page.findViewById(R.id.tv_poundage_desc);
            EquipDetailActivityTest.waitFor(() -> poundage.getText().length() > 0);

            page.findViewById(R.id.iv_guide_price_tip).performClick();
            PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue("no tip shown", tip != null && tip.isShowing());
            assertEquals("降价更易售出", ((TextView) tip.getContentView().findViewById(R.id.tv_put_on_sale_tip)).getText().toString());
            tip.dismiss();

            page.findViewById(R.id.btn_put_on_sale).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
            EquipDetailActivityTest.waitFor(() -> server.askedFor("onsale") != null);
            assertTrue(server.askedFor("onsale"), server.askedFor("onsale").contains("price=9800.00"));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
