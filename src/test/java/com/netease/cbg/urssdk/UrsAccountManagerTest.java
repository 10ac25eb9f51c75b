package com.netease.cbg.urssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.cbg.urssdk.ui.activity.UrsLoginActivity;
import com.netease.loginapi.expose.vo.LoginOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * A login after an account has signed in before: the login screen (UrsLoginActivity, as
 * startLoginActivity opens it) starts on its stored-accounts destination, which lists the account,
 * and picking it hands it to the app's callback and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UrsAccountManagerTest {

    private UrsAccountInfo chosen;

    @Before
    public void setUp() throws Exception {
        resetLoginState();
    }

    @After
    public void tearDown() throws Exception {
        resetLoginState();
    }

    // the login manager and the account store are one per process: start without the other tests' state
    private static void resetLoginState() throws Exception {
        java.lang.reflect.Field initialized = UrsLoginManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(UrsLoginManager.getInstance(), false);
        UrsAccountStore.getInstance(RuntimeEnvironment.getApplication()).reset();
    }

    @Test
    public void aStoredAccountIsOfferedAndPickingItSignsIn() {
        Application app = RuntimeEnvironment.getApplication();
        UrsLoginManager.getInstance().init(app, new UrsLoginManager.LoginConfig()
                .setProduct("cbg").setServerPublicKey("server-public-key").setClientPrivateKey("client-private-key"));
        UrsLoginManager.getInstance().onLoginSuccess(new UrsAccountInfo("player@163.com", LoginOptions.AccountType.EMAIL));
        UrsLoginManager.getInstance().startLoginActivity(null, LoginOptions.AccountType.EMAIL, new UrsLoginManager.DefaultLoginCallback() {
            @Override
            public void onSuccess(UrsAccountInfo data) {
                chosen = data;
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UrsLoginActivity.class.getName(), started.getComponent().getClassName());
        UrsLoginActivity activity = Robolectric.buildActivity(UrsLoginActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.lv_accounts);
        assertEquals("the stored account and the add-account row", 2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("player@163.com", ((TextView) row.findViewById(R.id.tv_urs)).getText().toString());

        list.performItemClick(row, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("player@163.com", chosen.getAccount());
        assertTrue(activity.isFinishing());
    }
}
