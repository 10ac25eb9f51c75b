package com.netease.httpdns.net;

/**
 * 网络请求的回调
 * 
 */
public interface NetResquestImpl {
	/**
	 * 
	 * @param response
	 */
	public void handle(NetResponse response);

}
