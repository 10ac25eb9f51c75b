package com.netease.xyqcbg.statis.action;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The scan action an equip list hands to the detail page keeps its params through a Parcel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanActionTest {
    @Test
    public void paramsSurviveTheParcelToTheDetailPage() {
        ScanAction action = new ScanAction("equip_list", "列表").copy()
                .withPosition(3).withTag("hot").setKeyword("灵饰")
                .putParam("list_kind", "27");

        Parcel parcel = Parcel.obtain();
        action.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ScanAction read = ScanAction.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        Map<String, String> params = read.toParams();
        assertEquals("equip_list", params.get("view_loc"));
        assertEquals("3", params.get("position"));
        assertEquals("hot", params.get("tag"));
        assertEquals("灵饰", params.get("keyword"));
        assertEquals("27", params.get("list_kind"));
    }
}
