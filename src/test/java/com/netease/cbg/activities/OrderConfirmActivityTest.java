package com.netease.cbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.models.Order;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The order pages of the detail page's buy buttons: the confirm page lists the placed orders (as the XYQ
 * detail page hands them) with their total and pays them, which asks a logged-out user to log in again;
 * the add-order page shows the equip the buy holder hands over.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {

    @Test
    public void confirmListsTheOrdersAndAddOrderTheHandedEquip() throws Exception {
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

        Intent add = new Intent(RuntimeEnvironment.getApplication(), AddOrderActivity.class)
                .putExtra("detail_equip_info", "{\"equip_name\":\"揽月\",\"area_name\":\"华东区\",\"server_name\":\"钱塘\",\"price\":120000}")
                .putExtra("key_product", "xyq").putExtra("key_game_ordersn", "A1B2");
        AddOrderActivity addOrder = Robolectric.buildActivity(AddOrderActivity.class, add).setup().get();
        assertEquals("[商品：揽月, 区服：华东区-钱塘, 价格：￥1200, 订单号：A1B2]", rows(addOrder));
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
