package com.netease.xyqcbg.net;

import android.os.Bundle;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbgbase.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A list request of an API path of a product (by default the current one) with its arguments;
 * mParams are the arguments, which a list may change before it reloads (e.g. a filter).
 */
public class ApiRequest extends EquipRequest {
    public final HashMap<String, String> mParams;

    public ApiRequest(ProductFactory productFactory, String apiPath, Map<String, String> args) {
        super(productFactory, apiPath, args == null ? new HashMap<String, String>() : args);
        mParams = extraArgs;
    }

    public static ApiRequest create(String apiPath) {
        return create(ProductFactory.getCurrent(), apiPath);
    }

    public static ApiRequest create(String apiPath, Bundle args) {
        return httpGet(ProductFactory.getCurrent(), apiPath, args);
    }

    public static ApiRequest create(ProductFactory productFactory, String apiPath) {
        return new ApiRequest(productFactory, apiPath, null);
    }

    public static ApiRequest httpGet(ProductFactory productFactory, String apiPath, Bundle args) {
        return new ApiRequest(productFactory, apiPath, CbgHttpUtil.instance.bundleToBodyMap(args));
    }

    /** The full URL of an API path of the current product. */
    public static String getUrl(String apiPath) {
        return ProductFactory.getCurrent().getApiClient().getUrl(apiPath);
    }

    /** The full URL of an API path of the current product with the arguments as its query. */
    public static String getUrlWithParams(String apiPath, Bundle params) {
        return StringUtils.appendParams(getUrl(apiPath), CbgHttpUtil.instance.bundleToBodyMap(params));
    }
}
