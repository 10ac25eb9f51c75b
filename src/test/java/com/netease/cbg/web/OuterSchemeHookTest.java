package com.netease.cbg.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.setting.LoginInfo;
import com.netease.cbg.util.UrsAuthLoginHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A web page's link into another app of the config's scheme_auth_info_list: with need_urs_auth=1 and a
 * signed-in URS account the cross-app authorization takes the link (here the app is not installed, so it
 * ends with the install hint); without the flag or without an account the link is left to other handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class OuterSchemeHookTest {
    private JSONObject savedConfig;
    private List<UrsAuthLoginHelper.UrsAuthInfo> cached;
    private List<UrsAuthLoginHelper.UrsAuthInfo> cachedBefore;

    @After
    public void tearDown() {
        LoginInfo.getInstance().rawUrs.setValue(null);
        GlobalManualConfig.getInstance().configJson = savedConfig;
        List<UrsAuthLoginHelper.UrsAuthInfo> before = cachedBefore != null ? cachedBefore
                : new ArrayList<>(GlobalManualConfig.getInstance().schemeAuthInfoList.getList());
        cached.clear();
        cached.addAll(before);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void authorizedAppLinkIsTakenOnlyWithTheFlagAndAnAccount() throws Exception {
        GlobalManualConfig config = GlobalManualConfig.getInstance();
        savedConfig = config.configJson;
        JSONObject app = new JSONObject().put("urs_scheme", "otherapp").put("urs_product_icon", "")
                .put("check_or_append_urs_auth", true).put("urs_product_name", "OtherApp").put("urs_product", "other");
        config.configJson = new JSONObject(savedConfig.toString()).put("scheme_auth_info_list", new JSONArray().put(app));
        // the helper reads the config's list once per process (a test before this one may have read it)
        Field lazy = UrsAuthLoginHelper.class.getDeclaredField("outerSchemeAppInfoListLazy");
        lazy.setAccessible(true);
        Lazy<?> read = (Lazy<?>) lazy.get(null);
        boolean readBefore = read.isInitialized();
        cached = (List<UrsAuthLoginHelper.UrsAuthInfo>) read.getValue();
        cachedBefore = readBefore ? new ArrayList<>(cached) : null;
        if (cached != config.schemeAuthInfoList.getList()) {
            cached.clear();
            cached.addAll(config.schemeAuthInfoList.getList());
        }
        Context context = RuntimeEnvironment.getApplication();

        assertFalse(OuterSchemeHook.authorizeOuterScheme(context, "otherapp://open?need_urs_auth=1"));
        LoginInfo.getInstance().rawUrs.setValue("player@163.com");
        assertFalse(OuterSchemeHook.authorizeOuterScheme(context, "otherapp://open?page=home"));
        assertTrue(OuterSchemeHook.authorizeOuterScheme(context, "otherapp://open?need_urs_auth=1"));
    }
}
