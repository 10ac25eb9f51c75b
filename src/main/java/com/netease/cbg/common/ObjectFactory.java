package com.netease.cbg.common;

/**
 * Builds an object on demand, e.g. a game's data manager chosen by its channel (GameAutoConfig).
 */
public interface ObjectFactory {
    Object create();
}
