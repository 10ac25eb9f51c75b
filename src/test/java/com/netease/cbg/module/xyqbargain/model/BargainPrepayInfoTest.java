package com.netease.cbg.module.xyqbargain.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.netease.cbgbase.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A prepaid bargain as the bargain page gets it: its state survives the Parcel to the next screen,
 * and the deposit line of the order names the channel fee of a WeChat/Alipay deposit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BargainPrepayInfoTest {
    @Test
    public void acceptedDepositIsPrepaidAcrossTheParcel() {
        BargainPrepayInfo info = JsonUtils.fromJson("{\"is_avail\":true,\"status\":1,\"is_accepted\":true,"
                + "\"deposit_amount\":5000,\"deposit_order_pay_method\":2,\"nickname\":\"逍遥生\","
                + "\"is_just_prepaid\":true,\"deposit_tip\":\"订金可退\",\"epay_label\":\"网易支付\"}",
                BargainPrepayInfo.class);

        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        BargainPrepayInfo read = BargainPrepayInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertTrue(read.isEffective());
        assertTrue(read.isPrepaid());
        assertTrue(read.isDepositing());
        assertFalse(read.isFinished());
        assertTrue(read.isJustPrepaid());
        assertEquals("逍遥生", read.getNickname());
        assertEquals("订金可退", read.getDepositTip());
        assertEquals("网易支付", read.getEpayLabel());
        assertEquals(5000L, read.getDepositAmount());
        assertEquals("已预付订金（不含微信/支付宝收取的通道费）", read.getDeductionTitle(true));
        assertEquals("已预付订金", read.getDeductionTitle(false));
    }
}
