// Starts the stand-in servers of stubs/ on free ports of this machine: the market, URS sign-in, epay and the patch server.
package com.netease.cbg.standin;

import com.netease.cbg.kylin.standin.PatchServer;
import com.netease.cbg.standin.market.MarketServer;
import com.netease.epay.standin.EpayServerStandIn;
import com.netease.urs.standin.UrsSignInServer;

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
}
