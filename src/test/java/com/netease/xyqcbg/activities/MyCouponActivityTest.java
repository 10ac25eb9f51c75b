package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.netease.cbg.common.AccountManager;
import com.netease.cbg.models.Server;
import com.netease.cbg.setting.LoginInfo;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.model.LoginRole;
import com.netease.xyqcbg.model.Role;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "我的优惠券" of the "我的" tab: for a logged-in role the page asks the user data and shows its coupon numbers. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {

    @Test
    public void myCouponsShowTheUserDatasCoupons() throws Exception {
        try (CgiServer server = new CgiServer().answer("get_user_data",
                "{\"status_code\":\"OK\",\"coupon_total_num\":3,\"will_expire_coupon_num\":1}")) {
            LoginInfo.getInstance().rawUrs.setValue("tester@163.com");
            Role role = new Role();
            role.roleid = "10086";
            AccountManager.getInstance().saveLoginRole("xyq", new LoginRole(role, new Server(1, "紫禁城")));

            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCouponActivity.class);
            MyCouponActivity activity = Robolectric.buildActivity(MyCouponActivity.class, intent).setup().get();
            TextView message = activity.findViewById(R.id.tv_page_message);
            for (int i = 0; i < 250 && !message.getText().toString().startsWith("优惠券 3"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertTrue(server.asked.toString(), server.askedFor("get_user_data") != null);
            assertEquals("优惠券 3 张\n即将过期 1 张", message.getText().toString());
        } finally {
            AccountManager.getInstance().clearSession();
        }
    }
}
