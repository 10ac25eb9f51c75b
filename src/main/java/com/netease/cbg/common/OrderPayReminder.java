/*
 * Shows an in-app notification reminding the user to pay for an order whose item will leave the
 * shopping cart in five minutes. It fills a NotificationViewHolder, wraps its view in an
 * AppNotification and hands that to PopUpState to show. Tapping the notification dismisses it and
 * opens the cart, while closing it only dismisses it.
 */
package com.netease.cbg.common;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.netease.cbg.activities.ContainerActivity;
import com.netease.cbg.fragment.OrderContainerFragment;
import com.netease.cbg.helper.guideView.PopUpState;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Order;
import com.netease.cbg.viewholder.NotificationViewHolder;
import com.netease.cbgbase.popup.AppNotification;
import com.netease.cbgbase.popup.AppNotificationCenter;

public class OrderPayReminder {
    public static Thunder thunder;
    public static void showOrderPayReminder(final Context context, final Order order) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{context, order}, new Class[]{Context.class, Order.class}, null, thunder, true, 2409)) {
            ThunderUtil.dropVoid(new Object[]{context, order}, new Class[]{Context.class, Order.class}, null, thunder, true, 2409);
            return;
        }
        // Final so both listeners can dismiss this same notification through
        // AppNotificationCenter.
        final AppNotification notification = new AppNotification();
        final NotificationViewHolder holder = new NotificationViewHolder(context);
        notification.view = holder.mView;
        notification.type = 1;
        holder.setTitle("支付提醒");
        // The equip name fills the %s. For a name X, the text says that [X] in the cart will be
        // removed in five minutes, with [X] in the given font color.
        holder.setContent(Html.fromHtml(String.format("<span>5分钟后购物车的<span>" +
                "<font color=\"#33f397\">[%s]</span>将移除，请及时支付</span>", order.getEquipName())));
        holder.setClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 2407)) {
                    ThunderUtil.dropVoid(new Object[]{v}, new Class[]{View.class}, this, thunder, false, 2407);
                    return;
                }
                // Dismisses first, then opens OrderContainerFragment titled 购物车 with
                // key_show_in_home false.
                AppNotificationCenter.getInstance().dismiss(notification);
                Bundle args = new Bundle();
                args.putString("key_title", "购物车");
                args.putBoolean("key_show_in_home", false);
                ContainerActivity.showFragment(context, OrderContainerFragment.class, args, true);
            }
        });
        holder.setCloseListener(new NotificationViewHolder.CloseListener() {
            public static Thunder thunder;
            @Override
            public void onDismiss() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2408)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2408);
                    return;
                }
                AppNotificationCenter.getInstance().dismiss(notification);
            }
        });
        notification.view = holder.mView;
        // Shown through PopUpState, while both listeners dismiss through AppNotificationCenter.
        PopUpState.Companion.getInstance().show(notification);
    }
}
