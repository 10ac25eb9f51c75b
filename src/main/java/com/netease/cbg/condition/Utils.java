package com.netease.cbg.condition;

import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.util.Map;

/**
 * Small helpers of the condition views.
 */
public class Utils {

    /** Detaches the view from its current parent (if any) so it can be added elsewhere; returns it. */
    public static View removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /** The map's entries as a JSON object (values as they are, wrapped by JSONObject). */
    public static JSONObject mapToJson(Map<String, ?> map) {
        return map == null ? new JSONObject() : new JSONObject(map);
    }
}
