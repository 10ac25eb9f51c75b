/*
 * Prints info and error messages to the Android log under a prefixed tag, but only while the
 * private debug flag is true, which it is not at start. Any logging failure is caught and printed.
 */
package com.netease.godlikeshare;

import android.text.TextUtils;
import android.util.Log;

/**
 * A utility class for log printing
 */
public class GLLog {

	private static boolean debugEnabled = false;

	public static void logInfo(String tag, String info) {
		
		try {
			if (debugEnabled) {
				Log.i(buildTag(tag), info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public static void logError(String tag, String info) {
		
		try {
			if (debugEnabled) {
				Log.e(buildTag(tag), info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * 格式化TAG
	 */
	private static String buildTag(String tag) {
		
		String newTag = tag;
		try{
			if(TextUtils.isEmpty(tag)){
				return newTag;
			}

			// For example the tag "GodLikeOpenApi" becomes "GL_SDK_LOG_GodLikeOpenApi"; a null or
			// empty tag is returned unchanged.
			newTag = "GL_SDK_LOG_" + tag;
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return newTag;
	}
}
