/*
 * Gives callers string and byte-array encryption and decryption for exchange with a server, plus
 * check-value, fingerprint and mobile-data reads, all delegated to the NativeSecurityApi obtained
 * from SecurityProvider at construction. Byte arrays are bridged through Base64: outgoing buffers
 * are encoded and then encrypted as strings, and decrypted strings are Base64-decoded back to
 * bytes. Every native call holds the SecruityInfo.class lock, which SecurityCipher,
 * SecuritySignature and SecurityStore also use, so calls from all four classes are serialized.
 * Non-empty native results are trimmed before return.
 */
package com.netease.NetSecKit.interfacejni;

import android.content.Context;
import android.util.Base64;

import com.netease.NetSecKit.core.SecurityProvider;
import com.netease.NetSecKit.core.api.NativeSecurityApi;

import java.io.UnsupportedEncodingException;

public class SecruityInfo {

	// SecurityProvider成员
	SecurityProvider provider = null;
	// 创建NativeSecurityApi成员并初始化为null
	NativeSecurityApi nSecurityApi = null;
	// 构造函数
	public SecruityInfo(Context context) {
		provider = SecurityProvider.getInstance(context);
		// 判断provider是否为null
		if (provider != null) {
			// 获取NativeSecurityApi实例
			nSecurityApi = provider.getNativeApi();
		}
	}

	private static String toString(byte[] data) {
		// A null input maps to null; UTF-8 is a charset every Java runtime must support.
		if (data == null) {
			return null;
		}

		try {
			return new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	private static byte[] toByteArray(String s) {
		if (s == null) {
			return null;
		} else {
			// getBytes() uses the platform default charset, unlike toString above, which decodes
			// as UTF-8.
			return s.getBytes();
		}
	}

	public static byte[] decode(String base64str) {
		// Base64.DEFAULT decoding accepts line breaks in the input; a null string throws on
		// getBytes.
		return Base64.decode(base64str.getBytes(), Base64.DEFAULT);
	}

	public static String encode(byte[] binaryData) {
		// DEFAULT encoding wraps lines at 76 characters and ends with a newline.
		return new String(Base64.encode(binaryData, Base64.DEFAULT));
	}

	// 从服务端解密传过来的buffer
	public byte[] decryptBufferFromServer(String sParam) {
		String returnValString = decryptStringFromServer(sParam);
		// The decrypted text must be valid Base64, otherwise decode throws
		// IllegalArgumentException.
		return decode(returnValString); 
	}

	// 从服务端解密传过来的String
	public String decryptStringFromServer(String sParam) {
		synchronized(SecruityInfo.class){
			String jResult = nSecurityApi.decryptString(sParam);
			// An empty result is returned untouched, and a non-empty one loses leading and
			// trailing whitespace, so " abc\n" becomes "abc"; a null result would throw on
			// length().
			return (jResult.length() != 0) ? jResult.trim() : jResult;
		}
	}

	// 加密后将buffer传送到服务端
	public String encryptBufferToServer(byte[] bParam) {
		// Encoding first means the native layer only sees Base64 text; bytes {0x01, 0x02} become
		// "AQI=\n" before encryption.
		return encryptStringToServer(encode(bParam));
	}

	// 加密后将String传送到服务端
	public String encryptStringToServer(String sParam) {
		synchronized(SecruityInfo.class){
			String jResult = nSecurityApi.encryptString(sParam);
			return (jResult.length() != 0) ? jResult.trim() : jResult;
		}
	}

	// 获取校验值
	public String getCheckValue() {
		synchronized(SecruityInfo.class){
			String jResult = nSecurityApi.getCheckValue();
			return (jResult.length() != 0) ? jResult.trim() : jResult;
		}
	}

	// 获取指纹
	public String getFingerPrint() {
		synchronized(SecruityInfo.class){
			String jResult = nSecurityApi.getFingerPrint();
			return (jResult.length() != 0) ? jResult.trim() : jResult;
		}
	}

	// 获取终端特征
	public String getMobileData() {
		synchronized(SecruityInfo.class){
			String jResult = nSecurityApi.getMobileData();
			return (jResult.length() != 0) ? jResult.trim() : jResult;
		}
	}
}
