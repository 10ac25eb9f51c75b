package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The add-card flow's first step: started with pay args it runs as the payment variant. */
@RunWith(RobolectricTestRunner.class)
public class WalletAddCardActivityTest {

    @Test
    public void payArgsShowThePaymentTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletAddCardActivity.class)
                .putExtra("apply_pay_args", new Bundle());
        WalletAddCardActivity activity = Robolectric.buildActivity(WalletAddCardActivity.class, intent).setup().get();

        assertEquals("添加银行卡并支付", activity.getTitle().toString());
    }
}
