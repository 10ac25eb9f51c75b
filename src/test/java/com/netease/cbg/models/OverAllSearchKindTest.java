package com.netease.cbg.models;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A search kind handed to the condition page through a Parcel still finds its conditions by
 * identifier, and a related condition stays linked to the one it names, as in the parsed kind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OverAllSearchKindTest {
    @Test
    public void conditionNamedOnlyByIdentifierStaysLinkedAcrossTheParcel() throws Exception {
        OverAllSearchKind kind = OverAllSearchKind.parse(new JSONObject("{\"name\":\"角色\",\"kindid\":\"1\","
                + "\"act\":\"overall_search_role\",\"conditions\":\"["
                + "{\\\"name\\\":\\\"服务器\\\",\\\"type\\\":\\\"server\\\",\\\"identifier\\\":\\\"serverid\\\"},"
                + "{\\\"name\\\":\\\"门派\\\",\\\"type\\\":\\\"school\\\",\\\"keyword\\\":\\\"school\\\","
                + "\\\"relate_identifier\\\":\\\"serverid\\\"}]\"}"));

        Parcel parcel = Parcel.obtain();
        kind.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        OverAllSearchKind read = OverAllSearchKind.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        Condition server = read.getConditions().get(0);
        assertSame(server, read.getConditionByIdentifier("serverid"));
        assertSame(server, read.getConditions().get(1).getRelateCondition());
    }
}
