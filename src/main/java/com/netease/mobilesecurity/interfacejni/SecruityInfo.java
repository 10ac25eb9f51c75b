/*
 * Forwards information queries to the engine's InfoProvider and returns its string. Each call
 * holds the lock on this class object, and an empty string is returned when no provider was
 * obtained. Overloads that take no marker, mode or image URL pass 0, 0 and "" in their place.
 */
package com.netease.mobilesecurity.interfacejni;

import android.content.Context;

import com.netease.mobilesecurity.core.SecurityEngine;
import com.netease.mobilesecurity.core.info.InfoProvider;

public class SecruityInfo {
	SecurityEngine engine = null;
	InfoProvider infoProvider = null;

	/**
	 * A null engine leaves infoProvider null, so every getter then returns "" without throwing.
	 */
	public SecruityInfo(Context context) {
		engine = SecurityEngine
				.getInstance(context);
		if (engine != null)
			infoProvider = engine.getInfoProvider();
	}

	public String getSecInfo(double marker, double mode, int usage) {
		String strResult = "";
		if (infoProvider != null) {
			// The lock is class-wide rather than per instance, so calls from all SecruityInfo and
			// SecretTransfer objects run one at a time.
			synchronized (SecruityInfo.class) {
				strResult = infoProvider.getSecInfo(marker, mode, "", usage);
			}
		}
		return strResult;
	}

	public String getSecInfo(double marker, double mode, String imageUrl,
			int usage) {
		String strResult = "";
		if (infoProvider != null) {
			synchronized (SecruityInfo.class) {
				strResult = infoProvider.getSecInfo(marker, mode, imageUrl, usage);
			}
		}
		return strResult;
	}

	public String getSecInfo(int usage) {
		String strResult = "";
		if (infoProvider != null) {
			synchronized (SecruityInfo.class) {
				// Same as getSecInfo(0, 0, usage) on this class.
				strResult = infoProvider.getSecInfo(0, 0, "", usage);
			}
		}
		return strResult;
	}

	public String getSecInfo(String imageUrl, int usage) {
		String strResult = "";
		if (infoProvider != null) {
			synchronized (SecruityInfo.class) {
				strResult = infoProvider.getSecInfo(0, 0, imageUrl, usage);
			}
		}
		return strResult;
	}

	public String getUUID(int length) {
		String strResult = "";
		if (infoProvider != null) {
			synchronized (SecruityInfo.class) {
				strResult = infoProvider.getUUID(length);
			}
		}
		return strResult;
	}

	public String getSigHash() {
		String strResult = "";
		if (infoProvider != null) {
			synchronized (SecruityInfo.class) {
				strResult = infoProvider.getSigHash();
			}
		}
		return strResult;
	}
}
