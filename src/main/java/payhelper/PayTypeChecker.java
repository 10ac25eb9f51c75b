package payhelper;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Checks the payType of the app's appParam for a pre-authorised payment. */
public class PayTypeChecker {
    public static boolean isLegal(String appParam) {
        if (TextUtils.isEmpty(appParam)) {
            return false;
        }
        try {
            return "preAuth".equals(new JSONObject(appParam).optString("payType"));
        } catch (JSONException e) {
            return false;
        }
    }
}
