package com.netease.loginapi.library;

/**
 * A response that hands the app (or the js bridge) a data object of its own instead of itself.
 */
public interface Exposed {

    Object getExposedData(boolean forJs);
}
