// Stand-in for China Mobile's carrier login SDK (com.cmic.sso.sdk), which no public registry serves.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the SIM's carrier and the network in use, as the carrier SDK does:
 * operatortype 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 unknown;
 * networktype 1 mobile data, 2 Wi-Fi, 3 both, 0 none.
 */
public class AuthnHelper {

    private static AuthnHelper sInstance;

    public static synchronized AuthnHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AuthnHelper();
        }
        return sInstance;
    }

    public JSONObject getNetworkType(Context context) {
        JSONObject result = new JSONObject();
        try {
            result.put("operatortype", operatorType(context));
            result.put("networktype", networkType(context));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    private static String operatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) {
            return "0";
        }
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "1";
            case "46001": case "46006": case "46009":
                return "2";
            case "46003": case "46005": case "46011":
                return "3";
            default:
                return "0";
        }
    }

    private static String networkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null || cm.getActiveNetwork() == null ? null
                : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "0";
        }
        boolean mobile = caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        boolean wifi = caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        return mobile && wifi ? "3" : mobile ? "1" : wifi ? "2" : "0";
    }
}
