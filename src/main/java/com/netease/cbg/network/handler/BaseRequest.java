/*
 * Abstract handler that holds a product, a context and a callback, each replaceable through its
 * setter. It leaves subclasses three hooks: adding common URL parameters to a map, testing whether
 * a URL belongs to the service, and handling an ErrorInfo2 with a boolean result.
 */
package com.netease.cbg.network.handler;

import android.content.Context;

import androidx.annotation.Nullable;

import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.util.Map;

public abstract class BaseRequest {

    @Nullable
    protected String product;

    protected Context context;

    protected ProgressNetCallback callback;

    public BaseRequest(String product) {
        this.product = product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCallback(ProgressNetCallback callback) {
        this.callback = callback;
    }

    public abstract void addCommonParams(Map<String, String> urlParams);

    public abstract boolean isCbgUrl(String cbgUrl);

    public abstract boolean handleError(ErrorInfo2 errorInfo);
}
