/*
 * Exposes white-box encryption and decryption of strings, and of byte arrays bridged through
 * Base64, via the NativeSecurityApi taken from SecurityProvider at construction. Byte input is
 * Base64-encoded before encryption, and decrypted output is Base64-decoded, in the same way as
 * SecruityInfo. Calls lock on SecruityInfo.class rather than on this class, so they are serialized
 * with the other wrappers; unlike SecruityInfo, native results are returned untrimmed.
 */
package com.netease.NetSecKit.interfacejni;

import android.content.Context;
import android.util.Base64;

import com.netease.NetSecKit.core.SecurityProvider;
import com.netease.NetSecKit.core.api.NativeSecurityApi;

public class SecurityCipher {
	// SecurityProvider成员
	SecurityProvider provider = null;
	// 创建NativeSecurityApi成员并初始化为null
	NativeSecurityApi nCipherApi = null;
	// 构造函数
	public SecurityCipher(Context context) {
		provider = SecurityProvider.getInstance(context);
		// 判断provider是否为null
		if (provider != null) {
			// 获取NativeSecurityApi实例
			nCipherApi = provider.getNativeApi();
		}
	}

	public static byte[] decode(String base64str) {
		return Base64.decode(base64str.getBytes(), Base64.DEFAULT);
	}

	public static String encode(byte[] binaryData) {
		return new String(Base64.encode(binaryData, Base64.DEFAULT));
	}

	// 解密传进来的值
	public byte[] getWBDecryptBuffer(String sParam) {
		String returnValString = getWBDecryptString(sParam);
		// DEFAULT decoding tolerates the line breaks that encode adds, so a value encrypted
		// through getWBEncryptBuffer can be read back here.
		return decode(returnValString);
	}

	// 解密传进来的值
	public String getWBDecryptString(String sParam) {
		synchronized(SecruityInfo.class){
			return nCipherApi.wbDecryptString(sParam);
		}
	}

	// 将传进来的值加密
	public String getWBEncryptBuffer(byte[] bParam) {
		return getWBEncryptString(encode(bParam));
	}

	// 将传进来的值加密
	public String getWBEncryptString(String sParam) {
		synchronized(SecruityInfo.class){
			return nCipherApi.wbEncryptString(sParam);
		}
	}
}
