/*
 * Builds and shows in-app notification banners and the dialog for muting pushes.
 * createNotification is the shared builder: showSubscribeNotification and showMessageNotification
 * pack their data into a JSONObject of action and display keys, pass it in, and then tag the
 * returned AppNotification with a type. The banner's tip button opens showShieldDialog, whose
 * three options each call requestShield with a different level, while openNotificationSettings and
 * isNotificationEnabled deal with the system notification switch. Each static method first offers
 * its call to ThunderUtil when the static thunder field is set, and skips its own body when
 * ThunderUtil.canDrop accepts it.
 */
package com.netease.xyqcbg.notification;

import com.netease.xyqcbg.notification.equip.EquipMessageManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.netease.cbg.R;
import com.netease.cbg.common.ActionDispatcher;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.PushMessageHelper;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.helper.guideView.PopUpState;
import com.netease.cbg.inneraction.ShowMsgDetailAction;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbgbase.common.ActivityLifecycleHandler;
import com.netease.cbgbase.popup.AppNotification;
import com.netease.cbgbase.popup.AppNotificationCenter;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.xyqcbg.AppHolder;
import com.netease.xyqcbg.common.CollectToastUtil;
import com.netease.xyqcbg.listener.ActionListener;
import com.netease.xyqcbg.model.LoginRole;
import com.netease.xyqcbg.model.Role;
import com.netease.xyqcbg.net.ProgressNetCallback;
import com.netease.xyqcbg.viewholders.NotificationViewHolder;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeNotifier {
    public static Thunder thunder;
    /**
     * Key for passing a drawable id through actionData. The random suffix stays fixed while the
     * class is loaded, so only code holding this constant, such as showSubscribeNotification, can
     * set it.
     */
    public static final String iconResIdKey = "icon_res_id_" + UUID.randomUUID().toString();

    /**
     * Builds the banner view from actionData, wires click, close and tip actions that dismiss it,
     * hands it to PopUpState and returns it. actionData is read without a null check, and the
     * click path uses title and content as passed.
     */
    public static AppNotification createNotification(final Context context, String title, String content, final JSONObject actionData, boolean loadTipImg) {
        // When ThunderUtil.canDrop accepts the arguments, ThunderUtil.drop supplies the result and
        // none of the code below runs.
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, String.class, String.class, JSONObject.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{context, title, content, actionData, new Boolean(loadTipImg)}, argTypes, null, thunder, true, 8482)) {
                return (AppNotification) ThunderUtil.drop(new Object[]{context, title, content, actionData, new Boolean(loadTipImg)}, argTypes, null, thunder, true, 8482);
            }
        }
        final AppNotification notification = new AppNotification();
        notification.duration = 5000;
        NotificationViewHolder holder = new NotificationViewHolder(context);
        // optString falls back to title when msg_title is absent, so a caller can override the
        // shown title inside actionData.
        holder.setTitle(actionData.optString("msg_title", title));
        holder.setContent(content);
        // showMessageNotification sets key_big_image to true, which switches the holder to its
        // larger icon layout; subscription banners keep the normal one.
        if (actionData.optBoolean("key_big_image")) {
            holder.resizeIconLayout();
        }
        // An empty or missing tag text leaves the tag unset; showMessageNotification passes an
        // empty string, so its banners get no tag.
        if (!TextUtils.isEmpty(actionData.optString("key_image_tag_text"))) {
            holder.setImageTag(actionData.optString("key_image_tag_text"));
        }
        // 设置图标
        if (!TextUtils.isEmpty(actionData.optString("icon"))) {
            // The first match wins: a non-empty icon string is loaded, else the int under
            // iconResIdKey is used, else the app icon. A subscription banner has no icon string
            // but does have iconResIdKey, so it shows ic_app_notify_subscribe.
            holder.loadIcon(actionData.optString("icon"));
        } else if (actionData.has(iconResIdKey)) {
            holder.setIconResource(actionData.optInt(iconResIdKey, R.drawable.app_icon));
        } else {
            holder.setIconResource(R.drawable.app_icon);
        }
        // 处理点击事件
        holder.setOnMainClickListener(new View.OnClickListener() {
                      public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 8474)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 8474);
                        return;
                    }
                }
                // The banner is dismissed before handleClick acts on the action data, and the
                // click is then traced with the source label inApp.
                AppNotificationCenter.getInstance().dismiss(notification);
                PushMessageHelper.instance.handleClick(v.getContext(), title, content, actionData);
                PushMessageHelper.instance.traceClick(actionData.toString(), "inApp");
            }
        });
        // 处理关闭事件
        holder.setCloseListener(new ActionListener() {
                      public static Thunder thunder;

            @Override
            public void onAction() {                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 8475)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 8475);
                return;
            }
                AppNotificationCenter.getInstance().dismiss(notification);
            }
        });
        // 是否显示“屏蔽”提示，显示屏蔽按钮的事件
        holder.setNotTipVisible(loadTipImg);
        // Only banners built with loadTipImg true get a tip listener; with false the tip stays
        // hidden and has no handler.
        if (loadTipImg) {
            holder.setTipClickListener(new NotificationViewHolder.OnTipClickListener() {
                              public static Thunder thunder;

                @Override
                public void onTipClick() {                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 8476)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 8476);
                    return;
                }
                    // The dialog is shown over the current top activity rather than the context
                    // passed in; showShieldDialog returns quietly if that activity is null or
                    // finishing.
                    showShieldDialog(ActivityLifecycleHandler.getInstance().getTopActivity());
                    AppNotificationCenter.getInstance().dismiss(notification);
                }
            });
        }
        // The view is stored on the notification before PopUpState.show, so the popup code and
        // callers such as showMessageNotification can reach it through notification.view.
        notification.view = holder.mView;
        // The banner is shown inside the builder, so anything a caller sets on the returned
        // notification, such as its type, is set after this call.
        PopUpState.Companion.getInstance().show(notification);
        return notification;
    }

    /**
     * Posts the shield level as the form field shield_time_type and shows the success toast on a
     * successful reply. showShieldDialog passes 1 for minute, 2 for hours and 3 for never.
     */
    private static void requestShield(final Context context, int shieldTime) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{context, new Integer(shieldTime)}, argTypes, null, thunder, true, 8483)) {
                ThunderUtil.dropVoid(new Object[]{context, new Integer(shieldTime)}, argTypes, null, thunder, true, 8483);
                return;
            }
        }
        Bundle paramBundle = new Bundle();
        paramBundle.putInt("shield_time_type", shieldTime);
        GameContext gameContext = GameContext.getDefault();
        String url = "subscribe.py?act=shield_push_message";
        HashMap<String, String> params = CbgHttpUtil.instance.bundleToBodyMap(paramBundle);
        gameContext.getApiClient().post(url, params, new ProgressNetCallback(context, true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject data) {                if (thunder != null) {
                Class[] argTypes = new Class[]{JSONObject.class};
                if (ThunderUtil.canDrop(new Object[]{data}, argTypes, this, thunder, false, 8477)) {
                    ThunderUtil.dropVoid(new Object[]{data}, argTypes, this, thunder, false, 8477);
                    return;
                }
            }
                CollectToastUtil.showSuccessToast(context);
            }
        });
    }

    /**
     * Returns true for a null context or a finishing Activity; any other context, such as the
     * application, counts as usable.
     */
    private static boolean isContextUnavailable(Context context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, null, thunder, true, 8484)) {
                return (Boolean) ThunderUtil.drop(new Object[]{context}, argTypes, null, thunder, true, 8484);
            }
        }
        if (context == null) {
            return true;
        } else if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }

    public static void showShieldDialog(final Context context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, null, thunder, true, 8485)) {
                ThunderUtil.dropVoid(new Object[]{context}, argTypes, null, thunder, true, 8485);
                return;
            }
        }
        if (isContextUnavailable(context)) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_subscribe_shield_notification_view, null);
        // The negative button has an empty label and no listener; the three text views below are
        // the real choices.
        final Dialog dialog = DialogUtils.createBuilder(context).setCustomView(view).setNegativeButton("", null).create();
        // 分钟
        TextView minute = (TextView) view.findViewById(R.id.tv_notifi_minute);
        // 小时
        TextView hours = (TextView) view.findViewById(R.id.tv_notifi_hours);
        // 永不
        TextView never = (TextView) view.findViewById(R.id.tv_notifi_never);
        never.setOnClickListener(new View.OnClickListener() {
                                      public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 8478)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 8478);
                        return;
                    }
                }
                // Each option dismisses the dialog first and then requests its level.
                dialog.dismiss();
                requestShield(context, 3);
            }
        });
        hours.setOnClickListener(new View.OnClickListener() {
                                      public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 8479)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 8479);
                        return;
                    }
                }
                dialog.dismiss();
                requestShield(context, 2);
            }
        });
        minute.setOnClickListener(new View.OnClickListener() {
                                       public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 8480)) {
                        ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 8480);
                        return;
                    }
                }
                dialog.dismiss();
                requestShield(context, 1);
            }
        });
        // A failure in show is printed and swallowed, so callers never see it.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the system notification switch through AppHolder's application context, so
     * AppHolder.init must have run before this is called.
     */
    public static boolean isNotificationEnabled() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 8487)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, null, thunder, true, 8487);
        }
        return NotificationManagerCompat.from(AppHolder.getAppContext()).areNotificationsEnabled();
    }

    /**
     * Opens a settings screen chosen by manufacturer and API level. vivo gets a system UI
     * activity; smartisan and API 26 and up get the app details page; API 21 to 25 get the app
     * notification page with app_package and app_uid extras; anything lower gets app details. For
     * example, a non-vivo device on API 23 takes the ACTION_APP_NOTIFICATION_SETTINGS branch.
     */
    public static void openNotificationSettings(Context context) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argTypes, null, thunder, true, 8488)) {
                ThunderUtil.dropVoid(new Object[]{context}, argTypes, null, thunder, true, 8488);
                return;
            }
        }
        try {
            // Manufacturer checks come before the API checks, so vivo and smartisan devices take
            // their own branch at any API level.
            if (TextUtils.equals(Build.MANUFACTURER, "vivo")) {
                ComponentName cn = new ComponentName("com.android.systemui", "com.vivo.systemui.statusbar.notification.settings.StatusbarSettingActivity");
                context.startActivity(new Intent().setComponent(cn));
            } else if (TextUtils.equals(Build.MANUFACTURER, "smartisan")) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            } else if (android.os.Build.VERSION.SDK_INT >= 26) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            } else if (android.os.Build.VERSION.SDK_INT >= 21) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any exception from the chosen branch, such as no activity matching the intent, falls
            // back to the general settings screen; this second start sits outside the try.
            e.printStackTrace();
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * Shows a subscription banner for subscribeId, with the subscribe icon and the shield tip
     * enabled, after clearing earlier banners.
     */
    public static void showSubscribeNotification(Context context, String notifiStr, int subscribeId) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, String.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{context, notifiStr, new Integer(subscribeId)}, argTypes, null, thunder, true, 8490)) {
                ThunderUtil.dropVoid(new Object[]{context, notifiStr, new Integer(subscribeId)}, argTypes, null, thunder, true, 8490);
                return;
            }
        }
        JSONObject actionData = new JSONObject();
        JSONObject extra = new JSONObject();
        // clear is called with 0 and 1001 before the new banner is built; showMessageNotification
        // gives its banners type 1001, and this method uses 1000.
        AppNotificationCenter.getInstance().clear(0, 1001);
        try {
            extra.put("subscription_id", subscribeId);
            // The click target is an inner-action URL for the subscription action; for subscribeId
            // 42 it ends in ?subscription_id=42.
            actionData.put("action_url", "inner-action://" + ActionDispatcher.subscriptionAction.actionName + "?subscription_id=" + subscribeId);
            actionData.put(iconResIdKey, R.drawable.ic_app_notify_subscribe);
            // The title is empty and there is no msg_title key, so the banner shows no title; true
            // turns on the shield tip.
            AppNotification notification = createNotification(context, "", notifiStr, actionData, true);
            notification.type = 1000;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a banner for responseData's last_msg for the current login role, at most once per
     * message id. Returns quietly when there is no last_msg, no login role or no role.
     */
    public static void showMessageNotification(Context context, GameContext m_gameContext, JSONObject responseData) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, GameContext.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{context, m_gameContext, responseData}, argTypes, null, thunder, true, 8491)) {
                ThunderUtil.dropVoid(new Object[]{context, m_gameContext, responseData}, argTypes, null, thunder, true, 8491);
                return;
            }
        }
        if (!responseData.has("last_msg")) {
            return;
        }

        try {
//获取当前登录信息
            LoginRole currentLoginRole = AccountManager.getInstance().getCurrentLoginRole();
            if (currentLoginRole == null) {
                return;
            }
            Role role = currentLoginRole.role;
            if (role == null) {
                return;
            }
            JSONObject extra = new JSONObject();
            final JSONObject lastMsg = responseData.optJSONObject("last_msg");
            String msgId = lastMsg.optString("msgid");
//已经通知过就不在通知了
            if (msgId.equals(m_gameContext.getGameData().lastShownIdleEquipMessageId.getValue())) {
                return;
            }
//跳转的url
            extra.put("action_url", "inner-action://" + ShowMsgDetailAction.INSTANCE.actionName + "?" +
                    "msgid=" + msgId + "&" +
                    "roleid=" + role.roleid + "&" +
                    "serverid=" + currentLoginRole.server.serverid);
            // The message's icon string picks the banner image and is also the key handed to
            // EquipMessageManager.remove when the view detaches.
            extra.put("icon", lastMsg.optString("icon"));
            extra.put("key_big_image", true);
//通知的图标标签文字
            extra.put("key_image_tag_text", "");
            final String content = lastMsg.optString("subtitle");
            final String title = lastMsg.optString("subject");
            // false hides the shield tip, and because extra has no iconResIdKey, the icon comes
            // from the icon string or falls back to the app icon.
            AppNotification notification = SubscribeNotifier.createNotification(context, title, content, extra, false);
            notification.type = 1001;
            // Whenever the banner view leaves the window, the manager drops the entry keyed by
            // this message's icon; attaching needs no action.
            notification.view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                                                                  public static Thunder thunder;

                @Override
                public void onViewAttachedToWindow(View v) {
                }


                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (thunder != null) {
                        Class[] argTypes1 = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, argTypes1, this, thunder, false, 8481)) {
                            ThunderUtil.dropVoid(new Object[]{v}, argTypes1, this, thunder, false, 8481);
                            return;
                        }
                    }
                    EquipMessageManager.getInstance().remove(lastMsg.optString("icon"));
                }
            });
//记录当前消息的id
            m_gameContext.getGameData().lastShownIdleEquipMessageId.setValue(msgId);
        } catch (JSONException e) {
            // JSON errors are reported, not thrown. If one occurs, the msgid is not stored, so the
            // same message can be tried again later.
            ExceptionReporter.report(e);
        }
    }
}
