package com.netease.httpdns.callback;

import com.netease.httpdns.Call;
import com.netease.httpdns.Result;

/**
 * Reports a Call's completion with a status code and its Result.
 */
public interface TaskCallback {
    public void onResult(int code, Call call, Result result);
}
