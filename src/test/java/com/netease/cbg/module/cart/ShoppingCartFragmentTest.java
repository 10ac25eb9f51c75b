package com.netease.cbg.module.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.netease.cbg.R;
import com.netease.cbg.activities.ContainerActivity;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.models.Server;
import com.netease.cbg.setting.LoginInfo;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.model.LoginRole;
import com.netease.xyqcbg.model.Role;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shopping cart opened from an item page (with a back arrow): when its view is rebuilt, as on
 * the way back from the back stack, the new view gets the page's state and the cart loads again.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartFragmentTest {

    @Test
    public void rebuiltViewIsSetUpAndLoadsTheCartAgain() throws Exception {
        try (CgiServer server = new CgiServer()) {
            server.answer("shopcart", "{\"status_code\":\"OK\",\"orders\":[]}");
            LoginInfo.getInstance().rawUrs.setValue("tester@163.com");
            Role role = new Role();
            role.roleid = "10086";
            AccountManager.getInstance().saveLoginRole("xyq", new LoginRole(role, new Server(1, "紫禁城")));
            Bundle args = new Bundle();
            args.putBoolean("KEY_IS_NEED_RETURN", true);
            args.putString("product", "xyq");
            ContainerActivity.showFragment(RuntimeEnvironment.getApplication(), ShoppingCartFragment.class, args);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
            waitForCartAsked(server, 1);

            FragmentManager fm = activity.getSupportFragmentManager();
            Fragment cart = null;
            for (Fragment f : fm.getFragments()) {
                if (f instanceof ShoppingCartFragment) cart = f;
            }
            fm.beginTransaction().detach(cart).commitNow();
            fm.beginTransaction().attach(cart).commitNow();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(View.GONE, activity.findViewById(R.id.statusBar).getVisibility());
            waitForCartAsked(server, 2);
        } finally {
            AccountManager.getInstance().clearSession();
        }
    }

    private static void waitForCartAsked(CgiServer server, int times) throws InterruptedException {
        for (int i = 0; i < 100 && cartAsked(server) < times; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("cart asked fewer than " + times + " times", cartAsked(server) >= times);
    }

    private static long cartAsked(CgiServer server) {
        return server.asked.stream().filter(q -> q.contains("shopcart")).count();
    }
}
