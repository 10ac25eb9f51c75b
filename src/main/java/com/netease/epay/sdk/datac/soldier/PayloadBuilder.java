/*
 * Builds the JSON envelope that the uploader posts. A list of event objects is wrapped with fixed
 * cluster and model names, the device id from PacManHelper and the current time in milliseconds.
 * Both public builders return an empty string on any error instead of throwing.
 */
package com.netease.epay.sdk.datac.soldier;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PayloadBuilder {

    public static String getUserName() {
        try {
            // The class is resolved by reflection. When it or the method is absent, the call
            // throws, or the result is not a String, the empty string is returned.
            Class aClass = Class.forName("com.netease.loginapi.NEConfig");
            Method method = aClass.getMethod("getUserName");
            Object result = method.invoke(null);
            if (result instanceof String) {
                return (String) result;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            //do nothing
        }
        return "";
    }

    public static String buildFromJsonStrings(List<String> jsonStrings) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (String str : jsonStrings) {
                // Each string must parse as a JSON object, so one malformed entry makes the whole
                // batch return an empty string.
                jsonArray.put(new JSONObject(str));
            }
            return wrapDataList(jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String wrapDataList(JSONArray dataList) throws JSONException {
        JSONObject event = new JSONObject();
        event.put("clusterName", "epay-app-online");
        // Without a stored id, this is a fresh random UUID for each payload.
        event.put("deviceId", PacManHelper.getDevId());
        event.put("modelName", "wybSDKEventModel");
        event.put("timestamp", System.currentTimeMillis());
        event.put("dataList", dataList);
        return event.toString();
    }

    public static String buildSingle(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jsonObject);
            return wrapDataList(jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
