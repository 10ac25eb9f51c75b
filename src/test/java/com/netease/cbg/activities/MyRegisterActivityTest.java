package com.netease.cbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.xyqcbg.CgiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * 我的登记 as the me page and the publish tab open it: it lists the user's registrations; 登记商品 lists the
 * roles to register from, and a confirmed role is registered.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRegisterActivityTest {

    @Test
    public void listsTheRegistrationsAndRegistersAChosenRole() throws Exception {
        try (CgiServer server = new CgiServer()
                .answer("get_register_list", "{\"status_code\":\"OK\",\"register_list\":[{\"equip_name\":\"逐月\","
                        + "\"area_name\":\"东南区\",\"server_name\":\"紫禁城\",\"status_desc\":\"待上架\"}]}")
                .answer("get_register_roles", "{\"status_code\":\"OK\",\"roles\":[{\"nickname\":\"剑侠客\",\"roleid\":\"1001\","
                        + "\"serverid\":12,\"area_name\":\"东南区\",\"server_name\":\"紫禁城\"}]}")) {
            Activity me = Robolectric.buildActivity(Activity.class).setup().get();
            MyRegisterActivity.start(me, "登记商品", "register_list", 2);
            MyRegisterActivity list = Robolectric.buildActivity(MyRegisterActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
            ViewGroup rows = list.findViewById(R.id.layout_page_items);
            waitFor(() -> rows.getChildCount() > 0);
            assertEquals("登记商品", list.getTitle().toString());
            assertEquals("逐月：东南区-紫禁城  待上架", ((TextView) rows.getChildAt(0)).getText().toString());

            list.findViewById(R.id.btn_page_action).performClick();
            ChooseRegisterRoleActivity choose = Robolectric.buildActivity(ChooseRegisterRoleActivity.class,
                    shadowOf(list).getNextStartedActivity()).setup().get();
            ViewGroup roles = choose.findViewById(R.id.layout_page_items);
            waitFor(() -> roles.getChildCount() > 0);
            assertEquals("剑侠客：东南区-紫禁城", ((TextView) roles.getChildAt(0)).getText().toString());
            roles.getChildAt(0).performClick();
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            waitFor(choose::isFinishing);
            String registered = server.askedFor("register");
            assertTrue(registered, registered.contains("roleid=1001") && registered.contains("serverid=12")
                    && registered.contains("register_type=equip"));
            assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        }
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("not in time", done.getAsBoolean());
    }
}
