/*
 * Shares a webpage link with optional extra info and canvas XML. It adds a URL check to the
 * MediaMessage limits and writes message type 4.
 */
package com.netease.godlikeshare;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Webpage sharing
 */
public class WebpageMessage extends MediaMessage {

	/** Webpage URL */
	public String webpageUrl;
	/** Additional info string */
	public String extInfo;
	/** canvas XML */
	public String canvasPageXml;

	@Override
	public boolean isValid() {
		try {

			if (!super.isValid()) {
				return false;
			}

			// The URL must be non-empty and at most 10,240 characters.
			if (TextUtils.isEmpty(webpageUrl) || (webpageUrl.length() > 10 * 1024)) {
				GLLog.logError("GLWebpageMessage", "webpageUrl is invalid");
				return false;
			}

		} catch (Exception e) {
			return false;
		}

		return true;
	}

	@Override
	public void toBundle(Bundle bundle) {

		try {

			super.toBundle(bundle);

			if (bundle != null) {
				// All three strings are written even when null, unlike the inherited title and
				// description.
				bundle.putString("_glmessage_post_webpage_url", webpageUrl);
				bundle.putString("_glmessage_post_ext_info", extInfo);
				bundle.putString("_glmessage_post_canvas_page_xml", canvasPageXml);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public int getMessageType() {
		return 4;
	}

}
