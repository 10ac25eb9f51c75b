/*
 * Static helpers for common Android view chores: checking whether the app holds a permission,
 * hiding or showing the soft keyboard, wiring one click listener to several views, playing a short
 * horizontal shake, and testing whether an activity can still host windows. The methods keep no
 * state of their own; each acts only on the context, view or activity passed in.
 */
package com.netease.loginapi.qrcode.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

public class Androids {

	/**
	 * 判断有没有权限
	 * @param context
	 * @param perm
	 * @return
	 */
	public static boolean checkPermission(Context context, String perm){
		String pkgName = context.getPackageName();
		// The permission is checked against the caller's own package name, so the answer reflects
		// what was granted to this app.
		return context.getPackageManager().checkPermission(perm, pkgName) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 隐藏键盘
	 * @param view
	 */
	public static void hideKeyBoard(View view){
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
		// getSystemService is not assumed to succeed; when it yields null the call quietly does
		// nothing.
		if(imm != null){
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void hideKeyboard(Activity activity){
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if(imm != null){
			// Uses the window token of the activity's decor view, so no particular focused view is
			// needed.
			imm.hideSoftInputFromWindow(activity.getWindow().peekDecorView().getWindowToken(), 0);
		}
	}

	public static void setOnClickListener(View.OnClickListener listener, View... views){
		for(View view : views){
			view.setOnClickListener(listener);
		}
	}

	public static void shake(View view, int duration, int times){
		// Slides from x offset 0 to an absolute offset equal to times, with no vertical movement;
		// for example, times 10 moves the view 10 pixels right.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f
				, Animation.ABSOLUTE, times, Animation.ABSOLUTE, 0f,
				Animation.ABSOLUTE, 0f);

		translateAnimation.setRepeatMode(Animation.REVERSE);
		// REVERSE mode with a repeat count of 4 gives five passes that alternate out and back,
		// each lasting duration, so the whole shake takes 5 × duration.
		translateAnimation.setRepeatCount(4);
		translateAnimation.setDuration(duration);
		view.startAnimation(translateAnimation);
	}

	/**
	 * 显示键盘
	 */

	public static void showKeyBoard(final View view){
		// Posting defers the request to the view's message queue instead of running it inside the
		// caller.
		view.post(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
				if(imm != null){
					imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		});

	}

	public static void setOnClickListener(Activity activity, View.OnClickListener listener, int... resIds){
		for(int resId : resIds){
			// The lookup result is used directly, so every id passed must exist in the activity's
			// layout.
			activity.findViewById(resId).setOnClickListener(listener);
		}
	}

	public static void setOnClickListener(View parent, View.OnClickListener listener, int... resIds){
		for(int resId : resIds){
			parent.findViewById(resId).setOnClickListener(listener);
		}
	}

	/**
	 * Whether the activity is finishing or already destroyed, so no window may be shown or
	 * removed on it.
	 */
	public static boolean isActivityDestoryed(Activity activity){
		// A null activity counts as destroyed, so callers can pass a reference that may be
		// missing.
		return activity == null || activity.isFinishing() || activity.isDestroyed();
	}
}
