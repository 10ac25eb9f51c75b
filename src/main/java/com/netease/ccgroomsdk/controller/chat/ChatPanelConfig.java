/*
 * Empty class with no fields or methods; it holds no configuration.
 */
package com.netease.ccgroomsdk.controller.chat;

public class ChatPanelConfig {

}
