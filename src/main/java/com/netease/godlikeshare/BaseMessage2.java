package com.netease.godlikeshare;

import android.os.Bundle;

/**
 * The entity for the message to be sent
 */
public abstract class BaseMessage2 {

	public abstract int getMessageType();

	/**
	 * Write the message into the Bundle sent to GL
	 * @param bundle  Bundle
	 */
	public void toBundle(Bundle bundle) {

		if (bundle == null) {
			return;
		}
		try {

			bundle.putInt("_godlikeapi_message_type", getMessageType());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
