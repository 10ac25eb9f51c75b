/*
 * Shows, hides and toggles the Android soft keyboard through InputMethodManager, which it gets
 * from the given Activity, View or Context, or from the application context. Every method first
 * checks the static thunder hook. When the hook is set and ThunderUtil.canDrop accepts the call
 * with that method's integer id, the call goes to ThunderUtil.dropVoid and the normal body is
 * skipped. hideKeyboardFromWindow hides the keyboard for a view's window. If the input method
 * reports the keyboard as shown, it falls back to toggleKeyboardDefault through a ResultReceiver.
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
import com.netease.xyqcbg.AppHolder;

public class KeyboardUtil {
    /**
     * Null unless assigned from outside this class; while it is null, every method here runs its
     * own body.
     */
    public static Thunder thunder;

    /**
     * Hides from the focused view's window, or from the decor view's window when nothing has
     * focus, so an Activity with no focused view still supplies a token. Flag 0 puts no condition
     * on hiding.
     */
    public static void hideKeyboard(Activity activity) {
        if (thunder != null){
            Class[] argTypes = new Class[]{Activity.class};
            if (ThunderUtil.canDrop(new Object[]{activity},argTypes, null, thunder,true,5037)){
                ThunderUtil.dropVoid(new Object[]{activity},argTypes, null, thunder,true,5037);
                return;
            }
        }
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Focus is requested first because showSoftInput acts on the focused view. SHOW_IMPLICIT marks
     * the request as not made explicitly by the user.
     */
    public static void showKeyboard(View view) {
        if (thunder != null){
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view},argTypes, null, thunder,true,5038)){
                ThunderUtil.dropVoid(new Object[]{view},argTypes, null, thunder,true,5038);
                return;
            }
        }
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Passes showFlags 0 and hideFlags HIDE_NOT_ALWAYS, so a keyboard the user opened explicitly
     * is not hidden by this toggle.
     */
    public static void toggleKeyboard(Context context) {
        if (thunder != null){
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context},argTypes, null, thunder,true,5039)){
                ThunderUtil.dropVoid(new Object[]{context},argTypes, null, thunder,true,5039);
                return;
            }
        }
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Only the view's window token is used. The service comes from the application context, and
     * the method returns quietly when that service is null.
     */
    public static void hideKeyboardFromWindow(View view) {
        if (thunder != null){
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view},argTypes, null, thunder,true,5040)){
                ThunderUtil.dropVoid(new Object[]{view},argTypes, null, thunder,true,5040);
                return;
            }
        }
        InputMethodManager imm =
                (InputMethodManager) AppHolder.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // The receiver is held in a strong local and passed directly to
        // hideSoftInputFromWindow. The receiver object is still strongly reachable from its
        // creation up to that call.
        ResultReceiver resultReceiver =
                new ResultReceiver(new Handler()) {
                    public static Thunder thunder;

                    // Runs on the Handler created with the receiver. This Handler belongs to the
                    // thread that called hideKeyboardFromWindow, which must therefore have a
                    // Looper.
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        if (thunder != null){
                            Class[] argTypes = new Class[]{int.class, Bundle.class};
                            if (ThunderUtil.canDrop(new Object[]{resultCode, resultData},argTypes, this, thunder,false,5035)){
                                ThunderUtil.dropVoid(new Object[]{resultCode, resultData},argTypes, this, thunder,false,5035);
                                return;
                            }
                        }
                        // Both codes report the keyboard as shown after the hide request, so a
                        // toggle is tried instead. Hidden results do nothing.
                        if (resultCode == InputMethodManager.RESULT_UNCHANGED_SHOWN
                                || resultCode == InputMethodManager.RESULT_SHOWN) {
                            toggleKeyboardDefault();
                        }
                    }
                };
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0, resultReceiver);
    }

    /**
     * Uses the application context, so the receiver callback can call it without a view or
     * activity. It does nothing when the service is null.
     */
    public static void toggleKeyboardDefault() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 5041)) {
            ThunderUtil.dropVoid(new Object[0], null, null, thunder, true, 5041);
            return;
        }
        InputMethodManager imm =
                (InputMethodManager) AppHolder.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
    }

}
