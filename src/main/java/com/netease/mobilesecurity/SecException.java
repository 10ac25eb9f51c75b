/*
 * Checked exception that carries an integer error code along with the usual message and cause. The
 * code is set by each constructor and can be replaced later through the setter. Both
 * printStackTrace overloads write an "ErrorCode = n" line before the standard trace.
 */
package com.netease.mobilesecurity;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * 
 * Description：安全异常<br>
 * 
 */
public class SecException extends Exception {
	public static final int DEFAULT_ERROR_CODE = -100;
	private int errorCode;

	public SecException(int errorCode) {
		super();
		this.errorCode = errorCode;
	}

	public SecException(String detailMessage, int errorCode) {
		super(detailMessage);
		this.errorCode = errorCode;
	}

	public SecException(String detailMessage, Throwable throwable, int errorCode) {
		super(detailMessage, throwable);
		this.errorCode = errorCode;
	}

	public SecException(Throwable throwable, int errorCode) {
		super(throwable);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	@Override
	public void printStackTrace(PrintStream err) {
		// The code is printed before the superclass call, so it appears above the stack trace in
		// the same stream.
		err.println("ErrorCode = " + this.getErrorCode());
		super.printStackTrace(err);
	}

	@Override
	public void printStackTrace(PrintWriter err) {
		err.println("ErrorCode = " + this.getErrorCode());
		super.printStackTrace(err);
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
