package com.netease.loginapi.expose;

/**
 * Marker for SDK types whose names and members are kept as they are (exported or read by reflection).
 */
public interface Reserved {
}
