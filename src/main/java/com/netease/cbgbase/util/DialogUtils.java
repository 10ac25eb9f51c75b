/*
 * Static shortcuts for showing message, confirm and custom-view dialogs, all built through a
 * pluggable DialogBuilder2 factory. Each show method fills a builder from createBuilder with a
 * message or view, button labels and listeners, then calls create() and show() at once. The
 * factory is one static field shared by all callers; it defaults to CustomDialog.Builder and
 * setBuilderFactory swaps it for every later call. DialogBuilder2 only stores settings and exposes
 * them through final getters, leaving create() to the concrete builder.
 */
package com.netease.cbgbase.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.netease.cbgbase.base.CustomDialog;

public class DialogUtils {

    public static void showMessage(Context context, String message) {
        // Single-button notice labelled "知道了" with no title.
        showMessage(context, message, "知道了");
    }

    public static void showMessage(Context context, String message, String btnStr) {
        // Passes an empty title, which the four-argument overload skips, so no title is set.
        showMessage(context, "", message, btnStr);
    }


    public static void showMessage(Context context, String title, String message, String btnStr) {
        DialogBuilder2 builder = createBuilder(context)
                .setMessage(message)
                .setPositiveButton(btnStr, null);
        // Applied only when non-empty, so null or "" leaves the builder's title unset.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.create().show();
    }

    public static void showDialog(Context context, String title, String message, String btnStr,
                                  DialogInterface.OnClickListener listener){
        DialogBuilder2 builder = createBuilder(context)
                .setMessage(message)
                .setPositiveButton(btnStr, listener);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.create().show();
    }

    public static void showDialog(Context context, String message, String btnStr,
                                  DialogInterface.OnClickListener listener) {
        // Builds with no title and no negative button.
        createBuilder(context)
                .setMessage(message)
                .setPositiveButton(btnStr, listener)
                .create()
                .show();
    }

    public static void showDialog(Context context, String message,
                                  DialogInterface.OnClickListener listener) {
        // Two-button confirm labelled "确定" and "取消"; the listener is attached to the positive
        // button only and the negative one gets null.
        showDialog(context, message, "确定", "取消", listener, null);
    }

    public static void showDialog2(Context context, String message, String btnStr,
                                       DialogInterface.OnClickListener listener) {
        // Same two-button confirm as above, with a caller-chosen positive label.
        showDialog(context, message, btnStr, "取消", listener, null);
    }

    /**
     * 显示资源文件的文本
     */
    public static void showDialog(Context context, @StringRes int message, @StringRes int btnStr,
                                      DialogInterface.OnClickListener listener) {
        // Both string resources are resolved before building, so an unknown id throws
        // Resources.NotFoundException here rather than inside the dialog.
        showDialog(context, context.getResources().getString(message), context.getResources().getString(btnStr),
                "取消", listener, null);
    }

    public static void showDialog(Context context, @StringRes int message, @StringRes int btnStr1, @StringRes int btnStr2,
                                      DialogInterface.OnClickListener listener) {
        showDialog(context, context.getResources().getString(message), context.getResources().getString(btnStr1),
                context.getResources().getString(btnStr2), listener, null);
    }

    public static void showDialog2(Context context, String message, String btnStr1, String btnStr2,
                                       DialogInterface.OnClickListener listener) {
        showDialog(context, message, btnStr1, btnStr2, listener, null);
    }

    /**
     * The two-button overloads above all delegate here; the listeners attach separately to the
     * positive and negative buttons.
     */
    public static void showDialog(Context context, String message, String btnStr1, String btnStr2,
                                  DialogInterface.OnClickListener listener1,
                                  DialogInterface.OnClickListener listener2) {
        createBuilder(context)
                .setMessage(message)
                .setPositiveButton(btnStr1, listener1)
                .setNegativeButton(btnStr2, listener2)
                .create()
                .show();
    }

    public static void showViewDialog(Context context, View view, DialogInterface.OnClickListener listener) {
        // Custom view with "确定" and "取消"; only the positive listener is supplied and the negative
        // button gets null.
        showViewDialog(context, view, "确定", "取消", listener, null);
    }

    public static void showViewDialog(Context context, View view, String btnStr,
                                      DialogInterface.OnClickListener listener) {
        showViewDialog(context, view, btnStr, "取消", listener, null);
    }

    public static void showViewDialog(Context context, View view, String btnStr1, String btnStr2,
                                      DialogInterface.OnClickListener listener1) {
        showViewDialog(context, view, btnStr1, btnStr2, listener1, null);
    }

    public static void showViewDialog(Context context, View view, String btnStr1, String btnStr2,
                                      DialogInterface.OnClickListener listener1,
                                      DialogInterface.OnClickListener listener2) {
        // Shows the given view in place of a message, with the same two-button setup as
        // showDialog.
        createBuilder(context)
                .setCustomView(view)
                .setPositiveButton(btnStr1, listener1)
                .setNegativeButton(btnStr2, listener2)
                .create()
                .show();
    }

    /**
     * 下面为自定义dialog
     */
    /**
     * create a builder
     */
    public static DialogBuilder2 createBuilder(Context context) {
        // Each call gets a fresh builder from the current factory, so a factory set later affects
        // only dialogs built after that.
        return builderFactory.newBuilder(context);
    }

    public interface BuilderFactory {
        DialogBuilder2 newBuilder(Context context);
    }

    /**
     * you can plug a custom DialogBuilder factory
     */
    public static void setBuilderFactory(BuilderFactory builderFactory) {
        // Replaces the factory for all later createBuilder calls; passing null makes createBuilder
        // throw NullPointerException.
        DialogUtils.builderFactory = builderFactory;
    }

    /**
     * Collects dialog settings for a concrete subclass whose create() turns them into a Dialog.
     * Setters return this for chaining, and the final getters let create() read every setting.
     */
    public abstract static class DialogBuilder2 {
        protected View customView;
        protected CharSequence title, message;
        protected CharSequence positiveText, negativeText;
        protected DialogInterface.OnClickListener positiveListener, negativeListener;
        protected ButtonCallback iconCallback;//icon click callback
        /**
         * Defaults used when the setters are not called: cancelable false and cancelOnTouchOutside
         * true.
         */
        protected boolean cancelable = false, cancelOnTouchOutside = true;
        protected int style = 0;//主题
        /**
         * Starts at -1 until setColorRes is called; iconRes below likewise starts at -1 until
         * setIcon.
         */
        @ColorRes
        protected int colorRes = -1;
        @DrawableRes
        protected int iconRes = -1;
        protected Context context;

        public DialogBuilder2(Context context) {
            this.context = context;
        }

        public DialogBuilder2 setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DialogBuilder2 setTitleRes(@StringRes int resId) {
            // The text is resolved from resources at once, so title holds a plain string
            // afterwards.
            this.title = context.getResources().getString(resId);
            return this;
        }

        public DialogBuilder2 setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public DialogBuilder2 setMessageRes(@StringRes int resId) {
            this.message = context.getResources().getString(resId);
            return this;
        }

        public DialogBuilder2 setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder2 setStyle(int style) {
            this.style = style;
            return this;
        }

        /** The message's gravity: the style CustomDialog applies to its message view. */
        public DialogBuilder2 setMessageGravity(int gravity) {
            // Shares the style field with setStyle, so whichever of the two is called last wins.
            return setStyle(gravity);
        }

        /** The custom content view under the name the screens use. */
        public DialogBuilder2 setContentView(View view) {
            // Writes the same field as setCustomView; the later call wins.
            return setCustomView(view);
        }

        public final int getStyle() {
            return style;
        }

        public DialogBuilder2 setPositiveRes(@StringRes int text, DialogInterface.OnClickListener listener) {
            // Writes the same fields as setPositiveButton, so the later of the two sets both text
            // and listener.
            this.positiveText = context.getResources().getString(text);
            this.positiveListener = listener;
            return this;
        }

        public DialogBuilder2 setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public DialogBuilder2 setPositiveButton(CharSequence positiveText,
                                                DialogInterface.OnClickListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }

        public DialogBuilder2 setNegativeRes(@StringRes int text, DialogInterface.OnClickListener listener) {
            // Writes the same fields as setNegativeButton; the later call sets both text and
            // listener.
            this.negativeText = context.getResources().getString(text);
            this.negativeListener = listener;
            return this;
        }

        public DialogBuilder2 setNegativeButton(CharSequence negativeText,
                                                DialogInterface.OnClickListener negativeListener) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
            return this;
        }

        /**
         * 点击dialog之外是否消失
         */
        public DialogBuilder2 setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public DialogBuilder2 setColorRes(@ColorRes int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        /**
         * Stores the icon and its click callback together; the callback is a ButtonCallback, not a
         * DialogInterface listener.
         */
        public DialogBuilder2 setIcon(@DrawableRes int icon, ButtonCallback iconCallback) {
            this.iconRes = icon;
            this.iconCallback = iconCallback;
            return this;
        }

        public final View getCustomView() {
            return customView;
        }

        public final CharSequence getTitle() {
            return title;
        }

        public final CharSequence getMessage() {
            return message;
        }

        public final CharSequence getPositiveText() {
            return positiveText;
        }

        public final CharSequence getNegativeText() {
            return negativeText;
        }

        public final DialogInterface.OnClickListener getPositiveListener() {
            return positiveListener;
        }

        public final DialogInterface.OnClickListener getNegativeListener() {
            return negativeListener;
        }

        public final ButtonCallback getIconCallback() {
            return iconCallback;
        }

        @ColorRes
        public final int getColorRes() {
            return colorRes;
        }

        @DrawableRes
        public final int getIconRes() {
            return iconRes;
        }

        public boolean isCancelOnTouchOutside() {
            return cancelOnTouchOutside;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        /**
         * Subclasses build the Dialog from the stored settings; the show helpers call show() on
         * the result right away.
         */
        public abstract Dialog create();

        public interface ButtonCallback {
            void onAction();
        }
    }

    /**
     * Initialized when the class loads, so createBuilder works without any prior setBuilderFactory
     * call.
     */
    private static BuilderFactory builderFactory = new BuilderFactory() {
        @Override
        public DialogBuilder2 newBuilder(Context context) {
            return new CustomDialog.Builder(context);
        }
    };
}
