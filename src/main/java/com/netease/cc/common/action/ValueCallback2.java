/*
 * Callback that receives either a typed value or a text message.
 */
package com.netease.cc.common.action;

public interface ValueCallback2<T> {
	void onValue(T t);
	void onMessage(String s);
}
