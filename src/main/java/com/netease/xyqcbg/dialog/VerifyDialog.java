package com.netease.xyqcbg.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbgbase.base.BaseDialog;

/**
 * OTP check of the login: the user types the code of the 将军令 card, or picks the 网易大神 / 手机将军令
 * app to confirm. Only the app options the caller allows are shown.
 */
public class VerifyDialog extends BaseDialog {
    public static final String CHOICE_GODLIKE = "godlike";
    public static final String CHOICE_MKEY = "mkey";

    private final EditText codeInput;
    private final TextView errorView;
    private ChoiceListener choiceListener;
    private CodeListener codeListener;

    public VerifyDialog(Activity activity, boolean mkeyEnabled, boolean godlikeEnabled) {
        super(activity, R.style.WhiteRoundDialogTheme);
        setContentView(R.layout.dialog_verify);
        codeInput = (EditText) findViewById(R.id.edit_input_mibao_code);
        errorView = (TextView) findViewById(R.id.tv_verify_error);
        View mkeyButton = findViewById(R.id.btn_verify_mkey);
        View godlikeButton = findViewById(R.id.btn_verify_godlike);
        mkeyButton.setVisibility(mkeyEnabled ? View.VISIBLE : View.GONE);
        godlikeButton.setVisibility(godlikeEnabled ? View.VISIBLE : View.GONE);
        mkeyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(CHOICE_MKEY);
            }
        });
        godlikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(CHOICE_GODLIKE);
            }
        });
        findViewById(R.id.btn_verify_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                if (codeListener != null) {
                    codeListener.onSubmit(codeInput.getText().toString().trim());
                }
            }
        });
        findViewById(R.id.btn_verify_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // Back key, outside touch and the cancel button all end up here.
        setOnCancelListener(dialog -> {
            if (codeListener != null) {
                codeListener.onCancel();
            }
        });
    }

    private void choose(String type) {
        if (choiceListener != null) {
            choiceListener.onChoose(type);
        }
    }

    public TextView getErrorView() {
        return errorView;
    }

    public void resetInput() {
        codeInput.setText("");
        codeInput.requestFocus();
    }

    public void setChoiceListener(ChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    public void setCodeListener(CodeListener codeListener) {
        this.codeListener = codeListener;
    }

    public interface ChoiceListener {
        /** type is {@link #CHOICE_GODLIKE} or {@link #CHOICE_MKEY}. */
        void onChoose(String type);
    }

    public interface CodeListener {
        void onSubmit(String code);

        void onCancel();
    }
}
