/*
 * HTTP entry point: the static initializer makes ParameterUtils serialize JSON through SJson, one
 * shared default HttpConfig is kept, and factory methods hand out new synchronous or asynchronous
 * request builders.
 */
package com.netease.loginapi.http;

import com.netease.loginapi.expose.MethodReserved;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.http.comms.AsyncCommsBuilder;
import com.netease.loginapi.http.comms.SyncCommsBuilder;
import com.netease.loginapi.util.json.SJson;
import com.netease.urs.android.http.HttpConfig;
import com.netease.urs.android.http.utils.parameter.ParameterUtils;
import com.netease.urs.android.http.utils.parameter.library.JsonConverter;

import java.util.concurrent.TimeUnit;

public class URSHttp implements MethodReserved {
	static {
		// Runs once when the class loads, so the converter is installed before any static method
		// here returns a builder.
		ParameterUtils.setJsonConverter(new JsonConverter() {
			@Override
			public String toJson(Object parameters) {
				return SJson.toJson(parameters);
			}
		});
	}

	/**
	 * UTF-8 charset, two version headers as default headers, connect and read timeouts of 3000 ms
	 * each (3 seconds converted by TimeUnit), and HttpsHostnameVerifierImpl for HTTPS host names.
	 */
	private static HttpConfig sDefaultHttpConfig = new HttpConfig()
	.setCharset("utf-8")
	.addDefaultHeader("yd-version", "2.4.7.3")
	.addDefaultHeader("yd-version-code", String.valueOf(21041401))
	.setConnectTimeout((int) TimeUnit.SECONDS.toMillis(3))
	.setReadTimeout((int) TimeUnit.SECONDS.toMillis(3))
	.setHttpsHostnameVerify(new HttpsHostnameVerifierImpl());

	public static final String LOCAL_HEADER_NAME_PREFIX = "#*URS_LHNP*#";

	/**
	 * Prepends the marker, so "token" becomes "#*URS_LHNP*#token".
	 */
	public static String getLocalHeaderName(String headerName) {
		return LOCAL_HEADER_NAME_PREFIX + headerName;
	}

	/**
	 * Each factory returns a fresh AsyncCommsBuilder; the overloads differ only in whether a
	 * request id, a URSAPI or a callback reaches its constructor.
	 */
	public static AsyncCommsBuilder async(int requestId, AsyncHttpComms.AsyncCommsCallback callback) {
		return new AsyncCommsBuilder(requestId, callback);
	}

	public static AsyncCommsBuilder async(URSAPI api, AsyncHttpComms.AsyncCommsCallback callback) {
		return new AsyncCommsBuilder(api, callback);
	}

	public static AsyncCommsBuilder async(AsyncHttpComms.AsyncCommsCallback callback) {
		return new AsyncCommsBuilder(callback);
	}

	public static AsyncCommsBuilder async() {
		return new AsyncCommsBuilder();
	}

	public static SyncCommsBuilder sync() {
		return new SyncCommsBuilder();
	}

	/**
	 * Returns the single static instance, not a copy, so changes made through it reach every later
	 * caller.
	 */
	public static HttpConfig getDefaultHttpConfig() {
		return sDefaultHttpConfig;
	}

}
