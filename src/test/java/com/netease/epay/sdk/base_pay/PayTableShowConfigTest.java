package com.netease.epay.sdk.base_pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base_pay.model.Deduction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

/** The cashier's pay table takes the order's marked promotion and red packet off what is paid, and titles the discount. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PayTableShowConfigTest {

    @After
    public void tearDown() {
        PayData.resetData();
        BaseData.originalAmount = BigDecimal.ZERO;
    }

    @Test
    public void markedDiscountsLowerTheAmountPaid() {
        BaseData.originalAmount = new BigDecimal("10.00");
        PayData.deduction = new Gson().fromJson("{\"hasDeduction\":true,"
                + "\"promotionInfo\":{\"promotions\":[{\"promotionId\":\"p1\",\"promotionType\":\"FIXED\",\"promotionAmount\":\"3.00\",\"isMark\":true}]},"
                + "\"hongbaoInfo\":{\"hongbaos\":[{\"hongbaoId\":\"h1\",\"hongbaoAmount\":\"2.00\",\"isMark\":true},"
                + "{\"hongbaoId\":\"h2\",\"hongbaoAmount\":\"1.00\",\"isMark\":false}]}}", Deduction.class);
        PayTableShowConfigHelper.Params params = new PayTableShowConfigHelper.Params();
        params.activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        PayTableShowConfigHelper.calculate(params);

        assertEquals(new BigDecimal("5.00"), params.config.realPayAmount);
        assertEquals(new BigDecimal("5.00"), params.config.discountAmount);
        assertTrue(params.config.showDiscount && params.config.showOrderAmount);
        assertEquals("立减5.00元", params.config.discountDesc);
        assertEquals("[\"h1\"]", PayConstants.getSelectedRedPaperId().toString());
    }

    @Test
    public void aMarkedPromotionWithoutAmountTakesNothingOff() {
        BaseData.originalAmount = new BigDecimal("10.00");
        PayData.deduction = new Gson().fromJson("{\"hasDeduction\":true,"
                + "\"promotionInfo\":{\"promotions\":[{\"promotionId\":\"p1\",\"promotionType\":\"FIXED\",\"isMark\":true}]}}", Deduction.class);
        PayTableShowConfigHelper.Params params = new PayTableShowConfigHelper.Params();
        params.activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        PayTableShowConfigHelper.calculate(params);

        assertEquals(new BigDecimal("10.00"), params.config.realPayAmount);
    }
}
