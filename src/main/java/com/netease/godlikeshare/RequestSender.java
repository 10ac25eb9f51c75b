/*
 * Delivers a request bundle to GL's entry activity after confirming GL's signature. sendRequest
 * adds the caller's package name and SDK version. putChecksum then computes a checksum from those
 * values and the content string and attaches it to the intent before the bundle's extras are
 * copied in.
 */
package com.netease.godlikeshare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class RequestSender {

	public static boolean sendRequest(Context context, Bundle bundle) {

		try {

			GLLog.logInfo("SendRequestUtil", "SendRequestUtil send");

			if (!SignatureChecker.isGlSignatureValid(context)) {
				GLLog.logError("SendRequestUtil", "GL Signature mismatch");
				return false;
			}
			GLLog.logInfo("SendRequestUtil", "GL Signature match");

			Intent intent = new Intent();
			intent.setClassName("com.netease.gl", "com.netease.gl.open.GLEntryActivity");

			// Add the Extras field
			bundle.putString("_glmessage_app_package", context.getPackageName());
			// Both values must be in the bundle before putChecksum runs, because it reads them
			// back from there; the receiving side recomputes the checksum from the same keys.
			bundle.putInt("_glmessage_sdkVersion", getSdkVersion());
			putChecksum(bundle, intent);
			intent.putExtras(bundle);

			// startActivity throws if GL's activity cannot be found; the exception is caught and
			// false is returned.
			context.startActivity(intent);

			GLLog.logInfo("SendRequestUtil", "Send data");

			return true;

		} catch (Exception e) {
			e.printStackTrace();
			GLLog.logError("SendRequestUtil", e.getMessage());
		}

		return false;
	}

	/**
	 * Put Checksum（防串改）
	 */
	public static void putChecksum(Bundle bundle, Intent intent) {

		try {

			if (bundle == null || intent == null) {
				GLLog.logError("SendRequestUtil", "bundle or intent is null");
				return;
			}

			String content = bundle.containsKey("_glmessage_content") ? bundle.getString("_glmessage_content") : null;
			int sdkVersion = bundle.containsKey("_glmessage_sdkVersion") ? bundle.getInt("_glmessage_sdkVersion", 0) : 0;
			String appPackage =
					bundle.containsKey("_glmessage_app_package") ? bundle.getString("_glmessage_app_package", "") : null;

			byte[] checkSum = ChecksumUtil.computeChecksum(content, sdkVersion, appPackage);

			if (checkSum != null) {
				intent.putExtra("_glmmessage_checksum", checkSum);
				GLLog.logInfo("SendRequestUtil", "Put checksum");
			} else {
				GLLog.logError("SendRequestUtil", "checkSum null");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Always 1; this is the value sent under the SDK version key and mixed into the checksum.
	 */
	public static int getSdkVersion() {

		int version = 1;

		return version;
	}


}
