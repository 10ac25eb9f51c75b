package com.netease.cbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.netease.cbg.R;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.models.CbgLoginOptions;
import com.netease.cbg.models.Server;
import com.netease.cbg.setting.LoginInfo;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.callback.SelectCallback;
import com.netease.xyqcbg.common.LoginFlow;
import com.netease.cbg.common.ProductFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The login flow's role step: the role typed on the chosen server is signed in with chose_role and the flow is ready. */
@RunWith(RobolectricTestRunner.class)
public class ChoseRoleActivityTest {

    @Test
    public void loginFlowSignsInTheChosenRole() throws Exception {
        try (CgiServer server = new CgiServer()
                .answer("chose_role", "{\"status_code\":\"OK\",\"role_data\":{\"roleid\":\"20001\",\"nickname\":\"剑侠客\"}}")) {
            AccountManager.getInstance().clearSession();
            LoginInfo.getInstance().rawUrs.setValue("tester@163.com");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            boolean[] ready = {false};
            LoginFlow flow = new LoginFlow(host, ProductFactory.forProduct("xyq"));
            flow.start(new CbgLoginOptions().setServer(new Server(3, "紫禁城")), new SelectCallback() {
                @Override
                public void onSelectStart() {
                    ready[0] = true;
                }
            });
            ShadowActivity.IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
            assertEquals(ChoseRoleActivity.class.getName(), opened.intent.getComponent().getClassName());

            ChoseRoleActivity page = Robolectric.buildActivity(ChoseRoleActivity.class, opened.intent).setup().get();
            LinearLayout items = page.findViewById(R.id.layout_page_items);
            ((EditText) items.getChildAt(items.getChildCount() - 1)).setText("20001");
            page.findViewById(R.id.btn_page_action).performClick();
            for (int i = 0; i < 250 && !page.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            String asked = server.askedFor("chose_role");
            assertTrue(asked, asked.contains("roleid=20001") && asked.contains("obj_serverid=3"));
            assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
            Intent result = shadowOf(page).getResultIntent();
            assertEquals("20001", result.getStringExtra("role"));
            assertEquals("剑侠客", AccountManager.getInstance().getLoginRole("xyq").role.nickname);

            flow.onActivityResult(opened.requestCode, Activity.RESULT_OK, result);
            assertTrue(ready[0]);
        } finally {
            AccountManager.getInstance().clearSession();
        }
    }
}
