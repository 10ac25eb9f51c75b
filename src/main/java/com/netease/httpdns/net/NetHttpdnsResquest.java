/*
 * Turns an HTTP response into one NetResponseHandler callback. A 200 response has its body read as
 * UTF-8 text, line by line, and passed on with the code. A non-200 response passes its code with a
 * null body. A null response, an empty body or a read error passes code 1 with a null body. The
 * body stream is closed after a 200 read, whatever the outcome.
 */
package com.netease.httpdns.net;

import android.net.http.Headers;
import android.text.TextUtils;

import com.netease.httpdns.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 网络响应处理,具体业务分发处理
 * 
 */
public class NetHttpdnsResquest extends NetRequest {
	private static final String TAG = "NetHttpdnsResquest";

	public NetHttpdnsResquest(String url, String host, String method,
			Headers headers, String body) {
		super(url, host, method, headers, body);
	}

	public NetHttpdnsResquest(String url, String host, String method,
			HashMap<String, Object> headerMap, String body) {
		super(url, host, method, headerMap, body);
	}

	@Override
	public void handle(NetResponse response) {
		super.handle(response);
		LogUtil.i(TAG, "NetStringRequest [handle] start");

		if (response != null) {

			int code = response.getmStatusCode();
			LogUtil.i(TAG, "NetStringRequest [handle] code=" + code);
			// The handler is taken from the request the response carries, not from this object, so
			// the callback goes to whichever request NetCenter attached.
			NetRequest request = response.getmRequest();
			if (200 == code) {
				InputStream inputStream = response.getmInputStream();
				try {
					InputStreamReader isReader = new InputStreamReader(
							inputStream, "utf-8");
					BufferedReader bufReader = new BufferedReader(isReader);
					String line = null;
					StringBuilder builder = new StringBuilder();
					// readLine drops line terminators, so a body of "a\nb" becomes "ab"; the
					// handler never sees the original line breaks.
					while ((line = bufReader.readLine()) != null) {
						builder.append(line);
					}
					String retstr = builder.toString();

					// An empty body is reported like a read failure: code 1 with a null body.
					if (TextUtils.isEmpty(retstr)) {
						if (request.getmNetResponseHandler() != null) {
							request.getmNetResponseHandler().onHandle(1, null);
						}
						return;
					}

					LogUtil.i(TAG, "NetHttpdnsResquest [handle] 网络内容="
							+ retstr);
					// This path and the empty-body path check the handler for null; the error branches below call it
					// directly.
					if (request.getmNetResponseHandler() != null) {
						request.getmNetResponseHandler().onHandle(code, retstr);
					} else {
						LogUtil.i(TAG,
								"NetHttpdnsResquest [handle] NetResponseHandler is null");
					}
				} catch (UnsupportedEncodingException e) {
					LogUtil.i(TAG,
							"NetHttpdnsResquest [handle] UnsupportedEncodingException="
									+ e.toString());
					e.printStackTrace();
					// Read failures use the same code 1 with a null body as an empty body, so the
					// handler cannot tell them apart.
					request.getmNetResponseHandler().onHandle(1, null);
				} catch (IOException e) {
					LogUtil.i(TAG, "NetHttpdnsResquest [handle] IOException="
							+ e.toString());
					e.printStackTrace();
					request.getmNetResponseHandler().onHandle(1, null);
				} finally {
					// Runs on the success, empty-body and exception paths alike, so the stream is
					// released even after the early return.
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			} else {
				// For example, a 404 reaches the handler as onHandle(404, null), with the stream
				// left unread.
				request.getmNetResponseHandler().onHandle(code, null);
			}
		} else {
			LogUtil.i(TAG, "NetStringRequest [handle] response is null");
			// With no response there is no request to take a handler from, so this object's own
			// handler receives code 1.
			getmNetResponseHandler().onHandle(1, null);
		}
	}

}
