package com.netease.loginapi.expose;

/**
 * A response or value that can tell whether it holds everything it must.
 */
public interface Verifiable {

    boolean vertify();
}
