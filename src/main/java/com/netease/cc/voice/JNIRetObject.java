package com.netease.cc.voice;

/**
 * What a call into the native voice engine answers: its return code (0 or more is success) and
 * the json text it gives back.
 */
public class JNIRetObject {
    public int retVal;
    public String result;
}
