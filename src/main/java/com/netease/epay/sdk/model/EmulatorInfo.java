/*
 * A plain carrier of two public string flags, with no logic.
 */
package com.netease.epay.sdk.model;

public class EmulatorInfo {
    //是模拟器
    public String hasEmulator;
    //通过人脸
    public String hasFace;
}
