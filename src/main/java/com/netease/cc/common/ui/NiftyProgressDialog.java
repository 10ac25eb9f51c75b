/*
 * A full-screen progress dialog with a circle progress bar and an optional message. The view is
 * inflated in the constructor. Showing the dialog starts the bar and, through the show listener,
 * plays the SlideBottom animation on the dialog layout for 250. Dismissing it stops the bar. The
 * setters return the dialog so that DialogUtils.showProgressDialog can chain them before show.
 */
package com.netease.cc.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.common.anim.BaseAnimator;
import com.netease.cc.common.anim.EffectsType;
import com.netease.cc.common.log.Log;
import com.netease.cc.widget.CircleProgressBar;
import com.netease.ccgroomsdk.R;

/**
 * 独立的进度条对话框
 */
public class NiftyProgressDialog extends Dialog implements DialogInterface {

    /**
     * Animation type played on every show; no setter changes it.
     */
    private EffectsType effectType = EffectsType.SlideBottom; //动画效果
    private RelativeLayout dialogLayout;         //布局view
    private TextView messageView; //消息主文本view
    private CircleProgressBar progressBar;

    public NiftyProgressDialog(Context context) {
        super(context, R.style.ccgroomsdk__NiftyDialog);
        initView(context);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = this.getWindow();
        if (window != null) {
            // Stretches the window to match the parent in both width and height, so the dialog
            // covers the screen instead of wrapping its content.
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
        }
    }

    //构建视图
    private void initView(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Inflated with no parent and set as the whole content view; the three views are looked up
        // once and kept in fields.
        View view = View.inflate(applicationContext, R.layout.ccgroomsdk__layout_effect_progress_dialog, null);
        dialogLayout = (RelativeLayout) view.findViewById(R.id.layout_dialog);
        progressBar = (CircleProgressBar) view.findViewById(R.id.pb_dialog);
        messageView = (TextView) view.findViewById(R.id.text_dialog_message);
        setContentView(view);

        //dialog显示的时候调用执行动画
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                startAnimation(effectType);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The bar starts after super.show. Any Throwable it raises is logged to file, and the
        // dialog stays shown.
        try {
            progressBar.start();
        } catch (Throwable e) {
            Log.error("NiftyProgressDialogBuilder", e, true);
        }
    }

    //文本显示内容
    public NiftyProgressDialog setMessage(CharSequence message) {
        // Null hides the message view entirely; any other value, an empty string included, shows
        // it.
        if (message == null) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        return this;
    }

    //设置点击对话框之外是否可关闭
    public NiftyProgressDialog setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return this;
    }

    //设置返回键是否可关闭对话框
    public NiftyProgressDialog setBackCancelable(boolean isCancelable) {
        this.setCancelable(isCancelable);
        return this;
    }

    private void startAnimation(EffectsType type) {
        BaseAnimator animator = type.getAnimator();
        animator.setDuration2(Math.abs(250));
        animator.play(dialogLayout);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The bar is stopped after the dialog is removed, whether dismiss was called directly or
        // through DialogUtils.dismissDialog.
        progressBar.stop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
