package com.netease.cbg.http.cbgapi;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.netease.cbg.models.Equip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The batch put-on-sale price: last price times the discount, rounded up to 10 fen, never under the minimum. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PutOnSalePriceTest {
    @Test
    public void discountedPriceRoundsUpAndKeepsTheMinimum() {
        Equip equip = new Equip();
        equip.last_price = 1234;
        equip.min_onsale_price = 500;
        // 1234 * 0.85 = 1048.9 -> 1048 -> 1050
        assertEquals(1050L, PutOnSaleApi.INSTANCE.calcOnSalePrice(equip, 0.85));
        assertEquals(1234L, PutOnSaleApi.INSTANCE.calcOnSalePrice(equip, 1.0));
        // 1234 * 0.3 = 370 is under the minimum
        assertEquals(500L, PutOnSaleApi.INSTANCE.calcOnSalePrice(equip, 0.3));
    }
}
