// Starts the stand-in servers of stubs/ on free ports of this machine: the market, URS sign-in, epay and the patch server.
package com.netease.cbg.standin;

import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.kylin.standin.PatchServer;
import com.netease.cbg.standin.market.MarketServer;
import com.netease.epay.standin.EpayServerStandIn;
import com.netease.urs.standin.UrsSignInServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/** The four stand-in servers, started together; the start and the tests use the same. */
public class StandIns {
    public final MarketServer market;
    public final UrsSignInServer urs;
    public final EpayServerStandIn epay;
    public final PatchServer patch;

    public StandIns() throws Exception {
        market = new MarketServer().start();
        JSONObject account = market.data().getJSONObject("account");
        urs = new UrsSignInServer().addAccount(account.getString("urs"), account.getString("password")).start();
        epay = new EpayServerStandIn().start();
        patch = new PatchServer(new File("target/patch/patch.jar"), 3, 42);
        patch.start();
        System.out.println("Stand-ins: market " + market.url() + ", URS " + urs.host() + ", epay " + epay.url()
                + ", patches " + patch.getRootUrl());
    }

    public void stop() throws Exception {
        market.stop();
        urs.stop();
        epay.stop();
        patch.stop();
    }

    /**
     * Points the bundled global config's game centre page ("game_center_android_url") at the market's game centre
     * and its patch root ("root_url_android", which KylinPatchManager hands to the patch loader) at the patch server.
     */
    public void pointGlobalConfig() throws JSONException {
        JSONObject global = GlobalManualConfig.getInstance().configJson;
        global.put("game_center_android_url", market.url() + "/game_center/home");
        global.put("root_url_android", patch.getRootUrl());
    }
}
