/*
 * Detects the soft keyboard showing and hiding by watching global layout passes of a root view. On
 * each pass it compares the root view's height with the visible display frame; when the gap
 * crosses a fifth of the screen size it flips keyboardShown and notifies the registered listeners,
 * reporting the gap as the keyboard height. The constructor registers the instance with the view
 * tree observer, so tracking starts as soon as it is created.
 */
package com.netease.cc.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.LinkedList;
import java.util.List;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    private final List<Listener> listeners = new LinkedList();
    private boolean keyboardShown;
    private int keyboardHeight;
    private boolean enabled = true;

    public KeyboardVisibilityListener(View rootView, boolean initialShown) {
        super();
        this.rootView = rootView;
        // initialShown sets the starting state, so the first change reported is in the opposite
        // direction.
        keyboardShown = initialShown;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public KeyboardVisibilityListener(View rootView) {
        this(rootView, false);
    }

    @Override
    public void onGlobalLayout() {
        if (!enabled) {
            return;
        }
        // Example: a reported size of 2000 gives 400; a gap of 800 reports shown, a later gap of
        // 100 reports hidden, and a gap of exactly 400 changes nothing.
        final int threshHoldHeight = ResourceUtils.getRealScreenSize() / 5;
        final Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int heightDiff = rootView.getRootView().getHeight() - (rect.bottom - rect.top);
        if (!keyboardShown && heightDiff > threshHoldHeight) {
            keyboardShown = true;
            notifyKeyboardShown(heightDiff);
        } else if (keyboardShown && heightDiff < threshHoldHeight) {
            keyboardShown = false;
            notifyKeyboardHidden();
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    private void notifyKeyboardShown(int keyboardHeightTemp) {
        keyboardHeight = keyboardHeightTemp;
        // Iterates over a copy so a listener can add or remove listeners from inside its callback
        // without disturbing the loop.
        for (final Listener listener : new LinkedList<Listener>(listeners)) {
            if (listener != null) {
                listener.onKeyboardShown(keyboardHeightTemp);
            }
        }
    }

    private void notifyKeyboardHidden() {
        for (final Listener listener : new LinkedList<Listener>(listeners)) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    public static interface Listener {
        void onKeyboardShown(int height);

        void onKeyboardHidden();
    }

    /**
     * Returns false for a null view or a missing input method service, otherwise the result of
     * hideSoftInputFromWindow.
     */
    public static boolean hideKeyboard(final View view) {
        if (view == null) {
            return false;
        }
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            return false;
        }
    }
}
