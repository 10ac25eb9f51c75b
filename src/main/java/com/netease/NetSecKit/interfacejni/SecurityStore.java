/*
 * Maps string keys to byte or string values in native persistent storage through the
 * NativeSecurityApi from SecurityProvider, offering put, get, remove and update operations. Every
 * native call holds the SecruityInfo.class lock shared with the other wrappers. Every byte-array
 * method rejects an empty key, and the put and update methods also reject empty data, returning 3
 * (getByteArray returns null instead). The byte-array methods append the output of xorWithKey to
 * the key; the string methods use the key unchanged. The update methods remove the old entry first
 * and stop with its nonzero code before writing.
 */
package com.netease.NetSecKit.interfacejni;

import android.content.Context;

import com.netease.NetSecKit.core.SecurityProvider;
import com.netease.NetSecKit.core.api.NativeSecurityApi;

public class SecurityStore {
	// SecurityProvider成员
	SecurityProvider provider = null;
	// 创建NativeSecurityApi成员并初始化为null
	NativeSecurityApi nStoreApi = null;

	// 构造函数
	public SecurityStore(Context context) {
		provider = SecurityProvider.getInstance(context);
		// 判断provider是否为null
		if (provider != null) {
			// 获取NativeSecurityApi实例
			nStoreApi = provider.getNativeApi();
		}
	}

	// 向长存储写入结果
	private int writeBytes(String key, byte[] bParam) {
		synchronized(SecruityInfo.class){
			return nStoreApi.putBytes(key, bParam);
		}
	}

	// 使用密钥对字符串进行异或
	private String xorWithKey(String text, String key) {
		// Each character of text is XORed with the key character at the same index modulo the key
		// length, so with key "k" both characters of "ab" are XORed with 'k'.
		char[] tKey = key.toCharArray();
		char[] tA = text.toCharArray();
		int i;
		StringBuffer tValue = new StringBuffer();
		for (i = 0; i < text.length(); i++) {
			tValue.append((char) (tA[i] ^ tKey[i % (tKey.length)]));
		}
		return tValue.toString();
	}

	// 字节数组转换为字符串
	private static String bytesToString(byte[] data) {
		if (data == null) {
			return null;
		}
		// Decodes with the platform default charset, matching stringToBytes; null maps to null.
		return new String(data);
	}

	// 获取字节数组
	private byte[] readBytes(String key) {
		synchronized(SecruityInfo.class){
			return nStoreApi.getBytes(key);
		}
	}

	// 字符串转换为字节数组
	private static byte[] stringToBytes(String s) {
		if (s == null) {
			return null;
		} else {
			return s.getBytes();
		}
	}

	// 从长存储获取字节数组
	public byte[] getByteArray(String sParam) {
		// An empty key yields null without a native call; a null key throws on isEmpty.
		if (sParam.isEmpty()) {
			return null;
		}
		// putByteArray, removeByteArray and updateByteArray adjust the key in the same way, so
		// entries written by one are addressed by the others.
		sParam += xorWithKey("", "");
		return readBytes(sParam);
	}

	// 从长存储获取String
	public String getString(String sParam) {
		// No empty-key check and no key adjustment here; a null result from the native read stays
		// null.
		byte[] bParam = readBytes(sParam);
		return bytesToString(bParam);
	}

	// 写入数据到长存储
	public int putByteArray(String sParam, byte[] bParam) {
		// 3 is this class's code for invalid arguments; a null array throws on length.
		if (sParam.isEmpty() || bParam.length <= 0) {
			return 3;
		}
		sParam += xorWithKey("", "");
		return writeBytes(sParam, bParam);
	}

	// 写入数据到长存储
	public int putString(String sParam, String value) {
		byte[] bParam = stringToBytes(value);
		synchronized(SecruityInfo.class){
			// The key and value are not validated; a null value becomes a null byte array passed
			// to the native layer.
			return nStoreApi.putBytes(sParam, bParam);
		}
	}

	// 删除数据
	public int removeByteArray(String sParam) {
		if (sParam.isEmpty()) {
			return 3;
		}
		sParam += xorWithKey("", "");
		// Removal goes through removeString, which takes the lock itself.
		return removeString(sParam);
	}

	// 删除数据
	public int removeString(String sParam) {
		synchronized(SecruityInfo.class){
			return nStoreApi.remove(sParam);
		}
	}

	// 更新数据
	public int updateByteArray(String sParam, byte[] bParam) {
		if (sParam.isEmpty() || bParam.length <= 0) {
			return 3;
		}
		sParam += xorWithKey("", "");
		// The removal must report 0 before the new value is written; otherwise its code is
		// returned and nothing is stored.
		int result = removeString(sParam);
		if (result != 0) {
			return result;
		}
		return putByteArray(sParam, bParam);
	}

	// 更新数据
	public int updateString(String sParam, String value) {
		// An empty value is rejected here, although putString accepts any value.
		if (sParam.isEmpty() || value.isEmpty()) {
			return 3;
		}
		int result;
		synchronized(SecruityInfo.class){
			result = nStoreApi.remove(sParam);
		}
		if (result != 0) {
			return result;
		}
		byte[] bParam = stringToBytes(value);
		synchronized(SecruityInfo.class){
			return nStoreApi.putBytes(sParam, bParam);
		}
	}
}
