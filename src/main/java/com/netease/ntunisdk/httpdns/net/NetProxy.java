package com.netease.ntunisdk.httpdns.net;

import com.netease.ntunisdk.httpdns.utils.LogUtil;

public class NetProxy {
	private static final String TAG = "Net_Proxy";

	private static NetProxy mNetproxy;

	private NetProxy() {
	}

	/**
	 * Lazy creation is unsynchronized, so two threads calling at once may each build an instance.
	 */
	public static NetProxy getInstance() {
		if (mNetproxy == null) {
			mNetproxy = new NetProxy();
		}
		return mNetproxy;
	}

	/**
	 * 发送请求
	 * 
	 * @param request
	 */
	public void sendRequest(NetRequest request) {
		LogUtil.i(TAG, "NetProxy [sendRequest]");
		// Runs synchronously: handle receives whatever NetCenter returns, including null, on the
		// calling thread.
		NetResponse response = NetCenter.excute(request);
		request.handle(response);
	}

}
