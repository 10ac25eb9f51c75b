package com.netease.xyqcbg.net;

import com.netease.cbg.network.CbgHttpRequest;

import java.util.Map;

/**
 * Told once every request of a MultiRequestUtil batch has finished, with each request's result.
 */
public interface MultiRequestCallback {
    void onComplete(Map<CbgHttpRequest, RequestResult> results);
}
