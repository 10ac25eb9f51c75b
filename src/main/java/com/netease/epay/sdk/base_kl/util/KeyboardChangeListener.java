/*
 * Infers when the soft keyboard opens or closes by watching the height of a window's content view.
 * The constructor registers this object as a global layout listener on that view. Each layout pass
 * compares the new height with the previous height and with the first recorded one, and reports
 * changes through the listener given to setKeyBoardListener. The first non-zero height is taken as
 * the keyboard-hidden baseline, and destroy unregisters the observer.
 */
package com.netease.epay.sdk.base_kl.util;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener{

    private static final String TAG = "ListenerHandler";
    private View mContentView;
    private int mOriginHeight;
    private int mPreHeight;
    private KeyBoardListener mKeyBoardListen;

    public interface KeyBoardListener{
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    public KeyboardChangeListener(Window window) {
        // With a null window or no content view nothing is registered, so onGlobalLayout is never
        // called and the null mContentView is never read there.
        if (window == null) { return; }
        mContentView = findContentView(window);
        if (mContentView != null) {
            addContentTreeObserver();
        }
    }

    private View findContentView(Window window) {
      return window.findViewById(android.R.id.content);
    }

    private void addContentTreeObserver() {
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        boolean hasChange = false;

        int currHeight = mContentView.getHeight();
        if (currHeight == 0) { return; }

        if (mPreHeight == 0) { //认为是第一次布局，不触发键盘变化事件
            mPreHeight = currHeight;
            mOriginHeight = currHeight;
            hasChange = false;
        } else {
            if (mPreHeight != currHeight) {
                hasChange = true;
                mPreHeight = currHeight;
            } else {
                hasChange = false;
            }
        }

        if (hasChange) {
            boolean isShow;
            int keyboardHeight = 0;
            if (mOriginHeight == currHeight) {
                isShow = false;
            }  else {
                // Example: a baseline of 1920 and a current height of 1200 report isShow true with
                // keyboardHeight 720; returning to 1920 reports false with 0.
                keyboardHeight = mOriginHeight - currHeight;
                isShow = true;
            }

            // Height tracking runs even when no listener is set, so changes made before
            // setKeyBoardListener are dropped rather than replayed later.
            if (mKeyBoardListen != null) {
                mKeyBoardListen.onKeyboardChange(isShow, keyboardHeight);
            }
        }
    }

    public void setKeyBoardListener(KeyBoardListener listen) {
        mKeyBoardListen = listen;
    }

    public void destroy(){
        // removeOnGlobalLayoutListener exists only from API 16, so on older releases the listener
        // stays registered.
        if (mContentView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
