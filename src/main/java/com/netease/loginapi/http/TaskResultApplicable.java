package com.netease.loginapi.http;

import com.netease.loginapi.expose.URSAPI;

/**
 * Request data that takes in the result of a pretask before it is sent.
 */
public interface TaskResultApplicable {

    void applyTaskResult(URSAPI api, Object result);
}
