/*
 * Holds SDK settings decoded from a JSON response: the HTTPS flag, log level, log size and config
 * version. Log level starts at 2 and log size at 5. getLogSize never returns less than 1, whatever
 * value was stored.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.annotation.SerializedKey;
import com.netease.loginapi.library.URSJsonResponse;

public class SdkConfig extends URSJsonResponse {
	public static final int LOG_LEVEL = 2;
	public static final int LOG_SIZE = 5;
	@SerializedKey("isHttps")
	public boolean isHttps;
	@SerializedKey("logLevel")
	public int logLevel = LOG_LEVEL;
	@SerializedKey("logSize")
	public int logSize = LOG_SIZE;
	@SerializedKey("configVersion")
	private long version;
	public static final int MIN_INTERVAL_MIN = 10;

	@Override
	public String toString() {
		return "\n[" + this.getClass().getSimpleName() + "=>isHttp:" + isHttps
				+ " logLevel:" + logLevel + " logSize:" + logSize + "]";
	}

	public boolean isHttps() {
		return isHttps;
	}

	public void setHttps(boolean isHttps) {
		this.isHttps = isHttps;
	}

	public int getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

	public int getLogSize() {
		// Values below 1, zero and negatives included, read as 1: 0 gives 1, -3 gives 1, 5 gives
		// 5.
		return logSize > 1 ? logSize : 1;
	}

	public void setLogSize(int logSize) {
		this.logSize = logSize;
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}
}
