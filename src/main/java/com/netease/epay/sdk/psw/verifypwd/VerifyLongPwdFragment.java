/*
 * Shows a long-password entry screen wrapped in a mock dialog layout. The keyboard opens at once,
 * and a clear icon appears while there is text. Pressing confirm sends the MD5 of the typed text
 * to startCheck. The forgot-password link routes to "resetPwd" using the host activity's callback,
 * and clearPwd empties the field after a failed check.
 */
package com.netease.epay.sdk.psw.verifypwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.epay.sdk.base.simpleimpl.SimpleTextWatcher;
import com.netease.epay.sdk.base.ui.IFullScreenDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.EditBindButtonUtil;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.psw.R;

public class VerifyLongPwdFragment extends VerifyPwdBaseFragment implements View.OnClickListener, IFullScreenDialogFragment {

    private EditText edtPwd;
    private TextView tvTips;
    private TextView tvForgetPwdTips;

    /**
     * Shows the cleanup drawable at the right end only while the field holds text, and removes it
     * when the field is empty.
     */
    TextWatcher watcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null || s.length() == 0)
                edtPwd.setCompoundDrawables(null, null, null, null);
            else {
                edtPwd.setCompoundDrawablesWithIntrinsicBounds(null, null,//设置清除按钮
                        getResources().getDrawable(R.drawable.epaysdk_icon_cleanup), null);
            }
        }
    };

    @Override
    public void onClick(View v) {
        //确定
        if (v.getId() == R.id.btn_done) {
            // Only the MD5 digest of the raw input leaves this fragment; the plain text stays in
            // edtPwd.
            String md5Pwd = DigestUtil.getMD5(edtPwd.getText().toString());
            startCheck(md5Pwd);
        } else if (v.getId() == R.id.tvTips) {
            // The cast requires the host activity to be a VerifyPwdActivity, because the reset
            // result goes back through its getResetPwdCallback.
            ControllerRouter.route("resetPwd", getActivity(), ControllerJsonBuilder.getResetPwdJson(false,1), ((VerifyPwdActivity) getActivity()).getResetPwdCallback());
        }
    }

    @Override
    int getLayoutRes() {
        return R.layout.epaysdk_frag_wlaat_check_longpwd;
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        Button btnDone = root.findViewById(R.id.btn_done);
        // The tvTips field is bound to R.id.tv, while the view whose id is R.id.tvTips becomes
        // tvForgetPwdTips, the forgot-password link handled in onClick.
        tvTips = root.findViewById(R.id.tv);
        btnDone.setText("确 定");
        btnDone.setOnClickListener(this);
        edtPwd = root.findViewById(R.id.et_paypwd_input_pwd);
        edtPwd.addTextChangedListener(watcher);
        new EditBindButtonUtil(btnDone).addEditText(edtPwd);
        tvForgetPwdTips = root.findViewById(R.id.tvTips);
        tvForgetPwdTips.setOnClickListener(this);
        // A "tips" argument replaces the layout's default text only when it is non-empty; null or
        // "" leaves the layout text unchanged.
        String tips = getArguments().getString("tips");
        if (!TextUtils.isEmpty(tips)) {
            tvTips.setText(tips);
        }

        forceShowKeyboard(edtPwd);
        // The inflated root is returned inside a MockDialogFragmentLayout, so callers receive the
        // wrapper and not the raw root view.
        MockDialogFragmentLayout layout = new MockDialogFragmentLayout(getActivity(),root);
        return layout;
    }

    @Override
    public void clearPwd() {
        edtPwd.setText("");
    }
}
