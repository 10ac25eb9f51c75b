package com.netease.cbgbase.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * The screens' dialogs. Two-button forms take (text1, listener1) for the left button and
 * (text2, listener2) for the right one; an empty text gets the default label ("确定" / "取消").
 * A button without listener just closes the dialog.
 */
public class DialogUtil {
    private static final String DEFAULT_OK = "确定";
    private static final String DEFAULT_CANCEL = "取消";
    private static final String DEFAULT_KNOWN = "知道了";

    private static String label(CharSequence text, String fallback) {
        return TextUtils.isEmpty(text) ? fallback : text.toString();
    }

    /** Builds a dialog step by step; message gravity 0 = start, 1 = center. */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private int messageGravity = -1;
        private View contentView;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private int positiveTextColor;
        private int closeIcon;
        private View.OnClickListener closeListener;
        private boolean cancelable = true;
        private Boolean canceledOnTouchOutside;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        /** Lays out the dialog's buttons itself (below the message) instead of the dialog's own buttons. */
        public interface ButtonProvider {
            void createButtons(ViewGroup container, Builder builder);
        }

        private ButtonProvider buttonProvider;
        private int buttonOrientation = 0;
        private Dialog createdDialog;

        /** 0 = buttons side by side, 1 = one above the other (what the button provider lays out). */
        public Builder setButtonOrientation(int orientation) {
            this.buttonOrientation = orientation;
            return this;
        }

        public int getButtonOrientation() {
            return buttonOrientation;
        }

        public Builder setButtonProvider(ButtonProvider provider) {
            this.buttonProvider = provider;
            return this;
        }

        public CharSequence getPositiveText() {
            return positiveText;
        }

        public CharSequence getNegativeText() {
            return negativeText;
        }

        /** A provider's button was tapped: its listener runs, then the dialog closes. */
        public void performClick(int which) {
            DialogInterface.OnClickListener listener = which == DialogInterface.BUTTON_POSITIVE ? positiveListener : negativeListener;
            if (listener != null) {
                listener.onClick(createdDialog, which);
            }
            if (createdDialog != null) {
                createdDialog.dismiss();
            }
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(@StringRes int message) {
            return setMessage(context.getString(message));
        }

        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = label(text, DEFAULT_OK);
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = label(text, DEFAULT_CANCEL);
            negativeListener = listener;
            return this;
        }

        public Builder setView(View view) {
            return setContentView(view);
        }

        public Builder setPositiveButton(@StringRes int text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(text), listener);
        }

        public Builder setNegativeButton(@StringRes int text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(text), listener);
        }

        public Builder setPositiveTextColor(@ColorRes int color) {
            positiveTextColor = color;
            return this;
        }

        /** A close icon at the top right; the dialog closes after the listener ran. */
        public Builder setCloseIcon(@DrawableRes int icon, View.OnClickListener listener) {
            closeIcon = icon;
            closeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Dialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final AlertDialog[] created = new AlertDialog[1];
            if (closeIcon != 0) {
                LinearLayout titleView = new LinearLayout(context);
                titleView.setGravity(Gravity.CENTER_VERTICAL);
                int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
                titleView.setPadding(pad, pad, pad, 0);
                TextView titleText = new TextView(context);
                titleText.setText(title);
                titleText.setTextSize(18);
                titleView.addView(titleText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                ImageView icon = new ImageView(context);
                icon.setImageResource(closeIcon);
                icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (closeListener != null) {
                            closeListener.onClick(v);
                        }
                        created[0].dismiss();
                    }
                });
                titleView.addView(icon);
                builder.setCustomTitle(titleView);
            } else if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            if (buttonProvider != null) {
                LinearLayout body = new LinearLayout(context);
                body.setOrientation(LinearLayout.VERTICAL);
                if (contentView != null) {
                    body.addView(contentView);
                } else {
                    TextView messageText = new TextView(context);
                    int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
                    messageText.setPadding(pad, pad, pad, pad);
                    messageText.setText(message);
                    if (messageGravity >= 0) {
                        messageText.setGravity(messageGravity == 1 ? Gravity.CENTER : Gravity.START);
                    }
                    body.addView(messageText);
                }
                FrameLayout buttonContainer = new FrameLayout(context);
                body.addView(buttonContainer);
                buttonProvider.createButtons(buttonContainer, this);
                builder.setView(body);
            } else {
            if (contentView != null) {
                builder.setView(contentView);
            } else {
                builder.setMessage(message);
            }
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, positiveListener);
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, negativeListener);
            }
            }
            builder.setCancelable(cancelable);
            final AlertDialog dialog = builder.create();
            created[0] = dialog;
            createdDialog = dialog;
            if (canceledOnTouchOutside != null) {
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            }
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    TextView messageView = dialog.findViewById(android.R.id.message);
                    if (messageView != null && messageGravity >= 0) {
                        messageView.setGravity(messageGravity == 1 ? Gravity.CENTER : Gravity.START);
                    }
                    if (positiveTextColor != 0) {
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                                .setTextColor(ContextCompat.getColor(context, positiveTextColor));
                    }
                }
            });
            return dialog;
        }

        public Dialog show() {
            Dialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    // One button

    public static Dialog show(Context context, CharSequence message) {
        return showAlert(context, message, DEFAULT_OK, null);
    }

    public static Dialog alert(Context context, CharSequence message) {
        return showAlert(context, message, DEFAULT_OK, null);
    }

    public static Dialog showMessage(Context context, CharSequence message) {
        return showAlert(context, message, DEFAULT_KNOWN, null);
    }

    public static Dialog showMessage(Context context, CharSequence message, String buttonText) {
        return showAlert(context, message, label(buttonText, DEFAULT_KNOWN), null);
    }

    public static Dialog showTip(Context context, CharSequence message) {
        return showAlert(context, message, DEFAULT_KNOWN, null);
    }

    public static Dialog showTips(Context context, CharSequence message, String buttonText) {
        return showAlert(context, message, label(buttonText, DEFAULT_KNOWN), null);
    }

    public static Dialog showTipDialog(Context context, CharSequence message, String buttonText) {
        return showAlert(context, message, label(buttonText, DEFAULT_KNOWN), null);
    }

    public static Dialog showAlert(Context context, CharSequence message) {
        return showAlert(context, message, DEFAULT_OK, null);
    }

    public static Dialog showAlert(Context context, CharSequence message, String buttonText) {
        return showAlert(context, message, buttonText, null);
    }

    public static Dialog showAlert(Context context, CharSequence message, String buttonText,
                                   DialogInterface.OnClickListener listener) {
        return builder(context).setMessage(message).setPositiveButton(label(buttonText, DEFAULT_OK), listener).show();
    }

    // Two buttons: (text1, listener1) on the left, (text2, listener2) on the right

    public static Dialog showDialog(Context context, CharSequence message, String text1, String text2,
                                    DialogInterface.OnClickListener listener1,
                                    DialogInterface.OnClickListener listener2) {
        return builder(context).setMessage(message)
                .setNegativeButton(label(text1, DEFAULT_OK), listener1)
                .setPositiveButton(label(text2, DEFAULT_CANCEL), listener2)
                .show();
    }

    public static Dialog showConfirmDialog(Context context, CharSequence message, String text1, String text2,
                                           DialogInterface.OnClickListener listener1,
                                           DialogInterface.OnClickListener listener2) {
        return showDialog(context, message, text1, text2, listener1, listener2);
    }

    /** listener goes with text1; text2 only closes. */
    public static Dialog showConfirmDialog(Context context, CharSequence message, String text1, String text2,
                                           DialogInterface.OnClickListener listener) {
        return showDialog(context, message, text1, text2, listener, null);
    }

    public static Dialog showConfirmDialog(Context context, CharSequence message, String text1,
                                           DialogInterface.OnClickListener listener) {
        return showDialog(context, message, text1, DEFAULT_CANCEL, listener, null);
    }

    public static Dialog showConfirmDialog(Context context, CharSequence message,
                                           DialogInterface.OnClickListener listener) {
        return showDialog(context, message, DEFAULT_OK, DEFAULT_CANCEL, listener, null);
    }

    public static Dialog showConfirmDialog(Context context, @StringRes int message, @StringRes int text1,
                                           @StringRes int text2, DialogInterface.OnClickListener listener) {
        return showDialog(context, context.getString(message), context.getString(text1), context.getString(text2),
                listener, null);
    }

    /** A confirm dialog around a custom view. */
    public static Dialog showConfirmDialog(Context context, View contentView, DialogInterface.OnClickListener listener) {
        return builder(context).setContentView(contentView)
                .setNegativeButton(DEFAULT_OK, listener)
                .setPositiveButton(DEFAULT_CANCEL, null)
                .show();
    }

    public static Dialog showCustomViewDialog(Context context, View contentView, String text1, String text2,
                                              DialogInterface.OnClickListener listener) {
        return builder(context).setContentView(contentView)
                .setNegativeButton(label(text1, DEFAULT_OK), listener)
                .setPositiveButton(label(text2, DEFAULT_CANCEL), null)
                .show();
    }

    public static Dialog showConfirm(Context context, CharSequence message, DialogInterface.OnClickListener listener) {
        return showDialog(context, message, DEFAULT_OK, DEFAULT_CANCEL, listener, null);
    }

    public static Dialog showConfirm(Context context, CharSequence message, String text1,
                                     DialogInterface.OnClickListener listener) {
        return showDialog(context, message, text1, DEFAULT_CANCEL, listener, null);
    }

    public static Dialog showConfirm(Context context, CharSequence message, String text1, String text2,
                                     DialogInterface.OnClickListener listener) {
        return showDialog(context, message, text1, text2, listener, null);
    }

    public static Dialog showConfirm(Context context, CharSequence message, String text1, String text2,
                                     DialogInterface.OnClickListener listener1,
                                     DialogInterface.OnClickListener listener2) {
        return showDialog(context, message, text1, text2, listener1, listener2);
    }

    public static Builder newBuilder(Context context) {
        return builder(context);
    }

    public static Dialog confirm(Context context, CharSequence message, DialogInterface.OnClickListener listener) {
        return showConfirm(context, message, listener);
    }

    /** A question with one confirming button (text) beside the default cancel. */
    public static Dialog showSingleConfirm(Context context, CharSequence message, String text,
                                           DialogInterface.OnClickListener listener) {
        return showConfirm(context, message, text, listener);
    }

    public static Dialog showViewDialog(Context context, View contentView, String text1, String text2,
                                        DialogInterface.OnClickListener listener) {
        return showCustomViewDialog(context, contentView, text1, text2, listener);
    }

    public static Dialog showAlertDialog(Context context, CharSequence message) {
        return showAlert(context, message);
    }

    public static Dialog showActionDialog(Context context, CharSequence message, String actionText, String closeText,
                                          DialogInterface.OnClickListener actionListener) {
        return showDialog(context, message, actionText, closeText, actionListener, null);
    }
}
