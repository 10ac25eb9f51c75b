/*
 * Dialog that sizes and places its window from its own fields, all applied in onStart. By default
 * the width is a scale of the shorter screen side (0.8 unless a resource overrides it), the height
 * wraps its content, the window is centred, and the background is dimmed at 0.6. A successful show
 * registers the dialog with DialogBuilder, and the internal dismiss listener removes it again
 * before calling any listener the caller set. The setters only change fields, so they take effect
 * at the next onStart.
 */
package com.netease.loginapi.ursuiwidget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.WindowManager;

import com.netease.loginapi.R;
import com.netease.loginapi.expose.Reserved;
import com.netease.loginapi.qrcode.widget.Androids;

public class DecorDialog extends Dialog implements Reserved {
    private static final float DIM_AMOUNT = 0.6f;
    private int mAnimStyleId = R.style.DialogAnimation;
    private int mWidth;
    private int mHeight;
    private int mGravity = Gravity.CENTER;
    /**
     * Starts from the window's own flags with dim added; onStart writes this whole value back.
     */
    private int mFlags = 0;
    private OnDismissListener mOnDismiss = null;
    private Context mContext;
    private String mName;

    public DecorDialog(Context context) {
        super(context, R.style.CustomDialogBaseTheme);
        mContext = context;
        init();
    }

    public DecorDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    /**
     * Size is computed first, then the flags are copied from the window with dim-behind added.
     */
    private void init() {
        initDialogDefulatSize();
        mFlags = getWindow().getAttributes().flags;
        //默认先将dim设置好
        mFlags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        //这个需要用super
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogBuilder.remove(DecorDialog.this);
                if (mOnDismiss != null) {
                    mOnDismiss.onDismiss(dialog);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // While the owning Activity reports itself destroyed, dismiss does nothing, so the dismiss
        // listener and its DialogBuilder.remove do not run either.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (Androids.isActivityDestoryed(activity)) {
                return;
            } else {
                super.dismiss();
            }
        } else {
            super.dismiss();
        }
    }

    public void disableDim() {
        // This clears only the stored bit, so it affects the window at the next onStart.
        mFlags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    }

    public String getName() {
        return mName;
    }

    public int getWidth() {
        return mWidth;
    }

    public void initDialogDefulatSize() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        float widthScale = 0.8f;
        try {
            // The resource string is parsed as a float; if it is missing or not a number, 0.8
            // stays. For example, a 1080x2340 screen with 0.8 gives min(1080, 2340) × 0.8 = 864.
            widthScale = Float.valueOf(getContext().getResources().getString(R.string.dialog_width_scale));
        } catch (Exception e) {
        }
        mWidth = (int) (Math.min(width, height) * widthScale);
        mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onStart() {
        super.onStart();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = mWidth;
        lp.height = mHeight;
        lp.windowAnimations = mAnimStyleId;
        lp.gravity = mGravity;
        // The stored flags replace the window's flags outright, so flags added to the window after
        // init are lost.
        lp.flags = mFlags;
        lp.dimAmount = DIM_AMOUNT;
        getWindow().setAttributes(lp);
    }

    public void setAnimStyleId(int animStyleId) {
        mAnimStyleId = animStyleId;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismiss = listener;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    /**
     * Unlike the default size, this uses the full display width rather than the shorter side: 0.9
     * gives 972 on a 1080-wide portrait screen but 2106 on a 2340-wide landscape one.
     */
    public void setWidthScale(float widthScale) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        mWidth = (int) (width * widthScale);
    }

    @Override
    public void show() {
        try {
            // Any exception from show is swallowed, and DialogBuilder.put runs only after show
            // succeeds.
            super.show();
            DialogBuilder.put(this);
        } catch (Exception e) {
        }
    }

}
