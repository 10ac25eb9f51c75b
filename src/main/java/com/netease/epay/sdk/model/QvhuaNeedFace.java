/*
 * Data holder with a single public boolean flag that is false until set.
 */
package com.netease.epay.sdk.model;

/**
 * 拍照认证是否需要脸部识别
 */
public class QvhuaNeedFace {
    public boolean needFaceDetect;//true需要脸部识别；否则不需要。默认为false
}
