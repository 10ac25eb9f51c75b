package com.netease.ntunisdk.httpdns.net;

/**
 * 网络请求响应
 * 
 * 
 */

public interface NetResponseHandler {

	/**
	 * 网络请求响应
	 * 
	 * @param code
	 * @param response
	 */
	public void onHandle(int code, String response);

}
