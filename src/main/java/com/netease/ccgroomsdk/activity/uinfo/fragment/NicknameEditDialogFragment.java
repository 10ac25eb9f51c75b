/*
 * Edits the current user's nickname in a dialog that takes turns with UserInfoDialogFragment: each
 * one dismisses itself and opens the other through showDialogIfAbsent. On bind, the current
 * nickname is pre-filled and message 109 is queued to focus the field and show the keyboard. Save
 * trims the input, rejects an empty value, and returns to the info dialog without a request when
 * nothing changed. Otherwise it sends updateMyNickname and shows a loading dialog. The network
 * callbacks post message 107 for success or 108 for failure to the inherited handler.
 * dispatchMessage then runs onSaveSuccess or onSaveFailed on the handler's looper, and each of
 * those closes the loading dialog.
 */
package com.netease.ccgroomsdk.activity.uinfo.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.common.ui.ToastUtil2;
import com.netease.cc.common.ui.UiUtils;
import com.netease.cc.utils.DialogHelper;
import com.netease.cc.utils.FragmentUtil;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;
import com.netease.ccgroomsdk.controller.uinfo.model.UserDetailInfo;

public class NicknameEditDialogFragment extends UInfoBaseDialogFragment
        implements View.OnClickListener {

    private EditText nicknameInput;

    /**
     * Holds the nickname at bind time, or "" when there is no user info or no nickname. Save
     * compares the trimmed input with it to decide whether a request is needed.
     */
    private String originalNickname;

    @NonNull
    public static NicknameEditDialogFragment newInstance() {
        NicknameEditDialogFragment fragment = new NicknameEditDialogFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.ccgroomsdk__layout_nickname_edit_dialog, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built as not cancelable, so in this class the dialog closes through cancel, a finished
        // or unchanged save, or the base class's login-prompt event.
        return new DialogHelper.Builder()
                .setActivity(getActivity())
                .setWidth(ResourceUtils.getDimen(R.dimen.ccgroomsdk__room_nickname_edit_dialog_width))
                .setHeight(ResourceUtils.getDimen(R.dimen.ccgroomsdk__room_nickname_edit_dialog_height))
                .setTheme(R.style.ccgroomsdk__UserInfoDialog)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .build();
    }

    @Override
    public void onDestroyView() {
        // Drops queued messages, including a still-pending 109 focus request and any 107 or 108
        // results already posted, before the view goes away.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel throws away the edit without any request and goes back to the user info dialog.
        if (id == R.id.ccgroomsdk__btn_cancel) {
            dismissAllowingStateLoss();
            FragmentUtil.showDialogIfAbsent(getFragmentManager(), UserInfoDialogFragment.newInstance());

        } else if (id == R.id.ccgroomsdk__btn_done) {
            save();
        }
    }

    @Override
    protected void dispatchMessage(Message message) {
        if (message == null) {
            return;
        }

        switch (message.what) {
            // Message 109 comes from bindViews after 100 ms. Message 107 comes from a response
            // with result 0. Message 108 carries the result code in arg1 (1 on timeout) and the
            // reason string, or null, in obj.
            case 109:
                nicknameInput.requestFocus();
                UiUtils.showSoftInput(CCGRoomSDKMgr.mContext, nicknameInput);
                break;
            case 107:
                onSaveSuccess();
                break;
            case 108:
                onSaveFailed(message.arg1, (String) message.obj);
                break;
        }
    }

    private void bindViews(View parent) {
        TextView cancelButton = (TextView) parent.findViewById(R.id.ccgroomsdk__btn_cancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }

        TextView doneButton = (TextView) parent.findViewById(R.id.ccgroomsdk__btn_done);
        if (doneButton != null) {
            doneButton.setOnClickListener(this);
        }

        nicknameInput = (EditText) parent.findViewById(R.id.ccgroomsdk__et_nickname);
        if (nicknameInput != null) {
            UserDetailInfo userInfo = UserInfoController.getInstance().userInfo;
            originalNickname = userInfo == null || userInfo.nickname == null ? "" : userInfo.nickname;

            nicknameInput.setText(originalNickname);
            // Puts the cursor after the pre-filled text. For "Bob" the selection index is 3.
            nicknameInput.setSelection(nicknameInput.getText().length());
            nicknameInput.requestFocus();
            nicknameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        save();
                    }
                    // Returning false leaves the keyboard's own Done handling in place after
                    // save() runs.
                    return false;
                }
            });
        }

        //延迟一段时间请求焦点
        handler.sendEmptyMessageDelayed(109, 100);
    }

    @NonNull
    private String getInputText() {
        // Surrounding spaces are removed. For example, "  Bob " becomes "Bob".
        return nicknameInput == null ? "" : nicknameInput.getText().toString().trim();
    }

    /**
     * The length check uses the raw text but the comparison uses the trimmed text. With an
     * original of "Bob", an input of " Bob " counts as unchanged.
     */
    private boolean isNicknameChanged() {
        return nicknameInput != null
                && nicknameInput.getText().length() > 0
                && !getInputText().equals(originalNickname);
    }

    private void save() {
        if (nicknameInput == null) {
            return;
        }

        String nickname = getInputText();
        // Input made only of spaces trims to empty. It shows an info dialog, and this fragment
        // stays open for another try.
        if (StringUtil.isEmptyOrNull(nickname)) {
            showInfoDialog(ResourceUtils.getString(R.string.ccgroomsdk__txt_message_nickname_null), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissInfoDialog();
                }
            });

        } else {
            // An unchanged nickname is not sent. The dialog closes and the user info dialog opens
            // again.
            if (!isNicknameChanged()) {
                Log.error("TAG_USER_INFO", "onSave > save not enabled", true);

                dismissAllowingStateLoss();
                FragmentUtil.showDialogIfAbsent(getFragmentManager(), UserInfoDialogFragment.newInstance());
                return;
            }

            updateNickname(nickname);
        }
    }

    private void updateNickname(String nickname) {
        // save() always passes a non-null value from getInputText, so this guard only matters for
        // other callers.
        if (nickname == null) {
            Log.error("TAG_USER_INFO", "onUpdateNickname > nickname extra is null, return", true);
            return;
        }

        Log.info("TAG_USER_INFO",
                String.format("onUpdateNickname > on save nickname: %s", nickname), true);

        // The loading dialog stays up until onSaveSuccess or onSaveFailed dismisses it, once the
        // handler delivers message 107 or 108.
        showLoadingDialog(ResourceUtils.getString(R.string.ccgroomsdk__txt_saving_nickname));
        UserInfoController.getInstance()
                .updateMyNickname(nickname, new TcpResponseHandler() {

                    @Override
                    public void onResponse(String channelKey, short sid, short cid,
                                           JsonData jsonData) {
                        Log.info("TAG_USER_INFO", "", true);

                        // A missing "result" reads as -1, which goes down the failure path. Only 0
                        // counts as success.
                        int result = jsonData.mJsonData.optInt("result", -1);
                        if (result == 0) {
                            handler.sendEmptyMessage(107);
                        } else {
                            final String reason = jsonData.mJsonData.optString("reason", "");
                            // The code and reason travel in the message so onSaveFailed can choose
                            // its text on the handler's thread.
                            handler.obtainMessage(108, result, 0, reason)
                                    .sendToTarget();
                        }
                    }

                    @Override
                    public void onTimeout(String channelKey, short sid, short cid) {
                        Log.error("TAG_USER_INFO",
                                "onUpdateNickname > updateMyNickname onTimeout, return", true);
                        // A timeout is reported as result 1 with a null reason, so onSaveFailed
                        // falls back to the generic failure string.
                        handler.obtainMessage(108, 1, 0, null)
                                .sendToTarget();
                    }
                });
    }

    /**
     * The success path asks for fresh user info, shows a toast, closes the loading dialog and this
     * one, and reopens the user info dialog. That dialog reads UserInfoController.userInfo when
     * its view is built and again on each UserDetailInfoEvent.
     */
    private void onSaveSuccess() {
        // 重新请求用户个人信息
        UserInfoController.getInstance().fetchSelfInfo();

        ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__txt_save_user_info_succeed, Toast.LENGTH_SHORT);
        dismissLoadingDialog();
        dismissAllowingStateLoss();
        FragmentUtil.showDialogIfAbsent(getFragmentManager(), UserInfoDialogFragment.newInstance());
    }

    /**
     * On failure the edit dialog stays open with its text, so the user can change the name and
     * save again.
     */
    private void onSaveFailed(int result, String reason) {
        dismissLoadingDialog();

        // 16: 昵称含敏感词
        if (result == 16) {
            showInfoDialog(ResourceUtils.getString(R.string.ccgroomsdk__txt_personal_modify_nick_keyword_filtert), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissInfoDialog();
                }
            });

        } else {
            // Any other code shows the server's reason when it is non-empty, and otherwise the
            // generic failure text.
            String message = StringUtil.isEmptyOrNull(reason) ? ResourceUtils.getString(R.string.ccgroomsdk__txt_save_nickname_failure) : reason;
            showInfoDialog(message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissInfoDialog();
                }
            });
        }
    }

}
