/*
 * Holds one shared constant for the animation duration.
 */
package com.netease.loginapi.qrcode.widget;

public class Views {

	/** 动画时长 */
	public static final int ANIM_DURATION = 300;

}
