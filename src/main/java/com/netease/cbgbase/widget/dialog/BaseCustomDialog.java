package com.netease.cbgbase.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.netease.cbgbase.widget.popup.BasePopup;

/**
 * A drop-down dialog built from the subclass's content view: a tap on the container outside the
 * content area closes it.
 */
public abstract class BaseCustomDialog extends BasePopup {
    private final View mRootView;

    public BaseCustomDialog(Context context) {
        super(context);
        mRootView = createContentView();
        setContentView(mRootView);
        View container = getContainerView();
        if (container != null) {
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        View contentArea = getContentAreaView();
        if (contentArea != null) {
            // taps inside the content stop here instead of reaching the container
            contentArea.setClickable(true);
        }
    }

    /** The dialog's whole view, made once by the constructor. */
    public abstract View createContentView();

    /** The view whose taps close the dialog. */
    public abstract View getContainerView();

    /** The part of the container that keeps the dialog open when tapped; null for none. */
    public abstract View getContentAreaView();

    public View getRootView() {
        return mRootView;
    }

    protected View inflateLayout(@LayoutRes int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, new FrameLayout(getContext()), false);
    }

    public <T extends View> T findView(@IdRes int id) {
        return mRootView.findViewById(id);
    }
}
