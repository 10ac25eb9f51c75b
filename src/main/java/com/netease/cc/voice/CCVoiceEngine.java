/*
 * Loads four native libraries in a fixed order when the class is first used, ending the process if
 * any fails to load, and exposes static native calls that start, control, read JSON data from and
 * close the mini engine. The native methods can run only after this static block has finished.
 */
package com.netease.cc.voice;

import android.content.Context;

public class CCVoiceEngine {
    static {
        try {
            
            System.loadLibrary("AudioCore");
        } catch (UnsatisfiedLinkError e) {
            System.err.println("native code library failed to load AudioCore\n" + e);
            // Exiting here means no native method below can be called while its library is
            // missing.
            System.exit(1);
        }
        try {
            
            System.loadLibrary("AudioCCReName");
        } catch (UnsatisfiedLinkError e) {
            System.err.println("native code library failed to load AudioCC\n" + e);
            System.exit(1);
        }
        try {
            
            System.loadLibrary("AudioEngine");
        } catch (UnsatisfiedLinkError e) {
            System.err.println("native code library failed to load AudioEngine\n" + e);
            System.exit(1);
        }
        try {
            
            System.loadLibrary("AudioEngineJni");
        } catch (UnsatisfiedLinkError e) {
            System.err.println("native code library failed to load AudioEngineJni\n" + e);
            System.exit(1);
        }
    }
	
	/**
	 * Takes the application context and a flag, and returns an int status from native code.
	 */
	public final static native int StartCCMini(Context applicationContext, boolean voiceLessMode);
    public final static native int CloseCCMini();
    public final static native JNIRetObject ControlMini(String userData, int msgId);
    public final static native JNIRetObject GetJsonData();
}
