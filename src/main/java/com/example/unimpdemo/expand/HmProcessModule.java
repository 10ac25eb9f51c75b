/*
 * Exposes two methods to uni-app JavaScript through the Weex module bridge: one answers through a
 * callback and one returns its result directly. Both read the "event" key from the options and
 * look it up in the handler map from ModuleRegistry. When a handler is registered, each converts
 * the fastjson options into a Gson JsonObject, passes it to the handler and converts the handler's
 * reply back to fastjson. When no handler matches, each answers {"code":"success"}.
 */
package com.example.unimpdemo.expand;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.IDCUniMPServer;

import registry.ModuleRegistry;

import java.lang.reflect.Field;

public class HmProcessModule extends WXModule {

    String TAG="HmProcessModule";

    /**
     * Runs on the UI thread; when callback is null a matching handler still runs, but nothing
     * reaches the script.
     */
    @JSMethod(uiThread = true)
    public void testAsyncFunc(JSONObject options, JSCallback callback) {
        Log.e(TAG, "testAsyncFunc--" + options);
        String event = options.getString("event");
        if(ModuleRegistry.getHandlers().containsKey(event)) {
            // The options go through a JSON string because the handler takes Gson types while the
            // bridge supplies fastjson objects.
            JsonObject jsonObject = ((EventHandler) ModuleRegistry.getHandlers().get(event))
                    .handle(new JsonParser().parse(options.toJSONString()).getAsJsonObject());
            if (callback != null) {
                String json = jsonObject.toString();
                callback.invoke(JSONObject.parseObject(json));
            }
        }else {
            if (callback != null) {
                JSONObject data = new JSONObject();
                data.put("code", "success");

                // Reads the SDK's private server field; the value is not used further.
                IDCUniMPServer server=null;
                // Any failure here (class or field absent, access refused, wrong type) is printed
                // and swallowed, so the success reply below is still sent.
                try {
                    Class<?> dcUniMPClazz=Class.forName("io.dcloud.feature.sdk.DCUniMPSDK");
                    Field field=dcUniMPClazz.getDeclaredField("mServer");
                    field.setAccessible(true);
                    server=(IDCUniMPServer)field.get(DCUniMPSDK.getInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                }


                callback.invoke(data);
            }
        }

    }

    /**
     * Runs off the UI thread and its return value goes straight back to the calling script, so a
     * matching handler executes synchronously on that thread.
     */
    @JSMethod(uiThread = false)
    public JSONObject testSyncFunc(JSONObject options) {
        Log.e(TAG, "testAsyncFunc--" + options);
        String event = options.getString("event");
        if(ModuleRegistry.getHandlers().containsKey(event)) {
            JsonObject jsonObject = ((EventHandler) ModuleRegistry.getHandlers().get(event))
                    .handle(new JsonParser().parse(options.toJSONString()).getAsJsonObject());
            String json = jsonObject.toString();
            return JSONObject.parseObject(json);
        } else {
            JSONObject data = new JSONObject();
            data.put("code", "success");
            // Reads the SDK's private server field; the value is not used further.
            IDCUniMPServer server=null;
            // As in the async method, a failed lookup is only printed and the success object is
            // still returned.
            try {
                Class<?> dcUniMPClazz=Class.forName("io.dcloud.feature.sdk.DCUniMPSDK");
                Field field=dcUniMPClazz.getDeclaredField("mServer");
                field.setAccessible(true);
                server=(IDCUniMPServer)field.get(DCUniMPSDK.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }
    }
}
