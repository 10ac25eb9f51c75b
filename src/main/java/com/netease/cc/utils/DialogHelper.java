/*
 * Builds Android dialogs from settings collected in a Builder. build() passes the Builder to
 * create, which takes the portrait or the landscape path according to DeviceInfo.isLowSpeedNetwork
 * for its screenType. That path replaces every field still at -1 with its own default and then
 * calls buildDialog, which makes the Dialog and applies theme, gravity, size and the outside-touch
 * flag. Defaults are written into the Builder itself, so a second build from the same Builder
 * reuses the values resolved by the first.
 */
package com.netease.cc.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;

import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;

public class DialogHelper {
    public static final int SHARE_DIALOG_STYLE = R.style.ccgroomsdk__ShareDialog;
    public static final int ACT_LAND_DIALOG_STYLE = R.style.ccgroomsdk__ActLandDialog;
    public static final int ACT_LAND_BG_DIM_DIALOG_STYLE = R.style.ccgroomsdk__ActLandBgDimDialog;

    public static class Builder {
        private Activity activity;
        /**
         * -1 marks a value as unset; for width and height it is also the value of MATCH_PARENT, so
         * a -1 that reaches setLayout fills that dimension.
         */
        private int width = -1;
        private int height = -1;
        private int theme = -1;
        private int gravity = -1;
        private boolean hasStatusBar = false;
        private boolean cancelable = true;
        private boolean lockOrientation = false;
        private int screenType = 1;

        /**
         * 没有被处理过的预设参数值，任务优先级比width、height、theme、gravity高
         */
        private int presetWidth = -1;
        private int presetHeight = -1;
        private int presetTheme = -1;
        private int presetGravity = -1;

        //systemUiVisibility
        private int systemUiVisibility = -1;


        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Dialog build() {
            Dialog newDialog = DialogHelper.create(this);
            // -1 leaves the window's system UI flags untouched; any other value replaces them
            // after the dialog is created.
            if (systemUiVisibility != -1) {
                WindowUtils.setSystemUiVisibility(newDialog, systemUiVisibility);
            }
            return newDialog;
        }
    }

    private static Dialog create(Builder builder) {
        // A true result takes the bottom-anchored portrait defaults, false the landscape ones.
        if (DeviceInfo.isLowSpeedNetwork(builder.screenType)) {//小窗常规弹窗
            return buildPortrait(builder);
        } else {//全屏的弹窗
            return buildLandscape(builder);
        }
    }


    private static Dialog buildPortrait(Builder builder) {
        if (builder.width == -1) {
            builder.width = -1;
        }
        if (builder.height == -1) {
            // Unset height becomes the activity's content height; this runs before buildDialog
            // checks the activity for null.
            builder.height = WindowUtils.getContentHeight(builder.activity);
        }
        if (builder.theme == -1) {
            builder.theme = SHARE_DIALOG_STYLE;
        }
        if (builder.gravity == -1) {
            builder.gravity = Gravity.BOTTOM;
        }
        return buildDialog(builder);
    }

    private static Dialog buildLandscape(Builder builder) {
        // 预设值不为空时，先于width、height等参数进行处理
        if (builder.presetWidth != -1 || builder.presetHeight != -1 || builder.presetTheme != -1 || builder.presetGravity != -1) {
            builder.width = builder.presetWidth;
            builder.height = builder.presetHeight;
            builder.theme = builder.presetTheme;
            builder.gravity = builder.presetGravity;
        }

        if (builder.width == -1) {
            builder.width = ResourceUtils.getRealScreenSize();
            if (builder.lockOrientation && builder.activity != null) {
                DeviceInfo.isHighSpeedNetwork(builder.activity.getRequestedOrientation());
            }
        }
        if (builder.height == -1) {
            int topY = 0;
            // hasStatusBar defaults to false, so unless it is changed the height is the full value
            // from getRealScreenSize.
            if (builder.hasStatusBar) {
                topY = DimenUtils.getStatusBarHeight(CCGRoomSDKMgr.mContext);
            }
            builder.height = ResourceUtils.getRealScreenSize() - topY;
        }
        if (builder.theme == -1) {
            builder.theme = ACT_LAND_DIALOG_STYLE;
        }
        if (builder.gravity == -1) {
            builder.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        }

        return buildDialog(builder);
    }

    private static Dialog buildDialog(Builder builder) {
        // The dialog cannot be constructed without an activity, so a Builder that never had
        // setActivity called fails here.
        if (builder.activity == null) {
            throw new NullPointerException("activity can not be null");
        }
        Dialog dialog = new Dialog(builder.activity, builder.theme);
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().gravity = builder.gravity;
            dialog.getWindow().setLayout(builder.width, builder.height);
        }
        // Covers only touches outside the window; setCancelable is not called, so back-key
        // cancellation keeps the Dialog default.
        dialog.setCanceledOnTouchOutside(builder.cancelable);
        return dialog;
    }
}
