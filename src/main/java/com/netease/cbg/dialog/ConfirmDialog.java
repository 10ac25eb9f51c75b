package com.netease.cbg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.R;

/**
 * The licence-update dialog (LicenseDialogHelper): the notice, a link to the agreement page and two
 * buttons. The confirm button ("不同意并退出") reports onConfirm, the other ("同意") onCancel; the
 * listener decides what each means. Back does not close it.
 */
public class ConfirmDialog extends Dialog {

    public interface ConfirmDialogListener {
        void onConfirm(ConfirmDialog dialog);

        void onCancel(ConfirmDialog dialog);
    }

    private final TextView mLinkView;
    private String mUrl;
    private ConfirmDialogListener mListener;

    public ConfirmDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_confirm_license);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mLinkView = findViewById(R.id.tv_confirm_link);
        mLinkView.setVisibility(View.GONE);
        mLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
        findViewById(R.id.btn_confirm_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirm(ConfirmDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        findViewById(R.id.btn_confirm_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancel(ConfirmDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    /** The agreement page the link opens; no url hides the link. */
    public void setUrl(String url) {
        mUrl = url;
        mLinkView.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
    }

    public String getUrl() {
        return mUrl;
    }

    public void setListener(ConfirmDialogListener listener) {
        mListener = listener;
    }
}
