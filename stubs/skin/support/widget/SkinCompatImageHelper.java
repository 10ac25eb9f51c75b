// Stand-in for skin-support (skin.support:skin-support, JCenter only): SkinCompatImageHelper
package skin.support.widget;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Remembers an image view's source resource and loads it from the active skin on applySkin. */
public class SkinCompatImageHelper {
    private static final int[] ATTRS = {android.R.attr.src};
    private final ImageView mView;
    private int mSrcResId;

    public SkinCompatImageHelper(ImageView view) {
        mView = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = mView.getContext().obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        try {
            mSrcResId = a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
        applySkin();
    }

    public void setImageResource(int resId) {
        mSrcResId = resId;
        applySkin();
    }

    public void applySkin() {
        mSrcResId = SkinCompatHelper.checkResourceId(mSrcResId);
        if (mSrcResId != SkinCompatHelper.INVALID_ID) {
            mView.setImageDrawable(skin.support.b.a.d.f(mView.getContext(), mSrcResId));
        }
    }
}
