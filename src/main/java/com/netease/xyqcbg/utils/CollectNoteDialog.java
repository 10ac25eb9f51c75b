/*
 * Shows two input dialogs for a collected Equip: one adds or edits a memo, the other sets a
 * price-drop reminder. Each value is posted to the user_info.py change_collect endpoint through
 * the GameContext's API client. Each show method inflates a layout and builds a CustomDialog with
 * cancelable set to false. A TextWatcher keeps the confirm button enabled or disabled, and the
 * confirm click passes the trimmed input to a private save method. Each save method dismisses the
 * dialog and calls the caller's callback only from its network onSuccess handler. Prices are typed
 * in whole units, while remindful_price, equip.price and the value sent are in cents.
 */
package com.netease.xyqcbg.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbgbase.base.CustomDialog;
import com.netease.cbgbase.common.SimpleTextWatcher2;
import com.netease.cbgbase.util.InputMethodUtil;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.xyqcbg.common.EquipNavHelper;
import com.netease.xyqcbg.net.ProgressNetCallback;

import org.json.JSONObject;

public class CollectNoteDialog {
    /**
     * Used to inflate both layouts, to read resource colors and as the context of the progress
     * callbacks.
     */
    private Context context;
    /**
     * Supplies the API client that both save methods send their requests through.
     */
    private GameContext request;

    public CollectNoteDialog(Context context, GameContext request) {
        this.context = context;
        this.request = request;
    }

    /**
     * Opens the memo editor prefilled with equip.memo. The title, the counter and the confirm
     * label each depend on whether a memo already exists, so editing a memo reads differently from
     * adding a first one.
     */
    public void showMemoDialog(final Equip equip, final MemoCallback callback) {
        if (thunder != null) {
            Class[] paramTypes = {Equip.class, MemoCallback.class};
            if (ThunderUtil.canDrop(new Object[]{equip, callback}, paramTypes, this,thunder,false,5387)){
                ThunderUtil.dropVoid(new Object[]{equip,callback},paramTypes,this,thunder,false,5387);
                return;
            }
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_add_memo, null);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_memo_title);
        tvTitle.setText(TextUtils.isEmpty(equip.memo) ? "给收藏加个备注吧～" : "改一个更合适的备注吧？");
        final EditText etMemo = (EditText) contentView.findViewById(R.id.et_memo);

        final TextView tvMemoNum = (TextView) contentView.findViewById(R.id.tv_memo_num);
        // The counter starts at the length of the stored memo, so a 12-character memo shows
        // "12/30". The watcher rewrites the counter on every change.
        tvMemoNum.setText(TextUtils.isEmpty(equip.memo) ? "0/30" : String.format("%s/30", equip.memo.length()));

        final String positiveBtnStr = TextUtils.isEmpty(equip.memo) ? "贴好了" : "改好了";

        CustomDialog memoDialog = new CustomDialog(context, new CustomDialog.Builder(context)
                .setCustomView2(contentView)
                .setCancelableFlag(false)
                .setNegativeButtonText("取消", new DialogInterface.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (thunder != null) {
                            Class[] paramTypes = {DialogInterface.class, int.class};
                            if (ThunderUtil.canDrop(new Object[]{dialog,new Integer(which)}, paramTypes, this,thunder,false,5380)){
                                ThunderUtil.dropVoid(new Object[]{dialog,new Integer(which)},paramTypes,this,thunder,false,5380);
                                return;
                            }
                        }
                        dialog.dismiss();
                    }
                })
                .setPositiveButtonText(positiveBtnStr, new DialogInterface.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        if (thunder != null) {
                            Class[] paramTypes = {DialogInterface.class, int.class};
                            if (ThunderUtil.canDrop(new Object[]{dialog,new Integer(which)}, paramTypes, this,thunder,false,5379)){
                                ThunderUtil.dropVoid(new Object[]{dialog,new Integer(which)},paramTypes,this,thunder,false,5379);
                                return;
                            }
                        }
                        // The text is trimmed here, but the watcher checks the untrimmed text.
                        // Typing only spaces therefore enables the button, and an empty memo is
                        // sent.
                        final String memo = etMemo.getText().toString().trim();
                        saveMemo(dialog, equip, memo, callback);
                    }
                }));
        memoDialog.show();

        etMemo.requestFocus();
        InputMethodUtil.showKeyboardDelayed(etMemo, 200);

        // This is read after show(). The watcher and the calls below then toggle this same button.
        final Button confirmButton = memoDialog.confirmButton;
        etMemo.addTextChangedListener(new SimpleTextWatcher2() {
            public static Thunder thunder;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (thunder != null) {
                    Class[] paramTypes = {CharSequence.class, int.class, int.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{s,new Integer(start),new Integer(before),new Integer(count)}, paramTypes, this,thunder,false,5381)){
                        ThunderUtil.dropVoid(new Object[]{s,new Integer(start),new Integer(before),new Integer(count)},paramTypes,this,thunder,false,5381);
                        return;
                    }
                }
                String memo = s.toString();
                // The button is disabled only when both the field and the stored memo are empty.
                // If a memo is stored, clearing the field stays allowed, and an empty memo is then
                // sent.
                if (TextUtils.isEmpty(memo) && TextUtils.isEmpty(equip.memo))
                    EquipNavHelper.disableButton(confirmButton);
                else
                    EquipNavHelper.enableButton(confirmButton);

                int currentLen = memo.length();
                tvMemoNum.setText(String.format("%s/30", currentLen));
                // The counter is highlighted only at exactly 30 characters; every other length
                // keeps the gray color.
                tvMemoNum.setTextColor(context.getResources().getColor(currentLen == 30 ? R.color.colorPrimary : R.color.color_gray_1));
            }
        });

        // The button is disabled before the setText below. That setText fires onTextChanged
        // through the watcher added above, which enables the button again when the stored memo is
        // non-empty.
        EquipNavHelper.disableButton(confirmButton);

        etMemo.setText(equip.memo);
        etMemo.setSelection(etMemo.getText().length());

    }

    /**
     * Sends the memo with obj_serverid and game_ordersn, which identify the collected Equip. On
     * success it shows a toast, dismisses the dialog and passes the memo that was sent to the
     * callback, which may be null. equip.memo is not changed here, so the toast still chooses
     * between new and edited by the value from before the save.
     */
    private void saveMemo(final DialogInterface dialog, final Equip equip, final String memo, final MemoCallback callback) {
        if (thunder != null) {
            Class[] paramTypes = {DialogInterface.class, Equip.class, String.class, MemoCallback.class};
            if (ThunderUtil.canDrop(new Object[]{dialog,equip,memo,callback},paramTypes,this,thunder,false,5388)){
                ThunderUtil.dropVoid(new Object[]{dialog,equip,memo,callback},paramTypes,this,thunder,false,5388);
                return;
            }
        }
        final Bundle params = new Bundle();
        params.putString("memo", memo);
        params.putInt("obj_serverid", equip.serverid);
        params.putString("game_ordersn", equip.game_ordersn);

        // Only onSuccess is overridden, so failed requests get whatever ProgressNetCallback does
        // by default, and this dialog stays open.
        request.getApiClient().sendRequest("user_info.py?act=change_collect", CbgHttpUtil.instance.bundleToBodyMap(params), new ProgressNetCallback(context, true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject result) {
                if (thunder != null) {
                    Class[] paramTypes = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{result}, paramTypes, this,thunder,false,5382)){
                        ThunderUtil.dropVoid(new Object[]{result},paramTypes,this,thunder,false,5382);
                        return;
                    }
                }
                ToastUtils.showToast(mContext, TextUtils.isEmpty(equip.memo) ? "备注成功" : "修改备注成功");
                dialog.dismiss();

                if (callback != null)
                    callback.onMemoSet(memo);
            }
        });
    }

    /**
     * onMemoSet receives the trimmed memo exactly as sent, which may be empty.
     */
    public interface MemoCallback {
        void onMemoSet(String memo);
    }

    /**
     * Asks for a reminder price in whole units, and only accepts one that is positive and below
     * the Equip's current price. The layout and flow match showMemoDialog, except that the confirm
     * label is fixed.
     */
    public void showPriceReminderDialog(final Equip equip, final PriceCallback callback) {
        if (thunder != null) {
            Class[] paramTypes = {Equip.class, PriceCallback.class};
            if (ThunderUtil.canDrop(new Object[]{equip,callback},paramTypes,this,thunder,false,5389)){
                ThunderUtil.dropVoid(new Object[]{equip,callback},paramTypes,this,thunder,false,5389);
                return;
            }
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_price_down_notify, null);
        final EditText priceEdit = (EditText) contentView.findViewById(R.id.et_price);
        // remindful_price is in cents, and the prefill drops the fraction by integer division, so
        // 12345 becomes "123". This runs before the watcher is attached, so the prefill does not
        // trigger any button check.
        if (equip.remindful_price > 0)
            priceEdit.setText(String.valueOf(equip.remindful_price / 100));

        final TextView tvOriPrice = (TextView) contentView.findViewById(R.id.tv_origin_price);
        tvOriPrice.setText("原价 ￥：" + StringUtils.formatCents(equip.price));
        tvOriPrice.setTextColor(context.getResources().getColor(R.color.textGrayColor_3));

        CustomDialog priceReminderDialog = new CustomDialog(context, new CustomDialog.Builder(context)
                .setCancelableFlag(false)
                .setCustomView2(contentView)
                .setNegativeButtonText("取消", new DialogInterface.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (thunder != null) {
                            Class[] paramTypes = {DialogInterface.class, int.class};
                            if (ThunderUtil.canDrop(new Object[]{dialog,new Integer(which)}, paramTypes, this,thunder,false,5384)){
                                ThunderUtil.dropVoid(new Object[]{dialog,new Integer(which)},paramTypes,this,thunder,false,5384);
                                return;
                            }
                        }
                        dialog.dismiss();
                    }
                }).setPositiveButtonText("设置好了", new DialogInterface.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (thunder != null) {
                            Class[] paramTypes = {DialogInterface.class, int.class};
                            if (ThunderUtil.canDrop(new Object[]{dialog,new Integer(which)}, paramTypes, this,thunder,false,5383)){
                                ThunderUtil.dropVoid(new Object[]{dialog,new Integer(which)},paramTypes,this,thunder,false,5383);
                                return;
                            }
                        }
                        // The confirm button is only enabled while this text parses to a positive
                        // value below the price, so savePriceReminder receives such a value.
                        String price = priceEdit.getText().toString().trim();
                        savePriceReminder(dialog, equip, price, callback);
                    }
                }));
        priceReminderDialog.show();

        priceEdit.requestFocus();
        InputMethodUtil.showKeyboardDelayed(priceEdit, 200);

        final Button confirmButton = priceReminderDialog.confirmButton;
        // The button is disabled after the prefill and before the watcher exists. Even a prefilled
        // price therefore has to be edited before it can be confirmed.
        EquipNavHelper.disableButton(confirmButton);

        priceEdit.addTextChangedListener(new SimpleTextWatcher2() {
            public static Thunder thunder;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (thunder != null) {
                    Class[] paramTypes = {CharSequence.class, int.class, int.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{s,new Integer(start),new Integer(before),new Integer(count)}, paramTypes, this,thunder,false,5385)){
                        ThunderUtil.dropVoid(new Object[]{s,new Integer(start),new Integer(before),new Integer(count)},paramTypes,this,thunder,false,5385);
                        return;
                    }
                }
                // The original-price label is restored on every change, which clears a warning
                // left by an earlier keystroke.
                tvOriPrice.setText("原价 ￥：" + StringUtils.formatCents(equip.price));
                tvOriPrice.setTextColor(context.getResources().getColor(R.color.textGrayColor_3));

                String price = s.toString().trim();
                if (TextUtils.isEmpty(price)) {
                    EquipNavHelper.disableButton(confirmButton);
                    return;
                }

                long reminderPrice = Long.parseLong(price);
                if (reminderPrice <= 0)
                    EquipNavHelper.disableButton(confirmButton);
                else {
                    // The typed units are compared in cents. With equip.price at 50000, typing 500
                    // gives 50000 >= 50000, which disables the button and shows the warning in the
                    // primary color. Typing 499 gives 49900, which enables the button.
                    if (reminderPrice * 100 >= equip.price) {
                        EquipNavHelper.disableButton(confirmButton);

                        tvOriPrice.setText("提醒价格必须小于商品当前价格");
                        tvOriPrice.setTextColor(context.getResources().getColor(R.color.colorPrimary));

                    } else
                        EquipNavHelper.enableButton(confirmButton);
                }
            }
        });
    }

    /**
     * Converts the whole-unit input to cents and sends it as remindful_price with the same
     * identifying fields that saveMemo uses. Only a successful response dismisses the dialog,
     * shows the toast and calls the optional callback.
     */
    private void savePriceReminder(final DialogInterface dialog, final Equip equip, String priceStr, final PriceCallback callback) {
        if (thunder != null) {
            Class[] paramTypes = {DialogInterface.class, Equip.class, String.class, PriceCallback.class};
            if (ThunderUtil.canDrop(new Object[]{dialog,equip,priceStr,callback},paramTypes,this,thunder,false,5390)){
                ThunderUtil.dropVoid(new Object[]{dialog,equip,priceStr,callback},paramTypes,this,thunder,false,5390);
                return;
            }
        }
        // "120" becomes 12000 cents here; the callback later receives this same value.
        final long price = Long.parseLong(priceStr) * 100;

        Bundle params = new Bundle();
        params.putLong("remindful_price", price);
        params.putInt("obj_serverid", equip.serverid);
        params.putString("game_ordersn", equip.game_ordersn);

        request.getApiClient().sendRequest("user_info.py?act=change_collect", CbgHttpUtil.instance.bundleToBodyMap(params), new ProgressNetCallback(context, true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject result) {
                if (thunder != null) {
                    Class[] paramTypes = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{result},paramTypes,this,thunder,false,5386)){
                        ThunderUtil.dropVoid(new Object[]{result},paramTypes,this,thunder,false,5386);
                        return;
                    }
                }
                ToastUtils.showToast(mContext, "设置降价提醒成功");
                dialog.dismiss();
                if (callback != null)
                    callback.onPriceSet(price);
            }
        });
    }

    /**
     * onPriceSet receives the reminder price in cents, the same value that was sent as
     * remindful_price.
     */
    public interface PriceCallback {
        void onPriceSet(long price);
    }

    // hotfix hook: when set, calls may be redirected through ThunderUtil
    public static Thunder thunder;
}
