package com.netease.godlikeshare;

import android.os.Bundle;

/**
 * Base request module
 */
public abstract class BaseRequest {
    /** Openid of the from user */
    public String openId;
    /** A specified string shall be transmitted and returned when launching the request */
    public String transaction;

	public abstract int getCommandType();

	/**
	 * Check whether the Data is valid
	 * @return true if all parameters are valid, false otherwise
	 */
	public abstract boolean isValid();

	/**
	 * Write the request into the Bundle sent to GL
	 * @param bundle  Bundle
	 */
	public void toBundle(Bundle bundle) {

		if (bundle == null) {
			return;
		}

		try {

			bundle.putInt("_godlikeapi_command_type", getCommandType());
			bundle.putString("_godlikeapi_baserequest_openId", openId);
			bundle.putString("_godlikeapi_baserequest_transaction", transaction);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
