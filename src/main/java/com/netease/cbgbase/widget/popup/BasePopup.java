package com.netease.cbgbase.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup that drops down below an anchor view and fills the screen below it (or the whole
 * window without an anchor); a touch outside or a back press closes it.
 */
public abstract class BasePopup {

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Context mContext;
    protected final PopupWindow mPopupWindow;
    private View mAnchorView;
    private OnDismissListener mOnDismissListener;

    public BasePopup(Context context) {
        mContext = context;
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
    }

    public Context getContext() {
        return mContext;
    }

    protected void setContentView(View view) {
        mPopupWindow.setContentView(view);
    }

    public void setAnchorView(View anchorView) {
        mAnchorView = anchorView;
    }

    public View getAnchorView() {
        return mAnchorView;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /** Shows below the anchor set by setAnchorView. */
    public void show() {
        show(mAnchorView);
    }

    public void show(View anchorView) {
        if (anchorView != null) {
            mAnchorView = anchorView;
            Rect visible = new Rect();
            anchorView.getWindowVisibleDisplayFrame(visible);
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            int below = visible.bottom - (location[1] + anchorView.getHeight());
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(below > 0 ? below : ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.showAsDropDown(anchorView);
        } else if (mContext instanceof Activity) {
            View decor = ((Activity) mContext).getWindow().getDecorView();
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.showAtLocation(decor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            throw new IllegalStateException("BasePopup needs an anchor view or an Activity context");
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
