package com.netease.cbgbase.widget.pswdialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbgbase.R;
import com.netease.cbgbase.base.BaseDialog;

/**
 * Asks for the dynamic password of the 将军令 card, or lets the user confirm with the 网易大神 /
 * 手机将军令 app instead. A typed password goes to the password listener when it has the card's
 * six digits, else the listener hears that the check failed; an app choice goes to the app
 * listener as "godlike" or "mkey".
 */
public class PasswordDialog extends BaseDialog {
    public static final String APP_GODLIKE = "godlike";
    public static final String APP_MKEY = "mkey";
    private static final int PASSWORD_LENGTH = 6;

    private final EditText passwordInput;
    private final TextView errorView;
    private final View mkeyButton;
    private final View godlikeButton;
    private OnPasswordListener onPasswordListener;
    private OnAuthAppSelectListener onAuthAppSelectListener;

    public PasswordDialog(Context context) {
        super(context);
        setContentView(R.layout.base_dialog_password);
        passwordInput = (EditText) findViewById(R.id.et_password);
        errorView = (TextView) findViewById(R.id.tv_password_error);
        mkeyButton = findViewById(R.id.btn_auth_mkey);
        godlikeButton = findViewById(R.id.btn_auth_godlike);
        mkeyButton.setOnClickListener(v -> selectApp(APP_MKEY));
        godlikeButton.setOnClickListener(v -> selectApp(APP_GODLIKE));
        findViewById(R.id.btn_password_confirm).setOnClickListener(v -> submit());
        findViewById(R.id.btn_password_cancel).setOnClickListener(v -> cancel());
    }

    private void submit() {
        errorView.setVisibility(View.GONE);
        String password = passwordInput.getText().toString().trim();
        if (password.length() != PASSWORD_LENGTH || !password.matches("\\d+")) {
            if (onPasswordListener != null) {
                onPasswordListener.onVerifyFailed();
            }
            return;
        }
        if (onPasswordListener != null) {
            onPasswordListener.onPasswordEntered(password);
        }
    }

    private void selectApp(String app) {
        if (onAuthAppSelectListener != null) {
            onAuthAppSelectListener.onAuthAppSelected(app);
        }
    }

    public void setOnPasswordListener(OnPasswordListener listener) {
        onPasswordListener = listener;
    }

    public void setOnAuthAppSelectListener(OnAuthAppSelectListener listener) {
        onAuthAppSelectListener = listener;
    }

    public void setMkeyAvailable(boolean available) {
        mkeyButton.setVisibility(available ? View.VISIBLE : View.GONE);
    }

    public void setGodlikeAvailable(boolean available) {
        godlikeButton.setVisibility(available ? View.VISIBLE : View.GONE);
    }

    public TextView getErrorView() {
        return errorView;
    }

    public void clearPassword() {
        passwordInput.setText("");
        passwordInput.requestFocus();
    }

    public interface OnPasswordListener {
        void onPasswordEntered(String password);

        /** The typed password is not a six-digit code. */
        void onVerifyFailed();
    }

    public interface OnAuthAppSelectListener {
        /** app is {@link #APP_GODLIKE} or {@link #APP_MKEY}. */
        void onAuthAppSelected(String app);
    }
}
