/*
 * Keeps an in-memory set of keys for the equipment in the shopping cart, so screens can ask
 * whether an item is already in it. fetchOrders downloads the cart through the shopcart API and
 * passes the parsed orders to updateOrders. updateOrders rebuilds the key set, marks the cart
 * loaded and notifies listeners on the main thread. cartLoaded is shared state: a local broadcast
 * for a cart or account change clears it, notifyInvalidated clears it too, and fetchOrders reads
 * it to decide whether to reload. One instance is created lazily with the application context.
 * Methods with a numbered canDrop check hand the call to ThunderUtil when the static thunder field
 * is set and canDrop accepts.
 */
package com.netease.xyqcbg.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.Order;
import com.netease.cbg.util.LocalBroadcastHelper;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.LazyValue;
import com.netease.xyqcbg.AppHolder;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class ShopCartManager {
    public static Thunder thunder;
    private Context context;
    /**
     * True only after updateOrders has stored a non-null list; fetchOrders reads it to skip a
     * reload that is not forced.
     */
    private boolean cartLoaded = false;
    /**
     * Builds the singleton on the first get, using the application context rather than an activity
     * context.
     */
    private static LazyValue<ShopCartManager> instanceHolder = new LazyValue<ShopCartManager>() {
        public static Thunder thunder;

        @Override
        protected ShopCartManager init() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4909)) {
                return (ShopCartManager) ThunderUtil.drop(new Object[0], null, this, thunder, false, 4909);
            }
            return new ShopCartManager(AppHolder.getAppContext());
        }
    };
    /**
     * Holds keys in serverid_game_ordersn form; being a HashSet, duplicate orders for the same
     * item collapse to one key. Every read and write locks on this set.
     */
    private final Set<String> orderKeyList = new HashSet();
    private final List<ShopCartListener> listeners = new ArrayList();
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        public static Thunder thunder;

        public void onReceive(Context context, Intent intent) {
            if (thunder != null) {
                Class[] clsArr = {Context.class, Intent.class};
                if (ThunderUtil.canDrop(new Object[]{context, intent}, clsArr, this, thunder, false, 4912)) {
                    ThunderUtil.dropVoid(new Object[]{context, intent}, clsArr, this, thunder, false, 4912);
                    return;
                }
            }
            // Only drops the loaded flag: the cached keys stay in place and no listener is
            // notified until the cart is fetched again.
            ShopCartManager.this.cartLoaded = false;
        }
    };

    public interface ShopCartListener {
        void onChanged();

        void onInvalidated();
    }

    private ShopCartManager(Context context) {
        this.context = context;
        // Listens for the cart-changed and account-changed actions from CollectToastUtil through
        // local broadcasts.
        LocalBroadcastHelper.registerActions(this.context, this.refreshReceiver, CollectToastUtil.ACTION_SHOPCART_CHANGED, CollectToastUtil.ACTION_ACCOUNT_CHANGED);
    }

    public static ShopCartManager getInstance() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 4914)) {
            return (ShopCartManager) ThunderUtil.drop(new Object[0], null, null, thunder, true, 4914);
        }
        return instanceHolder.get();
    }

    public void updateOrders(List<Order> list) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{List.class};
            if (ThunderUtil.canDrop(new Object[]{list}, clsArr, this, thunder, false, 4915)) {
                ThunderUtil.dropVoid(new Object[]{list}, clsArr, this, thunder, false, 4915);
                return;
            }
        }
        // The set is cleared first, so a null list leaves an empty cart; that path returns before
        // cartLoaded is set and before notifyChanged runs, so listeners hear nothing.
        synchronized (this.orderKeyList) {
            this.orderKeyList.clear();
            if (list == null) {
                return;
            }
            for (Order order : list) {
                this.orderKeyList.add(orderKey(order));
            }
        }
        // notifyChanged runs after the set's lock is released; the listeners run later on the main
        // thread and see the new keys.
        this.cartLoaded = true;
        notifyChanged();
    }

    public boolean containsEquip(Equip equip) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, clsArr, this, thunder, false, 4916)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{equip}, clsArr, this, thunder, false, 4916)).booleanValue();
            }
        }
        boolean contains;
        synchronized (this.orderKeyList) {
            // equipKey builds the same format as orderKey, so an Equip matches an Order whose
            // equip has the same serverid and game_ordersn.
            contains = this.orderKeyList.contains(equipKey(equip));
        }
        return contains;
    }

    private String orderKey(Order order) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{Order.class};
            if (ThunderUtil.canDrop(new Object[]{order}, clsArr, this, thunder, false, 4917)) {
                return (String) ThunderUtil.drop(new Object[]{order}, clsArr, this, thunder, false, 4917);
            }
        }
        // Example: serverid 12 and game_ordersn "A1" give "12_A1".
        return String.format("%s_%s", new Object[]{Integer.valueOf(order.equip.serverid), order.equip.game_ordersn});
    }

    public String equipKey(Equip equip) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, clsArr, this, thunder, false, 4918)) {
                return (String) ThunderUtil.drop(new Object[]{equip}, clsArr, this, thunder, false, 4918);
            }
        }
        return String.format("%s_%s", new Object[]{Integer.valueOf(equip.serverid), equip.game_ordersn});
    }

    public void addListener(ShopCartListener shopCartListener) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{ShopCartListener.class};
            if (ThunderUtil.canDrop(new Object[]{shopCartListener}, clsArr, this, thunder, false, 4919)) {
                ThunderUtil.dropVoid(new Object[]{shopCartListener}, clsArr, this, thunder, false, 4919);
                return;
            }
        }
        synchronized (this.listeners) {
            // The contains check stores each listener once, so each notification reaches it only
            // once.
            if (!this.listeners.contains(shopCartListener)) {
                this.listeners.add(shopCartListener);
            }
        }
    }

    public void removeListener(ShopCartListener shopCartListener) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{ShopCartListener.class};
            if (ThunderUtil.canDrop(new Object[]{shopCartListener}, clsArr, this, thunder, false, 4920)) {
                ThunderUtil.dropVoid(new Object[]{shopCartListener}, clsArr, this, thunder, false, 4920);
                return;
            }
        }
        synchronized (this.listeners) {
            // Removes the listener if present; removing a listener that was never added does
            // nothing.
            this.listeners.remove(shopCartListener);
        }
    }

    public void notifyChanged() {
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4921)) {
            synchronized (this.listeners) {
                // Each listener gets its own post to the main handler, so onChanged runs on the
                // main thread; the lock covers only the queuing of those posts.
                for (final ShopCartListener shopCartListener : this.listeners) {
                    HandlerUtil.getMainHandler().post(new Runnable() {
                        public static Thunder thunder;

                        public void run() {
                            if (thunder != null) {
                                if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4910)) {
                                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4910);
                                    return;
                                }
                            }
                            shopCartListener.onChanged();
                        }
                    });
                }
            }
            return;
        }
        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4921);
    }

    public void notifyInvalidated() {
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4922)) {
            // Cleared before the listeners are told, so a listener that responds by calling
            // fetchOrders gets a reload when the account check passes.
            this.cartLoaded = false;
            synchronized (this.listeners) {
                for (final ShopCartListener shopCartListener : this.listeners) {
                    HandlerUtil.getMainHandler().post(new Runnable() {
                        public static Thunder thunder;

                        public void run() {
                            if (thunder != null) {
                                if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4911)) {
                                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4911);
                                    return;
                                }
                            }
                            shopCartListener.onInvalidated();
                        }
                    });
                }
            }
            return;
        }
        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4922);
    }

    public void fetchOrders(GameContext gameContext, Activity activity, boolean z) {
        if (thunder != null) {
            Class[] clsArr = new Class[]{GameContext.class, Activity.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{gameContext, activity, Boolean.valueOf(z)}, clsArr, this, thunder, false, 4923)) {
                ThunderUtil.dropVoid(new Object[]{gameContext, activity, Boolean.valueOf(z)}, clsArr, this, thunder, false, 4923);
                return;
            }
        }
        // Loads when z forces it, or when nothing is loaded yet and AccountManager reports
        // isFakeRoleCurrent; otherwise it returns without a request or any callback.
        if (z || (!this.cartLoaded && AccountManager.getInstance().isFakeRoleCurrent())) {
            // Only onSuccess is overridden here, and that is the only way this request changes the
            // stored keys.
            gameContext.getApiClient().request("app-api/user_info.py?act=shopcart", null, new ProgressNetCallback(activity, false) {
                public static Thunder thunder;

                @Override
                protected void onSuccess(JSONObject jSONObject) {
                    if (thunder != null) {
                        Class[] clsArr = new Class[]{JSONObject.class};
                        if (ThunderUtil.canDrop(new Object[]{jSONObject}, clsArr, this, thunder, false, 4913)) {
                            ThunderUtil.dropVoid(new Object[]{jSONObject}, clsArr, this, thunder, false, 4913);
                            return;
                        }
                    }
                    // A missing orders array or a parse failure is printed and swallowed, leaving
                    // the previous keys and flag as they were.
                    try {
                        ShopCartManager.this.updateOrders(Order.parseList(jSONObject.getJSONArray("orders")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
