// Starts the stand-in servers of stubs/ on free ports of this machine: the market, URS sign-in, epay and the patch server.
package com.netease.cbg.standin;

import android.content.Context;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.config.ProductConfig;
import com.netease.cbg.helper.AppVersionHelper;
import com.netease.cbg.kylin.standin.PatchServer;
import com.netease.cbg.standin.market.MarketServer;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.standin.EpayServerStandIn;
import com.netease.loginapi.NEConfig;
import com.netease.urs.standin.UrsSignInServer;
import com.netease.xyqcbg.config.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Field;

/** The four stand-in servers, started together; the start and the tests use the same. */
public class StandIns {
    public final MarketServer market;
    public final UrsSignInServer urs;
    public final EpayServerStandIn epay;
    public final PatchServer patch;
    // held here: GameContext keeps its instances only weakly, and a new one would read the bundled roots again
    private GameContext xyq;

    public StandIns() throws Exception {
        market = new MarketServer().start();
        JSONObject account = market.data().getJSONObject("account");
        urs = new UrsSignInServer().addAccount(account.getString("urs"), account.getString("password")).start();
        account.put("urs_host", urs.host());
        epay = new EpayServerStandIn().start();
        patch = new PatchServer(new File("target/patch/patch.jar"), 3, 42);
        patch.start();
        System.out.println("Stand-ins: market " + market.url() + ", URS " + urs.host() + ", epay " + epay.url()
                + ", patches " + patch.getRootUrl());
    }

    /**
     * Points the started app at the stand-ins through its own config and settings: the roots the bundled configs
     * give (the XYQ product's cgi root "root_url_android/app2-cgi-bin" and its app-api root, its equip page and
     * 藏宝阁精灵 addresses "eid_share_url" and "sprite_url", the global
     * "cgi_root_url_android" with its host), the URS SDK's host, the epay SDK's address, the XYQ patch root setting
     * (key_patch_root_url), the update check "check_android_update_url2" (AppVersionHelper set the checker's url from
     * the bundled one as the app started: set again), and the global config's game centre, patch and static-file
     * update roots (pointGlobalConfig).
     */
    public void pointApp(Context context) throws ReflectiveOperationException, JSONException {
        xyq = ProductFactory.forProduct("xyq");
        ProductConfig product = xyq.getBaseConfig();
        product.cgiRootUrlAndroid = market.url() + "/app2-cgi-bin";
        set(ProductConfig.class, product, "rootUrlAndroid", market.url());
        for (String page : new String[]{"eid_share_url", "sprite_url"}) { // the market's pages, on the bundled host
            product.configJson.put(page, product.configJson.getString(page).replaceFirst("^https?://[^/]+", market.url()));
        }
        GlobalManualConfig global = GlobalManualConfig.getInstance();
        global.cgiRootUrl = market.url() + "/cgi";
        set(GlobalManualConfig.class, global, "cgiHostUrl", market.url());
        set(GlobalManualConfig.class, global, "checkUpdateUrl", market.url() + "/cgi/app/android_check_update");
        AppVersionHelper.INSTANCE.appendUpgradeUrl();
        NEConfig.setHost(urs.host());
        NEConfig.setUseHTTPS(false);
        SdkConfig.setEpaySdkUrl(context, epay.url());
        AppSettings.getInstance().patchRootUrl.setValue(patch.getRootUrl());
        pointGlobalConfig();
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    public void stop() throws Exception {
        market.stop();
        urs.stop();
        epay.stop();
        patch.stop();
    }

    /**
     * Points the bundled global config's game centre page ("game_center_android_url") at the market's game centre
     * and its patch root ("root_url_android", which KylinPatchManager hands to the patch loader) at the patch server,
     * and its static-file update root ("file_update_root_url_android", AppConfigManager's) at the market's /static,
     * and the tracker's event uploads ("trace_url", on the bundled host) at the market, which accepts them.
     */
    public void pointGlobalConfig() throws JSONException {
        JSONObject global = GlobalManualConfig.getInstance().configJson;
        global.put("game_center_android_url", market.url() + "/game_center/home");
        global.put("root_url_android", patch.getRootUrl());
        global.put("file_update_root_url_android", market.url() + "/static");
        global.put("trace_url", global.getString("trace_url").replaceFirst("^https?://[^/]+", market.url()));
    }
}
