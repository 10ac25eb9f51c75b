package com.netease.cbgbase.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.PopupWindow;

/**
 * A popup over the screen: the subclass makes its view (onCreatePopupView, usually
 * createPopupById), names the part that fades in (initAnimView) and the part a tap on which closes
 * it (getClickToDismissView, e.g. the dimmed area around the content).
 */
public abstract class BasePopupWindow {

    /** Told when the popup has closed. */
    public abstract static class OnPopupDismissListener implements PopupWindow.OnDismissListener {
    }

    protected final Activity mContext;
    private final View mPopupView;
    private final PopupWindow mPopupWindow;
    private final View mAnimView;
    private OnPopupDismissListener mDismissListener;

    public BasePopupWindow(Activity context) {
        mContext = context;
        mPopupView = onCreatePopupView();
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mDismissListener != null) {
                    mDismissListener.onDismiss();
                }
            }
        });
        mAnimView = initAnimView();
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            if (mAnimView != null && mAnimView != dismissView) {
                // taps on the content itself don't reach the dismiss view
                mAnimView.setClickable(true);
            }
        }
    }

    public abstract View onCreatePopupView();

    public abstract View initAnimView();

    public abstract View getClickToDismissView();

    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    public View getPopupWindowView() {
        return mPopupView;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public Context getContext() {
        return mContext;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) mPopupView.findViewById(id);
    }

    /** Shows the popup below the anchor (over the rest of the screen). */
    public void showPopupWindow(View anchor) {
        if (mContext.isFinishing()) {
            return;
        }
        mPopupWindow.showAsDropDown(anchor);
        animateIn();
    }

    /** Shows the popup over the whole screen. */
    public void showPopupWindow() {
        if (mContext.isFinishing()) {
            return;
        }
        mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        animateIn();
    }

    private void animateIn() {
        if (mAnimView != null) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(200);
            mAnimView.startAnimation(fade);
        }
    }

    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void setOnDismissListener(OnPopupDismissListener listener) {
        mDismissListener = listener;
    }
}
