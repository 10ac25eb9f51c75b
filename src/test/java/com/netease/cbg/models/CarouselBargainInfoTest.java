package com.netease.cbg.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A bargain message of the profile carousel keeps every field when it travels through a Parcel,
 * as it does inside an Intent or saved state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarouselBargainInfoTest {
    @Test
    public void filledMessageSurvivesTheParcel() {
        CarouselBargainInfo info = new CarouselBargainInfo();
        info.setReplied(true);
        info.setRebargain_price(8800);
        info.setFrom_user("u100");
        info.setFrom_nickname("逍遥生");
        info.setBargain_price(9000);
        info.setBargain_status(2);
        info.setPay_loc("app");
        info.setCan_respond(true);
        info.setStatus(3);
        info.setMsg_type(1);
        info.setBargainid(42);
        info.setMsgid("m1");
        info.setTitle("还价消息");
        info.setTo_uid(7);
        info.setFrom_uid(8);
        info.setMsg_sn("sn1");

        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CarouselBargainInfo read = CarouselBargainInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertTrue(read.getReplied());
        assertEquals(8800, read.getRebargain_price());
        assertEquals("u100", read.getFrom_user());
        assertEquals("逍遥生", read.getFrom_nickname());
        assertEquals(9000, read.getBargain_price());
        assertEquals(2, read.getBargain_status());
        assertEquals("app", read.getPay_loc());
        assertFalse(read.getTry_get_similar_equip());
        assertTrue(read.getCan_respond());
        assertFalse(read.getNew_msg());
        assertEquals(3, read.getStatus());
        assertEquals(1, read.getMsg_type());
        assertEquals(42, read.getBargainid());
        assertEquals("m1", read.getMsgid());
        assertEquals("还价消息", read.getTitle());
        assertEquals(7, read.getTo_uid());
        assertEquals(8, read.getFrom_uid());
        assertEquals("sn1", read.getMsg_sn());
    }
}
