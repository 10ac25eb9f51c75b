/*
 * Shows the app's fixed toasts and sends in-process broadcasts through LocalBroadcastManager, so
 * other screens can react to login, cart, collect, message and equip changes. Toasts from show and
 * showToast go through showKept, which keeps the latest one in sToast so dismiss can cancel it;
 * the other toasts go through ToastUtils and are not kept. Each send method builds an Intent with
 * a fixed action, and some add extras. Methods with a thunder check hand the call to
 * ThunderUtil.dropVoid instead when the static thunder field is set and canDrop accepts it, and
 * then send nothing. A receiver only gets these broadcasts if it is registered with
 * LocalBroadcastManager for the same action string.
 */
package com.netease.xyqcbg.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cbg.common.BroadcastActions;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.ToastUtils;

/**
 * Implementing BroadcastActions makes its constants reachable without qualification, though the
 * send methods still name them through the interface.
 */
public class CollectToastUtil implements BroadcastActions {
    public static Thunder thunder;
    /** Login state or account changed (the same broadcast RefreshHelper registers for). */
    public static final String ACTION_LOGIN = RefreshHelper.ACTION_LOGIN_CHANGED;
    /**
     * Holds the same value as ACTION_LOGIN, so a receiver registered for either action gets every
     * broadcast sent under the other.
     */
    public static final String ACTION_ACCOUNT_CHANGED = RefreshHelper.ACTION_LOGIN_CHANGED;
    /** The role of the current account changed. */
    public static final String ACTION_ROLE_CHANGED = "local.role_changed";
    /** The shop cart changed (sendShopCartUpdated). */
    public static final String ACTION_SHOPCART_CHANGED = "local.action_update_shop_cart";
    /** Equip lists count their visible items' exposure again. */
    public static final String ACTION_REFRESH_EXPOSURE = "local.refresh_exposure";
    /** An equip changed (sendEquipChanged): equip lists reload. */
    public static final String ACTION_RELOAD_LIST = "local.reload_list";

    /** The toast shown last by show/showToast, so a later screen can take it off. */
    private static Toast sToast;

    /** The login started by a page has finished: the page tells the user it may go on. */
    public static void show(Activity activity) {
        showKept(activity, "登录成功");
    }

    /** Takes the toast shown by show/showToast off the screen (e.g. before the payment page opens). */
    public static void dismiss(Activity activity) {
        // The activity argument is not used, which is why showKept can pass null. A call with no
        // kept toast does nothing.
        if (sToast != null) {
            sToast.cancel();
            // Cleared so the next dismiss does nothing until showKept stores a new toast.
            sToast = null;
        }
    }

    /** The cart's reserved time has run out (the cart entrance's countdown ended). */
    public static void showToast(Context context) {
        showKept(context, "购物车商品的保留时间已到");
    }

    private static void showKept(Context context, String text) {
        // The previous kept toast is cancelled first, so two calls in a row leave only the second
        // text on screen.
        dismiss(null);
        // The application context keeps the static sToast from holding on to the calling activity.
        sToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }

    /** The equip was added to the shop cart. */
    public static void showAddToCartToast(Context context) {
        // Unlike show and showToast, this toast goes through ToastUtils and is not stored, so
        // dismiss cannot cancel it.
        ToastUtils.showToast(context, "已加入购物车");
    }

    /** A setting was saved (e.g. the subscription push switch). */
    public static void showSuccessToast(Context context) {
        // This also goes through ToastUtils, so it is not stored and dismiss cannot cancel it.
        ToastUtils.showToast(context, "设置成功");
    }

    /** An equip was bought, bargained or changed on its detail page: lists showing it reload. */
    public static void sendEquipChanged(Context context) {
        // Sends ACTION_RELOAD_LIST with no extras and, unlike the send methods below, without the
        // thunder check.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_RELOAD_LIST));
    }

    /**
     * When thunder is set and canDrop accepts the context, dropVoid takes the call and nothing is
     * broadcast. Otherwise "local.enter_collect_page" goes out with no extras.
     */
    public static void sendEnterCollectPage(Context context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, null, thunder, true, 5013)) {
                ThunderUtil.dropVoid(new Object[]{context}, argTypes, null, thunder, true, 5013);
                return;
            }
        }
        Intent intent = new Intent("local.enter_collect_page");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Receivers read the count from the int extra "extra_cart_num". The value i is passed through
     * unchecked, so zero or negative values reach them as given.
     */
    public static void sendUpdateCartNum(Context context, int i) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{context, new Integer(i)}, argTypes, null, thunder, true, 5014)) {
                ThunderUtil.dropVoid(new Object[]{context, new Integer(i)}, argTypes, null, thunder, true, 5014);
                return;
            }
        }
        Intent intent = new Intent("local.action_update_cart_num");
        intent.putExtra("extra_cart_num", i);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends "local.action_bargain_change" with no extras.
     */
    public static void sendBargainChange(Context context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, null, thunder, true, 5015)) {
                ThunderUtil.dropVoid(new Object[]{context}, argTypes, null, thunder, true, 5015);
                return;
            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("local.action_bargain_change"));
    }

    /**
     * Sends the action held in BroadcastActions.loginStatusInvalidAction. sendLocalEvent sends
     * loginStatusInvalidAlias instead, which is a separate constant.
     */
    public static void sendLocalChange(Context context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, null, thunder, true, 5016)) {
                ThunderUtil.dropVoid(new Object[]{context}, argTypes, null, thunder, true, 5016);
                return;
            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(BroadcastActions.loginStatusInvalidAction));
    }

    public static void sendLocalEvent(Context context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, null, thunder, true, 5017)) {
                ThunderUtil.dropVoid(new Object[]{context}, argTypes, null, thunder, true, 5017);
                return;
            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(BroadcastActions.loginStatusInvalidAlias));
    }

    public static void sendShieldSubscribeMsg(Context context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, null, thunder, true, 5018)) {
                ThunderUtil.dropVoid(new Object[]{context}, argTypes, null, thunder, true, 5018);
                return;
            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("local.action_shield_subscribe_msg"));
    }

    /**
     * Works like sendEventWithExtras with a null bundle, so the broadcast carries no extras. This
     * method's thunder check runs before the one in sendEventWithExtras.
     */
    public static void sendDefaultEvent(Context context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, null, thunder, true, 5019)) {
                ThunderUtil.dropVoid(new Object[]{context}, argTypes, null, thunder, true, 5019);
                return;
            }
        }
        sendEventWithExtras(context, null);
    }

    /**
     * Copies every entry of bundle into the intent's extras before sending
     * BroadcastActions.orderInvalidLegacy. A null bundle sends the bare action.
     */
    public static void sendEventWithExtras(Context context, Bundle bundle) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{context, bundle}, argTypes, null, thunder, true, 5020)) {
                ThunderUtil.dropVoid(new Object[]{context, bundle}, argTypes, null, thunder, true, 5020);
                return;
            }
        }
        Intent intent = new Intent(BroadcastActions.orderInvalidLegacy);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Works like sendEventWithExtras, but with the action "local.action_opt_check_success".
     */
    public static void sendOptCheckSuccess(Context context, Bundle bundle) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{context, bundle}, argTypes, null, thunder, true, 5021)) {
                ThunderUtil.dropVoid(new Object[]{context, bundle}, argTypes, null, thunder, true, 5021);
                return;
            }
        }
        Intent intent = new Intent("local.action_opt_check_success");
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends the action held in BroadcastActions.myEquipStatusChangedAlias with no extras.
     */
    public static void sendMyEquipStatusChanged(Context context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, null, thunder, true, 5022)) {
                ThunderUtil.dropVoid(new Object[]{context}, argTypes, null, thunder, true, 5022);
                return;
            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(BroadcastActions.myEquipStatusChangedAlias));
    }

    /**
     * Only broadcasts "local.collect_changed". CollectStateManager instances are not touched here;
     * they are updated through dispatchCollectState.
     */
    public static void sendCollectChanged(Context context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, null, thunder, true, 5023)) {
                ThunderUtil.dropVoid(new Object[]{context}, argTypes, null, thunder, true, 5023);
                return;
            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("local.collect_changed"));
    }

    public static void sendMessageChanged(Context context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, null, thunder, true, 5024)) {
                ThunderUtil.dropVoid(new Object[]{context}, argTypes, null, thunder, true, 5024);
                return;
            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("local.message_changed"));
    }

    public static void sendFeedbackFinish(Context context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, null, thunder, true, 5025)) {
                ThunderUtil.dropVoid(new Object[]{context}, argTypes, null, thunder, true, 5025);
                return;
            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("local.action_feedback_finish"));
    }

    /**
     * The action string equals ACTION_SHOPCART_CHANGED, so receivers registered with that constant
     * get this broadcast.
     */
    public static void sendShopCartUpdated(Context context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, null, thunder, true, 5026)) {
                ThunderUtil.dropVoid(new Object[]{context}, argTypes, null, thunder, true, 5026);
                return;
            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("local.action_update_shop_cart"));
    }
}
