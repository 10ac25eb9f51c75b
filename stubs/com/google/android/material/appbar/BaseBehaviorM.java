// Stand-in for the app's copy of material's AppBarLayout.BaseBehavior ("BaseBehaviorM") that opens its drag and fling internals to subclasses.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.OverScroller;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

/**
 * AppBarLayout's behavior with what a custom header behavior needs from outside this package: the
 * fling scroller and pending fling runnable, and the drag limits as overridable methods.
 */
public class BaseBehaviorM<T extends AppBarLayout> extends AppBarLayout.BaseBehavior<T> {
    private static Field flingRunnableField;

    public BaseBehaviorM() {
        super();
    }

    public BaseBehaviorM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The scroller of the running fling, or null before the first fling. */
    public OverScroller getScroller() {
        return scroller;
    }

    /** The posted runnable that drives the running fling, or null. */
    public Runnable getFlingRunnable() {
        try {
            return (Runnable) flingField().get(this);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public void setFlingRunnable(Runnable runnable) {
        try {
            flingField().set(this, runnable);
        } catch (ReflectiveOperationException ignored) {
            // the field is part of HeaderBehavior in every material version this app builds with
        }
    }

    private static Field flingField() throws NoSuchFieldException {
        if (flingRunnableField == null) {
            Field field = HeaderBehavior.class.getDeclaredField("flingRunnable");
            field.setAccessible(true);
            flingRunnableField = field;
        }
        return flingRunnableField;
    }

    @Override
    protected int getMaxDragOffset(@NonNull T view) {
        return super.getMaxDragOffset(view);
    }

    @Override
    protected int getScrollRangeForDragFling(@NonNull T view) {
        return super.getScrollRangeForDragFling(view);
    }

    /** Decides whether the user may drag the app bar. */
    public abstract static class BaseDragCallback<T extends AppBarLayout> extends AppBarLayout.BaseBehavior.BaseDragCallback<T> {
    }
}
