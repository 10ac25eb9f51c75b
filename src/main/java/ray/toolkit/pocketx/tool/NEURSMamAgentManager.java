package ray.toolkit.pocketx.tool;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.SDKManager;
import com.netease.loginapi.URSUrl;
import com.netease.loginapi.util.Devices;
import com.netease.mam.agent.MamAgent;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * The toolkit's hold on the MAM agent for the network screen: the domains to diagnose (the login
 * host set with NEConfig.setHost, else the login SDK's default hosts), the id shown with a
 * diagnosis and the agent that runs it.
 */
public class NEURSMamAgentManager {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MamAgent getMamAgent() {
        return MamAgent.get();
    }

    public static List<String> getListDomain() {
        List<String> domains = new ArrayList<>();
        if (!TextUtils.isEmpty(NEConfig.getCurrentHost())) {
            domains.add(NEConfig.getCurrentHost());
        } else {
            domains.add(URSUrl.DEFAULT_HOST_NAME);
            domains.add(URSUrl.DEFAULT_BGP_HOST);
        }
        return domains;
    }

    /** The md5 of the device's id (the login SDK's UUID), or "" before the SDK has a context. */
    public static String getMd5UserID() {
        String uuid = Devices.getUUID(SDKManager.getContext());
        if (uuid == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(uuid.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    public void callbackOnUIThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
