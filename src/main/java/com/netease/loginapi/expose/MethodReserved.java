package com.netease.loginapi.expose;

/**
 * Marker for SDK types whose public methods are kept as they are (called by the app).
 */
public interface MethodReserved {
}
