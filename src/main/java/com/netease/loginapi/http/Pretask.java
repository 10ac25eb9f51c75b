package com.netease.loginapi.http;

import com.netease.loginapi.expose.URSAPI;

/**
 * Work that must be done before a request is sent (e.g. the SDK's init handshake). A pretask that
 * fails throws, and the request is not sent.
 */
public interface Pretask {

    Object execute() throws Exception;

    URSAPI getAPI();
}
