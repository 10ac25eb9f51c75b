/*
 * Dialog helper for the face flow that maps result codes through ResultCodeMapper before anything
 * is shown. The single-button and two-button dialogs are built from the SDK's own fragments, and
 * the retry dialog is delegated to the base class after the message is decorated.
 */
package com.netease.epay.sdk.face.dialog;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.brick.stface.view.BaseDialogHelper;
import com.netease.epay.sdk.base.error.ErrorCodeUtil;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.ui.TitleMsg2BtnFragment;
import com.netease.epay.sdk.face.result.ResultCodeMapper;

public class FaceDialogHelper extends BaseDialogHelper {

    public FaceDialogHelper(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public void showSingleButtonDialog(String retcode, String displayMsg, String buttonName, final Runnable action) {
        // The fragment's callback arguments are ignored; only the caller's action runs, and only
        // if it is not null.
        String updateRetcode = ResultCodeMapper.mapCode(retcode);
        showDialogFragment(OnlyMessageFragment.newInstance(updateRetcode, displayMsg, buttonName, new OnlyMessageFragment.IOnlyMessageCallback() {
            @Override
            public void callback(String updateCode, String updateMsg) {
                if (action != null) {
                    action.run();
                }
            }
        }));
    }

    @Override
    public void showTwoButtonDialog(final String title, final String msg, final Runnable left, final Runnable right) {
        // Button labels are fixed as cancel (left) and confirm (right); a null Runnable makes that
        // click do nothing here.
        showDialogFragment(TitleMsg2BtnFragment.getInstance(new TitleMsg2BtnFragment.ITitleTwoBtnFragCallback() {
            @Override
            public void rightClick() {
                if (right != null) {
                    right.run();
                }
            }

            @Override
            public void leftClick() {
                if (left != null) {
                    left.run();
                }
            }

            @Override
            public String getMsg() {
                return msg;
            }

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public String getLeft() {
                return "取消";
            }

            @Override
            public String getRight() {
                return "确定";
            }
        }));
    }

    @Override
    public void showRetryDialog(String retcode, String retdesc, Runnable withRetry, Runnable withoutRetry) {
        // The mapped code is used twice: to decide whether a standard code is appended to the
        // message, and as the code passed to the base retry dialog.
        String updateRetCode = ResultCodeMapper.mapCode(retcode);
        retdesc = ErrorCodeUtil.appendStdCodeIfNeed(updateRetCode, retdesc);
        super.showRetryDialog(updateRetCode, retdesc, withRetry, withoutRetry);
    }

}
