package com.netease.cc.widget;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

/**
 * A popup placed next to an anchor view. The content comes from a PopupBuilder; setTargetViewId
 * names the view the popup points at (the anchor when that id is not found) and shows the popup,
 * and subclasses place it in showPopup.
 */
public abstract class AnchoredPopupWindow extends PopupWindow {

    private WeakReference<View> anchorRef;
    private int targetViewId = View.NO_ID;

    public AnchoredPopupWindow() {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /** Called by PopupBuilder once the content view is set. */
    public void setup(WeakReference<View> anchor, View contentView) {
        this.anchorRef = anchor;
        setContentView(contentView);
        initContentViews();
    }

    public void setTargetViewId(int viewId) {
        this.targetViewId = viewId;
        showPopup(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected abstract void initContentViews();

    /** Places and shows the popup; wrap is the size mode the content is measured with. */
    protected abstract void showPopup(int wrap);

    protected View getAnchorView() {
        return anchorRef == null ? null : anchorRef.get();
    }

    /** The screen rectangle of the target view, or of the anchor. */
    protected Rect getAnchorRect() {
        View anchor = getAnchorView();
        if (anchor == null) {
            return null;
        }
        View target = targetViewId == View.NO_ID ? null : anchor.getRootView().findViewById(targetViewId);
        View shown = target != null && target.isShown() ? target : anchor;
        int[] location = new int[2];
        shown.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + shown.getWidth(), location[1] + shown.getHeight());
    }

    protected void measureContentView() {
        View content = getContentView();
        if (content != null) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            content.measure(spec, spec);
        }
    }
}
