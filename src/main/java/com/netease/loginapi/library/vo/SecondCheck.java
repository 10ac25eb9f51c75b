/*
 * Immutable holder for second-check data: the mobile, the verify type and the verify ticket. It
 * also keeps the SMS text and receiving number used when the second-check method is updated by
 * upstream SMS. isUpVerifyType is true only when verifyType is exactly "0".
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.expose.Reserved;

public class SecondCheck implements Reserved {

	private final String mobile;
	private final String verifyType;
	private final String verifyMobileTicket;
	// 更新二次校验方式的短信内容
	private final String upMessage;
	// 更新二次校验方式的短信接收号码
	private final String upNumber;

	public SecondCheck(String mobile, String verifyType,
			String verifyMobileTicket, String upMessage, String upNumber) {
		this.mobile = mobile;
		this.verifyType = verifyType;
		this.verifyMobileTicket = verifyMobileTicket;
		this.upMessage = upMessage;
		this.upNumber = upNumber;
	}

	public String getMobile() {
		return mobile;
	}

	public String getVerifyType() {
		return verifyType;
	}

	public String getVerifyMobileTicket() {
		return verifyMobileTicket;
	}

	public String getUpMessage() {
		return upMessage;
	}

	public String getUpNumber() {
		return upNumber;
	}

	/**
	 * @return 是否是上行的更新二次校验方式
	 */
	public boolean isUpVerifyType() {
		// Putting the constant first means a null verifyType returns false instead of throwing.
		return "0".equals(verifyType);
	}
}
