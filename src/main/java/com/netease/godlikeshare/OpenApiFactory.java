package com.netease.godlikeshare;

import android.content.Context;

/**
 * Factory API Interface
 */
public class OpenApiFactory {

	/**
	 * Create an instance for sending requests and handling responses.
	 * @param appId
	 *            App id
	 * @param context
	 *            Apps' context
	 * @return OpenApi instance
	 */
	public static OpenApi createApi(String appId, Context context) {
		return new OpenApiImpl(appId, context);
	}

}
