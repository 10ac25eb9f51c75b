/*
 * Shows the modal dialogs of the room-entry flow. The password dialog builds up to two text fields
 * in a vertical layout, checks them on confirm and passes the values to a PasswordListener.
 * Cancelling it finishes every activity tracked by AppActivityManager. For entry errors, a numeric
 * result is turned into a local message, OnlineStringConfig may replace that message, and the text
 * is shown in a confirm dialog whose button finishes the given activity.
 */
package com.netease.ccgroomsdk.controller.join.enter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.cc.common.ui.DialogUtils;
import com.netease.cc.common.ui.ToastUtil2;
import com.netease.cc.utils.AppActivityManager;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.dialog.EffectDialog;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.config.OnlineStringConfig;

public class EnterRoomDialogs {
    /**
     * isPwdInput and isHintInput work as flags, and only the value 1 adds the matching field. For
     * example, 1 and 0 shows only the password field, while 0 and 0 shows an empty layout whose
     * confirm button calls the listener with two empty strings.
     */
    public static void showPasswordDialog(final Context context, final int isPwdInput, final int isHintInput,
                                          final PasswordListener listener) {
        String title = ResourceUtils.getString(R.string.ccgroomsdk__tip_enter_pwd);
        // The layout and its fields use the SDK-wide context from CCGRoomSDKMgr; the context
        // argument is used only to create the dialog itself.
        final LinearLayout layout = new LinearLayout(CCGRoomSDKMgr.mContext);
        // -1 and -2 are the MATCH_PARENT width and WRAP_CONTENT height constants.
        layout.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        layout.setPadding(10, 0, 10, 0);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (isPwdInput == 1) {
            EditText editText = new EditText(CCGRoomSDKMgr.mContext);
            // Tag 1 lets the confirm handler find this field again with findViewWithTag. The tag
            // is a boxed Integer, so a lookup must use the same value 1.
            editText.setTag(1);
            editText.setHint(R.string.ccgroomsdk__tip_enter_room_pwd);
            editText.setHintTextColor(ResourceUtils.getColor(R.color.color_999999));
            editText.setTextColor(ResourceUtils.getColor(R.color.black));
            editText.setWidth(ResourceUtils.getDimen(R.dimen.ccgroomsdk__room_pwd_dialog_width));
            layout.addView(editText);
        }

        if (isHintInput == 1) {
            EditText editText = new EditText(CCGRoomSDKMgr.mContext);
            // Tag 2 identifies the second field in the same way that tag 1 identifies the password
            // field.
            editText.setTag(2);
            editText.setHint(R.string.ccgroomsdk__tip_enter_room_pwd_hint);
            editText.setHintTextColor(ResourceUtils.getColor(R.color.color_999999));
            editText.setTextColor(ResourceUtils.getColor(R.color.black));
            editText.setWidth(ResourceUtils.getDimen(R.dimen.ccgroomsdk__room_pwd_dialog_width));
            layout.addView(editText);
        }
        final EffectDialog dialog = new EffectDialog(context);
        com.netease.cc.common.ui.DialogUtils.showCustomViewDialog(dialog, title, layout,
                ResourceUtils.getString(R.string.ccgroomsdk__txt_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Cancel does not go back a step: it dismisses the dialog and then
                        // finishes all tracked activities, which leaves the entry flow entirely.
                        AppActivityManager.getInstance().finishAllActivities();
                    }
                },
                ResourceUtils.getString(R.string.ccgroomsdk__txt_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both values start as empty strings, so a field that was never added
                        // reaches the listener as "" and not as null.
                        String pwd = "";
                        String hintInput = "";
                        if (isPwdInput == 1) {
                            EditText editText = (EditText) layout.findViewWithTag(1);
                            pwd = editText.getText().toString();
                            // Blank input shows a toast and returns before dismiss, so the dialog
                            // stays open for a retry. The password is checked first, so when both
                            // fields are blank only the password toast appears.
                            if (StringUtil.isBlank(pwd)) {
                                ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__tip_enter_room_pwd, 0);
                                return;
                            }
                        }
                        if (isHintInput == 1) {
                            EditText editText = (EditText) layout.findViewWithTag(2);
                            hintInput = editText.getText().toString();
                            if (StringUtil.isBlank(hintInput)) {
                                ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__tip_enter_room_pwd_hint, 0);
                                return;
                            }
                        }
                        // The listener is called before the dialog is dismissed, and nothing
                        // guards it against null.
                        listener.onPasswordEntered(pwd, hintInput);
                        dialog.dismiss();
                    }
                }, false);
        // With cancelable set to false, the back key cannot close the dialog; only the two buttons
        // can.
        dialog.setCancelable(false);
    }

    public static void showEnterRoomError(final Activity activity, int result) {
        // Without an activity there is nothing to host the dialog or to finish, so the call does
        // nothing.
        if (activity == null) {
            return;
        }

        String errMsg;
        // Each listed result code picks its own resource string, and -1001 and 999 share one
        // message. Any other code uses the default branch, which formats the raw number into a
        // generic failure string; for example, result 42 gives that string with 42 filled in.
        switch (result) {
            case 1536:
                errMsg = ResourceUtils.getString(R.string.ccgroomsdk__tip_enter_room_room_forbid);
                break;
            case 2304:
                errMsg = ResourceUtils.getString(R.string.ccgroomsdk__tip_enter_room_not_exist);
                break;
            case 262:
                errMsg = ResourceUtils.getString(R.string.ccgroomsdk__tip_enter_room_server_busy);
                break;
            case -1001:
            case 999:
                errMsg = ResourceUtils.getString(R.string.ccgroomsdk__tip_enter_room_timeout);
                break;
            case 1540:
                errMsg = ResourceUtils.getString(R.string.ccgroomsdk__tip_enter_room_guest_limit);
                break;
            case 1551:
                errMsg = ResourceUtils.getString(R.string.ccgroomsdk__tip_enter_room_ip_blacklist);
                break;
            case 1537:
                errMsg = ResourceUtils.getString(R.string.ccgroomsdk__tip_enter_room_close_enter);
                break;
            case 1538:
                errMsg = ResourceUtils.getString(R.string.ccgroomsdk__tip_enter_room_server_fix);
                break;
            case 554:
                errMsg = ResourceUtils.getString(R.string.ccgroomsdk__tip_enter_room_account_living);
                break;
            case 775:
                errMsg = ResourceUtils.getString(R.string.ccgroomsdk__tip_enter_room_permission_denied);
                break;
            default:
                errMsg = ResourceUtils.getString(R.string.ccgroomsdk__tip_enter_room_fail, result);
                break;
        }

        // The locally chosen text is only a fallback. OnlineStringConfig is asked for a configured
        // string keyed by the fixed pair 512 and 1 together with the result code.
        String message = OnlineStringConfig.getErrorString(
                (short) 512,
                (short) 1,
                result,
                errMsg);

        showErrorDialog(activity, message);
    }

    public static void showErrorDialog(final Activity activity, String message) {
        if (activity == null) {
            return;
        }
        final EffectDialog dialog = new EffectDialog(activity);
        DialogUtils.showConfirmDialog(dialog, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming dismisses the dialog and then finishes the activity, so every entry
                // error shown here ends that screen.
                if (activity != null) {
                    activity.finish();
                }
            }
        }, false);
    }

    /**
     * Receives the checked input; a value is "" when its field was not shown.
     */
    public interface PasswordListener {
        void onPasswordEntered(String pwd, String hint);
    }
}
