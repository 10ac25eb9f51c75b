/*
 * Callback receiving a result code together with the Call and its Result.
 */
package com.netease.httpdns.callback;

import com.netease.ntunisdk.httpdns.Call;
import com.netease.ntunisdk.httpdns.Result;

public interface TaskCallback {
    public void onResult(int code, Call call, Result result);
}
