/*
 * Adds a title, description and thumbnail to shared messages. isValid checks their sizes, and
 * toBundle writes them; subclasses call both before adding their own checks and fields.
 */
package com.netease.godlikeshare;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * The entity for message sharing
 */
public abstract class MediaMessage extends BaseMessage2 {
	/** message title，limited to 512 characters */
	public String title;
	/** message description information, limited to 1024 characters */
	public String description;
	/** Thumbnail data for a message, limited to 32KB */
	public byte[] thumbData;

	/**
	 * Null fields pass; only values over the limits fail, such as a 513-character title or a
	 * 32,769-byte thumbnail.
	 */
	public boolean isValid() {

		try {
			if (title != null && title.length() > 512) {
				GLLog.logError("PostShareReqMessage", "title is too long");
				return false;
			}

			if (description != null && description.length() > 1024) {
				GLLog.logError("PostShareReqMessage", "description is too long");
				return false;
			}

			if (thumbData != null && thumbData.length > 32 * 1024) {
				GLLog.logError("PostShareReqMessage", "thumbData is too large");
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	@Override
	public void toBundle(Bundle bundle) {

		try {

			super.toBundle(bundle);

			if (bundle != null) {

				// Null or empty strings are left out of the bundle rather than written as empty
				// values.
				if (!TextUtils.isEmpty(title)) {
					bundle.putString("_glmessage_post_title", title);
				}

				if (!TextUtils.isEmpty(description)) {
					bundle.putString("_glmessage_post_description", description);
				}

				if (thumbData != null) {
					bundle.putByteArray("_glmessage_post_thumbData", thumbData);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
