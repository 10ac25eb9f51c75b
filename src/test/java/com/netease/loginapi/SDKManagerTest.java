package com.netease.loginapi;

import static org.junit.Assert.assertSame;

import com.netease.loginapi.expose.SDKInitException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {

    /** A product destroyed through the factory can be created again, and then reads the new config. */
    @Test
    public void destroyedProductCanBeCreatedAgain() {
        create(config());
        NELoginAPIFactory.destroy("p63");
        NEConfig again = config();
        create(again);
        assertSame(again, SDKManager.obtain("p63").getConfig());
    }

    private static NEConfig config() {
        return new NEConfig.NEConfigBuilder().product("p63").ursServerPublicKey("pk").ursClientPrivateKey("sk").build();
    }

    /** Creates the SDK; a failure of its later steps (native library, key) leaves the config set. */
    private static void create(NEConfig config) {
        try {
            NELoginAPIFactory.createAPI(RuntimeEnvironment.getApplication(), false, config);
        } catch (SDKInitException ignored) {
        }
    }
}
