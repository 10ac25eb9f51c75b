/*
 * Integer message kinds: zero marks text and one marks image.
 */
package com.netease.ntunisdk.ingamechat.models;

public interface MessageType {

    int MESSAGE_TEXT = 0;
    int MESSAGE_IMAGE = 1;
}
