package com.netease.ntunisdk.httpdns.net;

import android.net.http.Headers;
import android.text.TextUtils;
import android.util.Base64;

import com.netease.ntunisdk.httpdns.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * 网络响应处理,具体业务分发处理
 * 
 */
public class NetStringRequest extends NetRequest {
	private static final String TAG = "NetStringRequest";

	public NetStringRequest(String url, String host, String method,
			Headers headers, String body) {
		super(url, host, method, headers, body);
	}

	@Override
	public void handle(NetResponse response) {
		super.handle(response);
		LogUtil.i(TAG, "NetStringRequest [handle] start");

		if (response != null) {

			int code = response.getmStatusCode();
			LogUtil.i(TAG, "NetStringRequest [handle] code=" + code);
			// Non-200 codes, an empty body and read errors give no callback, so a caller waiting
			// on the handler will not hear back.
			if (200 == code) {
				NetRequest request = response.getmRequest();
				InputStream inputStream = response.getmInputStream();
				try {
					InputStreamReader isReader = new InputStreamReader(
							inputStream, "utf-8");
					BufferedReader bufReader = new BufferedReader(isReader);
					String line = null;
					StringBuilder builder = new StringBuilder();
					while ((line = bufReader.readLine()) != null) {
						builder.append(line);
					}
					String retstr = builder.toString();

					if (TextUtils.isEmpty(retstr)) {
						return;
					}

					// Flag 0 is Base64.DEFAULT; the decoded bytes are made into a String with the
					// platform default charset, not the UTF-8 used for reading.
					retstr = new String(Base64.decode(retstr.getBytes(), 0));

					LogUtil.i(TAG, "NetStringRequest [handle] 网络内容="
							+ retstr);
					if (request.getmNetResponseHandler() != null) {
						request.getmNetResponseHandler().onHandle(code, retstr);
					} else {
						LogUtil.i(TAG,
								"NetStringRequest [handle] NetResponseHandler is null");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}
		} else {
			LogUtil.i(TAG, "NetStringRequest [handle] response is null");
		}
	}

}
