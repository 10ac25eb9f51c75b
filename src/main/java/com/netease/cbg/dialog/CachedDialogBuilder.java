/*
 * Builds CustomDialog instances that avoid showing the same plain dialog twice. create derives a
 * text key from the context and the dialog's texts. While a dialog stored under that key is still
 * showing, create hands that dialog back instead of building another. The key-to-dialog map is
 * static and shared by every builder, and it holds weak references so cached dialogs can still be
 * collected. In dark mode a new dialog gets a skinned background at once and skinned text colours
 * each time it is shown.
 */
package com.netease.cbg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.syrotec.qpm.library.log.QpmLog;
import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.tree.TreeLoggerHolder;
import com.netease.cbgbase.base.CustomDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 缓存Dialog 防止重复弹框
 */
public class CachedDialogBuilder extends CustomDialog.Builder {
    /**
     * Shared by all builders. An entry is dropped only when isDialogShowing finds its dialog still
     * referenced but no longer showing, and a later put under the same key overwrites it.
     */
    private static HashMap<String, WeakReference<Dialog>> dialogCache = new HashMap<>();
    /**
     * When set and ThunderUtil.canDrop accepts a call, each guarded method returns ThunderUtil's
     * result and skips its own body.
     */
    public static Thunder thunder;

    public CachedDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public Dialog create() {

        if (thunder != null && ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 4535)) {
            return (Dialog) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 4535);
        }

        // A positive text of "确定" is logged as an error and replaced by "确认" before the key is
        // built, so both the key and the dialog use "确认".
        if ("确定".equals(positiveText)) {
            QpmLog.error("test", "error okText change it");
            positiveText = "确认";
        }

        // Null texts join as "null". Two creates from the same activity with the same title,
        // message and button texts give the same key, so a second create while the first dialog is
        // up returns that first dialog.
        String key = context.toString() + getMessage() + getTitle() + getPositiveText() + getNegativeText();
        // Dialogs with a custom view are never reused, since their content is not part of the key.
        if (getCustomView() == null && isDialogShowing(key)) {
            // The reference is read again and checked, because it can be cleared after
            // isDialogShowing looked at it.
            Dialog d = dialogCache.get(key).get();
            if (d != null) {
                // 相同内容的Dialog正在显示，直接返回它
                return d;
            }
        }
        CustomDialog dialog = (CustomDialog) super.create();
        if (CbgSkinUtil.instance.isAppDarkMode(context)) {
            View root = dialog.findViewById(R.id.container_with_background);
            if (root != null) {
                root.setBackground(CbgSkinUtil.instance.getDrawable(context, R.drawable.base_custom_dialog_bg));
            }
            // Text colours are applied when the dialog is shown, not here. Setting this listener
            // replaces any show listener set on the dialog before.
            dialog.setOnShowListener(dialogInterface -> applyThemeColors(dialog, dialogInterface));
        }
        // Custom-view dialogs are stored too. A cached dialog returned above skips both this put
        // and the logging below, so it is logged only once, when it was made.
        dialogCache.put(key, new WeakReference<Dialog>(dialog));
        TreeLoggerHolder.instance.log(dialog);

        return dialog;
    }

    /**
     * The title gets textColor and the message gets textColor2. Only one button is recoloured: the
     * confirm button when the cancel button is GONE, otherwise the cancel button, which leaves the
     * confirm button its own colour.
     */
    private void applyThemeColors(CustomDialog dialog, DialogInterface dialogInterface) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{CustomDialog.class, DialogInterface.class};
            if (ThunderUtil.canDrop(new Object[]{dialog, dialogInterface}, argTypes, this, thunder, false, 4537)) {
                ThunderUtil.dropVoid(new Object[]{dialog, dialogInterface}, argTypes, this, thunder, false, 4537);
                return;
            }
        }
        dialog.titleView.setTextColor(CbgSkinUtil.instance.getColor(context, R.color.textColor));
        dialog.messageView.setTextColor(CbgSkinUtil.instance.getColor(context, R.color.textColor2));
        if (dialog.cancelButton.getVisibility() == View.GONE) {
            dialog.confirmButton.setTextColor(CbgSkinUtil.instance.getColor(context, R.color.textColor));
        } else {
            dialog.cancelButton.setTextColor(CbgSkinUtil.instance.getColor(context, R.color.textColor));
        }
    }

    /**
     * Returns true only when the key's dialog is still referenced and showing. If the dialog is
     * alive but hidden, its entry is removed, so the next create builds a new dialog.
     */
    private boolean isDialogShowing(String key) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{key}, argTypes, this, thunder, false, 4536)) {
                return (boolean) ThunderUtil.drop(new Object[]{key}, argTypes, this, thunder, false, 4536);
            }
        }
        WeakReference<Dialog> weakReference = dialogCache.get(key);
        if (weakReference != null && weakReference.get() != null) {
            Dialog dialog = weakReference.get();
            if (dialog != null && dialog.isShowing()) {
                return true;
            }
            dialogCache.remove(key);
        }
        return false;
    }
}
