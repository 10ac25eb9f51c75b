package com.netease.ccgroomsdk.activity.browser.js;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.controller.login.LoginController;
import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The js bridge calls of the live room's web pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebHelperTest {

    @Before
    public void setUp() {
        CCGRoomSDKMgr.mContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        UserInfoController.release();
        LoginController.release();
    }

    @Test
    public void getUserStatusGivesTheStoredCcidNotTheSessionToken() throws Exception {
        // A user logged in before the app restarted: the session and the login data are in storage.
        UserInfoHelper.saveSession("1001", "eid", "123456", "urs@163.com");
        UserInfoHelper.saveLoginData("{\"token\":\"secret-token\"}");
        UserInfoController.release();
        Field loggedIn = LoginController.class.getDeclaredField("loggedIn");
        loggedIn.setAccessible(true);
        loggedIn.setBoolean(LoginController.getInstance(), true);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebHelper helper = new WebHelper(activity, new WebView(activity));
        final String[] result = new String[1];
        helper.getUserStatus("{}", data -> result[0] = data);
        EventBus.getDefault().unregister(helper);

        JSONObject data = new JSONObject(result[0]).getJSONObject("data");
        assertEquals("1001", data.getString("uid"));
        assertEquals("123456", data.getString("ccid"));
    }
}
