package com.netease.loginapi.http;

import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSException;

/**
 * A pretask failed; carries the pretask's api and the error it got.
 */
public class PretaskException extends URSException {

    private final URSAPI api;

    public PretaskException(URSAPI api, URSException cause) {
        super(cause);
        this.api = api;
    }

    public URSAPI getAPI() {
        return api;
    }
}
