package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The add-card flow's second step: a credit card (known from the card number) shows the expiry and
 * CVV2 fields and is not signed without its expiry date.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletAddCardStep2ActivityTest {

    @Test
    public void creditCardAsksForExpiryDate() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletAddCardStep2Activity.class)
                .putExtra("card_no", "6225880000000000")
                .putExtra("card_holder_name", "张三")
                .putExtra("card_info", "{\"bankId\":\"CMB\",\"bankName\":\"招商银行\",\"bankStyleId\":\"1\","
                        + "\"cardType\":\"credit\",\"cardTypeName\":\"信用卡\"}");
        WalletAddCardStep2Activity activity = Robolectric.buildActivity(WalletAddCardStep2Activity.class, intent).setup().get();

        assertEquals("招商银行 信用卡", ((TextView) activity.findViewById(R.id.txt_card_info)).getText().toString());
        assertEquals("张三", ((TextView) activity.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_credit_con).getVisibility());

        ((EditText) activity.findViewById(R.id.edit_txt_cert_no)).setText("110101199001011234");
        ((EditText) activity.findViewById(R.id.edit_txt_mobile)).setText("13812345678");
        ((EditText) activity.findViewById(R.id.edit_txt_cvv2)).setText("123");
        activity.findViewById(R.id.btn_apply_add_card).performClick();
        assertEquals("信用卡有效期不能为空", latestToast());
    }

    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }
}
