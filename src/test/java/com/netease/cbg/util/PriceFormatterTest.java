package com.netease.cbg.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Prices typed in yuan become fen; the fee rows show fen as yuan with separators. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PriceFormatterTest {
    @Test
    public void yuanTextIsReadAsFen() {
        assertEquals(1200, PriceFormatter.parse("12"));
        assertEquals(1250, PriceFormatter.parse("12.5"));
        assertEquals(1205, PriceFormatter.parse("12.05"));
        assertEquals(50, PriceFormatter.parse(".5"));
        // more than two decimals, or two dots, is no price
        assertEquals(0, PriceFormatter.parse("12.345"));
        assertEquals(0, PriceFormatter.parse("1.2.3"));
        assertEquals(0, PriceFormatter.parse(""));
    }

    @Test
    public void fenIsShownAsYuanWithSeparators() {
        assertEquals("1,234.56", PriceFormatter.format(123456));
        assertEquals("1,000", PriceFormatter.format(100000));
    }
}
