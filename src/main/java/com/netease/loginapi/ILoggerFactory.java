/*
 * Maps a tag string to a Logger supplied by the implementation.
 */
package com.netease.loginapi;

public interface ILoggerFactory {
    Logger getLogger(String tag);
}
