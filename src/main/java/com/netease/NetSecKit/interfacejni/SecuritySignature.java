/*
 * Forwards white-box and security signing requests to the NativeSecurityApi obtained from
 * SecurityProvider. Each call holds the SecruityInfo.class lock shared with the other wrappers, so
 * signing never overlaps their native calls, and results are returned untrimmed.
 */
package com.netease.NetSecKit.interfacejni;

import android.content.Context;

import com.netease.NetSecKit.core.SecurityProvider;
import com.netease.NetSecKit.core.api.NativeSecurityApi;

public class SecuritySignature {
	// SecurityProvider成员
	SecurityProvider provider = null;
	// 创建NativeSecurityApi成员并初始化为null
	NativeSecurityApi nSuityApi = null;
	// 构造函数
	public SecuritySignature(Context context) {
		provider = SecurityProvider.getInstance(context);
		// 判断provider是否为null
		if (provider != null) {
			// 获取NativeSecurityApi实例
			nSuityApi = provider.getNativeApi();
		}
	}

	// 白盒签名
	public String whiteBoxSign(String sParam) {
		synchronized(SecruityInfo.class){
			return nSuityApi.whiteBoxSign(sParam);
		}
	}

	// 安全签名
	public String securitySign(String sParam) {
		synchronized(SecruityInfo.class){
			return nSuityApi.securitySign(sParam);
		}
	}
}
