/*
 * Static helpers that hide, show or toggle the soft keyboard through the system
 * InputMethodManager. Each method first offers its call to ThunderUtil when the class-wide
 * thunderState is set, and returns early if ThunderUtil takes the call. Otherwise it runs its own
 * body. hideKeyboardFromView and toggleAppKeyboard look the service up through the application
 * context from AppContext. The other methods use the context of the activity or view passed in.
 * hideKeyboardFromView can chain into toggleAppKeyboard when the hide result says the keyboard is
 * still showing.
 */
package com.netease.xyqcbg.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import com.netease.cbgbase.AppContext;

public class InputTools {
	/**
	 * When non-null, each static method here offers its call to ThunderUtil before running its own
	 * body.
	 */
	public static Thunder thunderState;

	/**
	 * The activity must not be null. The service is used without a null check, unlike the helpers
	 * that go through AppContext.
	 */
	public static void hideKeyboard(final Activity activity) {
		if (thunderState != null) {
			Class[] argTypes = new Class[]{Activity.class};
			if (ThunderUtil.canDrop(new Object[]{activity}, argTypes, null, thunderState, true, 22200)) {
				ThunderUtil.dropVoid(new Object[]{activity}, argTypes, null, thunderState, true, 22200);
				return;
			}
		}
		ThunderUtil.canTrace(22200);
		// Hides through the focused view's window token; with no focused view it falls back to the
		// input method's own token, which acts only when called from an input method window.
		final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		final View currentFocusView = activity.getCurrentFocus();
		// 如果有焦点
		if (currentFocusView != null) {
			// 隐藏键盘
			imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
		} else {
			imm.hideSoftInputFromInputMethod(activity.getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	/**
	 * Returns silently when the service is missing. Otherwise it hides the keyboard for the view's
	 * window and asks for a result code, so it can react if the hide had no effect.
	 */
	public static void hideKeyboardFromView(View view) {
		if (thunderState != null) {
			Class[] argTypes = new Class[]{View.class};
			if (ThunderUtil.canDrop(new Object[]{view}, argTypes, null, thunderState, true, 22203)) {
				ThunderUtil.dropVoid(new Object[]{view}, argTypes, null, thunderState, true, 22203);
				return;
			}
		}
		ThunderUtil.canTrace(22203);
		final InputMethodManager imm = (InputMethodManager) AppContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}
		// The receiver is held strongly until the call below, so the shown-again retry can run.
		final ResultReceiver resultReceiver = new ResultReceiver(new Handler()) {
			public static Thunder thunderState;

			@Override
			protected void onReceiveResult(int resultCode, Bundle resultData) {
				if (thunderState != null) {
					Class[] argTypes = new Class[]{int.class, Bundle.class};
					if (ThunderUtil.canDrop(new Object[]{resultCode, resultData}, argTypes, this, thunderState, false, 22198)) {
						ThunderUtil.dropVoid(new Object[]{resultCode, resultData}, argTypes, this, thunderState, false, 22198);
						return;
					}
				}
				ThunderUtil.canTrace(22198);
				// Only the two still-shown codes lead to a toggle. A hide that worked (hidden or
				// already hidden) ends here, so the keyboard is not reopened.
				if (resultCode == InputMethodManager.RESULT_UNCHANGED_SHOWN ||
						resultCode == InputMethodManager.RESULT_SHOWN) {
					// 键盘仍处于显示状态时再强制切换一次
					toggleAppKeyboard();
				}
			}
		};
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0, resultReceiver);
	}

	public static void showKeyboard(View view) {
		if (thunderState != null) {
			Class[] argTypes = new Class[]{View.class};
			if (ThunderUtil.canDrop(new Object[]{view}, argTypes, null, thunderState, true, 22201)) {
				ThunderUtil.dropVoid(new Object[]{view}, argTypes, null, thunderState, true, 22201);
				return;
			}
		}
		ThunderUtil.canTrace(22201);
		InputMethodManager inputManager = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Focus is requested first because showSoftInput acts on the view that holds input focus.
		// SHOW_IMPLICIT marks the request as not coming directly from the user.
		view.requestFocus();
		inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void toggleKeyboard(Context context) {
		if (thunderState != null) {
			Class[] argTypes = new Class[]{Context.class};
			if (ThunderUtil.canDrop(new Object[]{context}, argTypes, null, thunderState, true, 22202)) {
				ThunderUtil.dropVoid(new Object[]{context}, argTypes, null, thunderState, true, 22202);
				return;
			}
		}
		ThunderUtil.canTrace(22202);
		InputMethodManager inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flips the keyboard from its current state: it shows the keyboard if hidden and hides it
		// if shown.
		inputManager.toggleSoftInput(0, 2);
	}

	public static void toggleAppKeyboard() {
		if (thunderState != null) {
			if (ThunderUtil.canDrop(new Object[0], null, null, thunderState, true, 22204)) {
				ThunderUtil.dropVoid(new Object[0], null, null, thunderState, true, 22204);
				return;
			}
		}
		ThunderUtil.canTrace(22204);
		final InputMethodManager imm = (InputMethodManager) AppContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}
		// With SHOW_FORCED the toggle opens a hidden keyboard even without a user request. An open
		// keyboard gets hidden, which is what the still-shown retry in hideKeyboardFromView relies
		// on.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}
}
