// Stand-in for skin-support (skin.support:skin-support, JCenter only): SkinCompatBackgroundHelper
package skin.support.widget;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

/** Remembers the background resource a view was inflated with and loads it from the active skin on applySkin. */
public class SkinCompatBackgroundHelper {
    private static final int[] ATTRS = {android.R.attr.background};
    private final View mView;
    private int mBackgroundResId;

    public SkinCompatBackgroundHelper(View view) {
        mView = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = mView.getContext().obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        try {
            mBackgroundResId = a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
    }

    public void onSetBackgroundResource(int resId) {
        mBackgroundResId = resId;
    }

    public void applySkin() {
        mBackgroundResId = SkinCompatHelper.checkResourceId(mBackgroundResId);
        if (mBackgroundResId != SkinCompatHelper.INVALID_ID) {
            mView.setBackground(skin.support.b.a.d.f(mView.getContext(), mBackgroundResId));
        }
    }
}
