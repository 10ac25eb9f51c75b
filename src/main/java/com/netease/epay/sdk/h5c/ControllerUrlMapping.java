/*
 * Base for mappings that link a controller to an H5C page URL by key. getH5cUrl builds a
 * scene-to-URL map from the routes cached in BaseData, keeping only routes whose hitResult is
 * positive, and looks up this mapping's key. Subclasses supply convert and may set an optional
 * pre-action, which callers check with hasBeforeAction before running it.
 */
package com.netease.epay.sdk.h5c;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.H5cRoute;
import com.netease.epay.sdk.controller.BaseController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class ControllerUrlMapping {

    /**
     * url mapping key
     */
    private final String key;
    protected Context context;
    protected PreAction<?> action;

    public interface PreAction<T extends BaseController> {
        void execute(Context context, T controller, JSONObject ctrlData, Runnable onFinish);
    }


    @Keep
    public ControllerUrlMapping(String key) {
        this.key = key;
    }

    /**
     * 获取h5c页面url
     */
    @Keep
    @Nullable
    public String getH5cUrl(@NonNull JSONObject ctrlJson) {
        // The base map is never null, so a key that is not present and an empty route cache both
        // give null; ctrlJson is not read here.
        Map<String, String> mapping = getLocalRouteMapping();
        if (mapping != null) {
            return mapping.get(getUrlMappingKey());
        }
        return null;
    }

    /**
     * 获取关联交易信息体
     *
     * @param ctrlJson 用户动作信息体
     * @return 关联交易信息体
     */
    @Keep
    @NonNull
    public abstract JSONObject convert(JSONObject ctrlJson);

    /**
     * 获取本地缓存路由映射配置
     */
    @Keep
    protected Map<String, String> getLocalRouteMapping() {
        Map<String, String> map = new HashMap<>();
        List<H5cRoute> routes = BaseData.h5cRoutes;
        if (routes != null) {
            for (H5cRoute route : routes) {
                // Routes with hitResult of zero or below are skipped; if two qualifying routes
                // share a scene, the later one in the list wins.
                if (route.hitResult > 0) {
                    map.put(route.scene, route.h5Url);
                }
            }
        }
        return map;
    }

    public boolean hasBeforeAction() {
        return action != null;
    }

    public void attachContext(Context context) {
        this.context = context;
    }

    /**
     * The cast is unchecked, so the caller chooses T and nothing here verifies it.
     */
    public <T extends BaseController> PreAction<T> getAction() {
        return (PreAction<T>) action;
    }

    public String getUrlMappingKey() {
        return this.key;
    }


}
