package com.netease.ccgroomsdk.activity.gift.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.netease.ccgroomsdk.activity.gift.effect.GiftOptionParser;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The gift panel's quantity options: each amount shows the description of the option it reaches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftModelOptionsTest {
    @Test
    public void amountShowsTheDescriptionOfTheHighestOptionItReaches() throws Exception {
        GiftModel gift = new GiftModel();
        gift.setOptions(new JSONArray("[1,10,99]"));
        gift.setOptionsDesc(new String[]{"一心一意", "十全十美", "长长久久"});

        assertArrayEquals(new int[]{1, 10, 99}, gift.getOptions());
        assertEquals("十全十美", gift.getOptionDesc(50));
        assertEquals("长长久久", gift.getOptionDesc(99));
        assertNull(gift.getOptionDesc(0));
    }

    @Test
    public void giftIsLimitedOnlyInTheListedGameTypes() throws Exception {
        GiftModel gift = new GiftModel();
        gift.setLimitGameTypes(new JSONArray("[3,7]"));

        assertTrue(gift.isLimit(7));
        assertFalse(gift.isLimit(5));
    }

    @Test
    public void newLimitGameTypesReplaceTheOnesAskedBefore() throws Exception {
        GiftModel gift = new GiftModel();
        gift.setLimitGameTypes(new JSONArray("[3,7]"));
        assertTrue(gift.isLimit(7));

        gift.setLimitGameTypes(new JSONArray("[5]"));
        assertTrue(gift.isLimit(5));
        assertFalse(gift.isLimit(7));
    }

    @Test
    public void aPackageGiftOwnedBelowEveryOptionSendsTheCountOwned() throws Exception {
        GiftModel gift = new GiftModel();
        gift.cn = 3;
        gift.setOptions(new JSONArray("[10,99]"));

        assertEquals(3, GiftOptionParser.resolveOption(true, gift, 10));
    }
}
