package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.xyqcbg.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Moving an equip to auction shows the equip handed over and asks for a positive starting price
 * before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferAuctionActivityTest {

    @Test
    public void showsEquipAndChecksStartingPrice() throws Exception {
        JSONObject equip = new JSONObject("{\"equip_name\":\"无级别限制项链\",\"server_name\":\"长安城\","
                + "\"collect_num\":12,\"equipid\":7,\"price\":880000}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferAuctionActivity.class)
                .putExtras(TransferAuctionActivity.createArgsFromJson(equip));
        TransferAuctionActivity activity = Robolectric.buildActivity(TransferAuctionActivity.class, intent).setup().get();

        assertEquals("无级别限制项链", ((TextView) activity.findViewById(R.id.txt_equip_name)).getText().toString());
        assertEquals("12人收藏", ((TextView) activity.findViewById(R.id.tv_collect_num)).getText().toString());

        activity.findViewById(R.id.btn_transfer_auction).performClick();
        assertEquals("请输入起拍价格", latestToast());
        ((EditText) activity.findViewById(R.id.put_on_sale_price)).setText("0");
        activity.findViewById(R.id.btn_transfer_auction).performClick();
        assertEquals("价格输入错误，请重新输入", latestToast());
    }

    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }
}
