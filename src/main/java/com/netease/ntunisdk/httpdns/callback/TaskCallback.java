package com.netease.ntunisdk.httpdns.callback;

import com.netease.ntunisdk.httpdns.Call;
import com.netease.ntunisdk.httpdns.Result;

/**
 * Told when one call of a task has finished, with the HttpDns code, the call and its result.
 */
public interface TaskCallback {
    public void onResult(int code, Call call, Result result);
}
