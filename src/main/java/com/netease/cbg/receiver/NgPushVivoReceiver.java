/*
 * Handles taps on vivo push notifications. The title and content are read from the clicked message
 * at once. A main-thread task then looks up one string entry in the message's params, parses it as
 * JSON, and passes it to PushMessageHelper for click handling and for tracing tagged "vivo".
 */
package com.netease.cbg.receiver;

import android.content.Context;
import android.util.Log;

import com.netease.cbg.common.PushMessageHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.MainThreadHandler;
import com.netease.inner.pushclient.vivo.MessageReceiver;
import com.vivo.push.model.UPSNotificationMessage;

import java.util.Map;

import org.json.JSONObject;

public class NgPushVivoReceiver extends MessageReceiver {
    // Hotfix hook: when set, a patch may replace the method body
    public static Thunder thunder;

    @Override
    public void onNotificationMessageClicked(final Context context, final UPSNotificationMessage message) {
        if (thunder != null) {
            Class[] paramTypes = {Context.class, UPSNotificationMessage.class};
            if (ThunderUtil.canDrop(new Object[]{context, message}, paramTypes, this, thunder, false, 3486)) {
                ThunderUtil.dropVoid(new Object[]{context, message}, paramTypes, this, thunder, false, 3486);
                return;
            }
        }
        Log.d("ngpush_dev", "vivo message clicked:" + message.toString());
        final String title = message.getTitle();
        // Title and content are captured here as finals for the Runnable, while the params map is
        // read later, inside it.
        final String content = message.getContent();

        MainThreadHandler.getInstance().post(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3485)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3485);
                    return;
                }
                try {
                    Map<String, String> params = message.getParams();
                    // Without that key the tap is neither handled nor traced.
                    if (params.containsKey("")) {
                        String cache = params.get("");
                        // Malformed JSON, or a null params map, throws inside the try and is only
                        // printed, so both handleClick and traceClick are skipped; traceClick runs
                        // only after handleClick returns normally.
                        JSONObject pushDecrypt = new JSONObject(cache);
                        PushMessageHelper.instance.handleClick(context, title, content, pushDecrypt);
                        PushMessageHelper.instance.traceClick(pushDecrypt.toString(), "vivo");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
