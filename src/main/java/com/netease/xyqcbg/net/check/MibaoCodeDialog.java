/*
 * Asks for a security card code at a given coordinate and checks it with the server. Callers set
 * the coordinate, extras and listener, then call show; getDialog builds the dialog and its view
 * once and reuses them, and each show refreshes the coordinate text and clears the input. The
 * confirm button sends the typed code through submitMibaoCode to check_mibao: success dismisses
 * the dialog and calls onVerified, and an error response shows its msg and calls onFailed while
 * the dialog stays open. Guarded methods first let hotfixThunder take over the call through
 * ThunderUtil.
 */
package com.netease.xyqcbg.net.check;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.network.check.ActivityRequest;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.cbgbase.util.ViewUtils;
import com.netease.xyqcbg.net.ProgressNetCallback;

import org.json.JSONObject;

public class MibaoCodeDialog extends ActivityRequest {
    /**
     * Static hook shared by all instances; while it is null every guarded method runs its own
     * body.
     */
    public static Thunder hotfixThunder;
    /**
     * Inflated by getDialog; showWithCoordinate reads it only after calling getDialog, and that
     * order is needed.
     */
    private View dialogView;
    private Dialog dialog;
    private MibaoCallback listener;

    /**
     * Read when show runs, so setCoordinate must come before show for the text to appear.
     */
    private String coordinate;
    /**
     * Extra request fields added to the check_mibao body.
     */
    private Bundle extras;

    public interface MibaoCallback {
        void onVerified();
        void onFailed();
    }

    public MibaoCodeDialog(CbgBaseActivity activity) {
        super(activity);
    }

    public void setListener(MibaoCallback listener) {
        this.listener = listener;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void show() {
        if (hotfixThunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, parameterTypes, this, hotfixThunder, false, 4751)) {
                ThunderUtil.dropVoid(new Object[]{}, parameterTypes, this, hotfixThunder, false, 4751);
                return;
            }
        }
        showWithCoordinate(this.coordinate);
    }

    private void showWithCoordinate(String coordinate) {
        if (hotfixThunder != null) {
            Class[] parameterTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{coordinate}, parameterTypes, this, hotfixThunder, false, 4748)) {
                ThunderUtil.dropVoid(new Object[]{coordinate}, parameterTypes, this, hotfixThunder, false, 4748);
                return;
            }
        }
        // Must run first, because it inflates dialogView, which the next line reads.
        Dialog dialog = getDialog();
        TextView tvText = dialogView.findViewById(R.id.mibao_coordinate);
        tvText.setText(coordinate);
        EditText input = dialogView.findViewById(R.id.edit_input);
        // Clears any code left from an earlier attempt.
        input.setText("");
        dialog.show();
    }

    @Override
    public void onDestroy() {
        if (hotfixThunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, parameterTypes, this, hotfixThunder, false, 4752)) {
                ThunderUtil.dropVoid(new Object[]{}, parameterTypes, this, hotfixThunder, false, 4752);
                return;
            }
        }
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled by back or by an outside touch; the cancel button has no
     * listener, so no MibaoCallback fires from it.
     */
    private Dialog getDialog() {
        if (hotfixThunder != null) {
            Class[] parameterTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, parameterTypes, this, hotfixThunder, false, 4749)) {
                return (Dialog) ThunderUtil.drop(new Object[]{}, parameterTypes, this, hotfixThunder, false, 4749);
            }
        }
        if (dialog == null) {
            dialogView = LayoutInflater.from(getContext3()).inflate(R.layout.dialog_ppc_bargain, null);
            final EditText input = dialogView.findViewById(R.id.edit_input);
            dialog = DialogUtils.createBuilder(getContext3())
                    .setCustomView(dialogView)
                    .setCancelable(false)
                    .setCancelOnTouchOutside(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public static Thunder hotfixThunder;
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (hotfixThunder != null) {
                                Class[] parameterTypes = new Class[]{DialogInterface.class, Integer.TYPE};
                                if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, parameterTypes, this,
                                        hotfixThunder, false, 4745)) {
                                    ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, parameterTypes, this,
                                            hotfixThunder, false, 4745);
                                    return;
                                }
                            }
                            // Reads the input text at click time from the view captured when the
                            // dialog was built.
                            submitMibaoCode(input.getEditableText().toString());
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
        }
        return dialog;
    }

    private void submitMibaoCode(String code) {
        if (hotfixThunder != null) {
            Class[] parameterTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{code}, parameterTypes, this, hotfixThunder, false, 4750)) {
                ThunderUtil.dropVoid(new Object[]{code}, parameterTypes, this, hotfixThunder, false, 4750);
                return;
            }
        }
        // An empty code shows a toast and hides the keyboard; no request is sent and no callback
        // fires.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showCenteredToast(getContext3(), "密保卡不能为空");
            ViewUtils.hideKeyboard(getDialog());
            return;
        }
        Bundle params = new Bundle();
        // mibao_code goes in first and extras after, so a mibao_code key in extras replaces the
        // typed code.
        params.putString("mibao_code", code);
        if (this.extras != null) {
            params.putAll(this.extras);
        }
        getProductFactory().getHttpClient().request("app-api/login.py?act=check_mibao",
                CbgHttpUtil.instance.bundleToBodyMap(params),
                new ProgressNetCallback(getContext3(), true) {
                    public static Thunder hotfixThunder;
                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        if (hotfixThunder != null) {
                            Class[] parameterTypes = new Class[]{JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{jsonObject}, parameterTypes, this, hotfixThunder, false, 4746)) {
                                ThunderUtil.dropVoid(new Object[]{jsonObject}, parameterTypes, this, hotfixThunder, false, 4746);
                                return;
                            }
                        }
                        // getDialog returns the existing dialog here, so this closes the one the
                        // user typed into.
                        MibaoCodeDialog.this.getDialog().dismiss();
                        if (listener != null) {
                            listener.onVerified();
                        }
                    }

                    @Override
                    protected void onErrorResponse(JSONObject jsonObject) {
                        if (hotfixThunder != null) {
                            Class[] parameterTypes = new Class[]{JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{jsonObject}, parameterTypes, this, hotfixThunder, false, 4747)) {
                                ThunderUtil.dropVoid(new Object[]{jsonObject}, parameterTypes, this, hotfixThunder, false, 4747);
                                return;
                            }
                        }
                        // Shows the server's msg, or the default text when msg is absent, then
                        // hides the keyboard and calls onFailed while the dialog stays open.
                        ToastUtils.showCenteredToast(getContext(), jsonObject.optString("msg", "验证密保卡错误"));
                        ViewUtils.hideKeyboard(MibaoCodeDialog.this.getDialog());
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }
                });
    }
}
