/*
 * Holds one shared set of keys for the orders in the user's shopping cart, and tells registered
 * listeners when it is reloaded or invalidated. refresh asks the server for the cart, and the
 * success callback hands the parsed orders to updateOrders. updateOrders rebuilds the key set,
 * marks it loaded and posts onCacheUpdated to each listener on the main thread. invalidate, and
 * the shopping-cart or login-changed broadcasts, clear the loaded flag so the next non-explicit
 * refresh fetches again. Each method first offers its call to ThunderUtil when thunderState is
 * set.
 */
package com.netease.xyqcbg.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.cbg.common.AppConfig2;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Order;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.LazyValue;
import com.netease.xyqcbg.net.ApiRequest2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.netease.xyqcbg.AppHolder;

import org.json.JSONObject;

/**
 * 购物车订单缓存
 */
public class OrderCache {
	public static Thunder thunderState;
	/**
	 * init builds the instance from AppHolder's application context, and getInstance reads it
	 * through this holder. The constructor's broadcast registration is therefore tied to that
	 * context, not to any activity.
	 */
	private static LazyValue<OrderCache> instance = new LazyValue<OrderCache>() {
		public static Thunder thunderState;

		@Override
		protected OrderCache init() {
			if (thunderState != null) {
				if (ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 22044)) {
					return (OrderCache) ThunderUtil.drop(new Object[0], null, this, thunderState, false, 22044);
				}
			}
			ThunderUtil.canTrace(22044);
			return new OrderCache(AppHolder.getAppContext());
		}
	};

	/**
	 * True once updateOrders stores a non-null list. It is cleared by invalidate and by the
	 * refresh broadcast, and only a non-explicit refresh checks it.
	 */
	private boolean loaded = false;
	/**
	 * Replaced as a whole on each update and guarded by synchronizing on the set itself.
	 */
	private final Set<String> orderKeys = new HashSet<String>();
	/**
	 * Guarded by synchronizing on the list itself, so add, remove and notify do not interleave.
	 */
	private final List<OrderListener> listeners = new ArrayList<OrderListener>();
	/**
	 * Only clears loaded and tells no listener, so views learn of the change only when the next
	 * refresh completes.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loaded = false;
		}
	};
	private Context context;

	private OrderCache(Context context) {
		this.context = context;
		// The same receiver listens for both the shopping-cart-changed and the login-changed
		// actions.
		RefreshHelper.register(context, refreshReceiver, CollectToastUtil.ACTION_SHOPCART_CHANGED, RefreshHelper.ACTION_LOGIN_CHANGED);
	}

	public static OrderCache getInstance() {
		if (thunderState != null) {
			if (ThunderUtil.canDrop(new Object[0], null, null, thunderState, true, 22048)) {
				return (OrderCache) ThunderUtil.drop(new Object[0], null, null, thunderState, true, 22048);
			}
		}
		ThunderUtil.canTrace(22048);
		return instance.get();
	}

	public interface OrderListener {
		void onCacheUpdated();
		void onCacheInvalidated();
	}

	/**
	 * Joins server id and order serial number with an underscore: serverid 12 and game_ordersn
	 * "AB3" give "12_AB3". The order's equip must be non-null.
	 */
	private String buildOrderKey(Order order) {
		if (thunderState != null) {
			Class[] argTypes = new Class[]{Order.class};
			if (ThunderUtil.canDrop(new Object[]{order}, argTypes, this, thunderState, false, 22051)) {
				return (String) ThunderUtil.drop(new Object[]{order}, argTypes, this, thunderState, false, 22051);
			}
		}
		ThunderUtil.canTrace(22051);
		return String.format("%s_%s", order.equip.serverid, order.equip.game_ordersn);
	}

	public void addListener(OrderListener listener) {
		if (thunderState != null) {
			Class[] argTypes = new Class[]{OrderListener.class};
			if (ThunderUtil.canDrop(new Object[]{listener}, argTypes, this, thunderState, false, 22053)) {
				ThunderUtil.dropVoid(new Object[]{listener}, argTypes, this, thunderState, false, 22053);
				return;
			}
		}
		ThunderUtil.canTrace(22053);
		synchronized (listeners) {
			// Adding a listener already present (by equals) keeps one entry, so it gets one
			// callback per notify.
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	/**
	 * An explicit refresh skips both checks and always sends the request. Otherwise nothing is
	 * sent when a result is already loaded or the user is not logged in.
	 */
	public void refresh(final ProductFactory homePage, Activity activity, boolean explicitRefresh) {
		if (thunderState != null) {
			Class[] argTypes = new Class[]{ProductFactory.class, Activity.class, boolean.class};
			if (ThunderUtil.canDrop(new Object[]{homePage, activity, explicitRefresh}, argTypes, this, thunderState, false, 22057)) {
				ThunderUtil.dropVoid(new Object[]{homePage, activity, explicitRefresh}, argTypes, this, thunderState, false, 22057);
				return;
			}
		}
		ThunderUtil.canTrace(22057);
		if (!explicitRefresh) {
			if (loaded) {
				return;
			}

			if (!AppConfig2.getInstance().isLoggedIn()) {
				return;
			}
		}
		homePage.getApiClient().request("app-api/user_info.py?act=shopcart", null, new ApiRequest2(activity, false) {
			public static Thunder thunderState;

			@Override
			protected void onSuccess(JSONObject jsonObject) {
				if (thunderState != null) {
					Class[] argTypes = new Class[]{JSONObject.class};
					if (ThunderUtil.canDrop(new Object[]{jsonObject}, argTypes, this, thunderState, false, 22047)) {
						ThunderUtil.dropVoid(new Object[]{jsonObject}, argTypes, this, thunderState, false, 22047);
						return;
					}
				}
				ThunderUtil.canTrace(22047);
				// A response without an "orders" array throws inside the try and is only printed.
				// The keys and loaded then stay as they were, and no listener is told.
				try {
					List<Order> orders = Order.parseList(jsonObject.getJSONArray("orders"));
					updateOrders(orders);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void notifyListenersUpdated() {
		if (thunderState != null) {
			if (ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 22055)) {
				ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 22055);
				return;
			}
		}
		ThunderUtil.canTrace(22055);
		// Each callback is posted to the main handler rather than run inline, so it runs on the
		// main thread after this lock is released. A listener removed after posting still receives
		// the pending callback.
		synchronized (listeners) {
			for (final OrderListener listener : listeners) {
				HandlerUtil.getMainHandler().post(new Runnable() {
					public static Thunder thunderState;

					@Override
					public void run() {
						if (thunderState != null) {
							if (ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 22045)) {
								ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 22045);
								return;
							}
						}
						ThunderUtil.canTrace(22045);
						listener.onCacheUpdated();
					}
				});
			}
		}
	}

	public void invalidate() {
		if (thunderState != null) {
			if (ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 22056)) {
				ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 22056);
				return;
			}
		}
		ThunderUtil.canTrace(22056);
		// Cleared before the callbacks are posted, so a listener that calls refresh from
		// onCacheInvalidated triggers a new fetch.
		loaded = false;
		synchronized (listeners) {
			for (final OrderListener listener : listeners) {
				HandlerUtil.getMainHandler().post(new Runnable() {
					public static Thunder thunderState;

					@Override
					public void run() {
						if (thunderState != null) {
							if (ThunderUtil.canDrop(new Object[0], null, this, thunderState, false, 22046)) {
								ThunderUtil.dropVoid(new Object[0], null, this, thunderState, false, 22046);
								return;
							}
						}
						ThunderUtil.canTrace(22046);
						listener.onCacheInvalidated();
					}
				});
			}
		}
	}

	public void removeListener(OrderListener listener) {
		if (thunderState != null) {
			Class[] argTypes = new Class[]{OrderListener.class};
			if (ThunderUtil.canDrop(new Object[]{listener}, argTypes, this, thunderState, false, 22054)) {
				ThunderUtil.dropVoid(new Object[]{listener}, argTypes, this, thunderState, false, 22054);
				return;
			}
		}
		ThunderUtil.canTrace(22054);
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * A null list empties the keys and returns before loaded is set or anyone is notified. An
	 * empty list also empties them, but then sets loaded and notifies.
	 */
	public void updateOrders(List<Order> orders) {
		if (thunderState != null) {
			Class[] argTypes = new Class[]{List.class};
			if (ThunderUtil.canDrop(new Object[]{orders}, argTypes, this, thunderState, false, 22049)) {
				ThunderUtil.dropVoid(new Object[]{orders}, argTypes, this, thunderState, false, 22049);
				return;
			}
		}
		ThunderUtil.canTrace(22049);
		synchronized (orderKeys) {
			orderKeys.clear();
			if (orders == null) {
				return;
			}
			for (Order order : orders) {
				orderKeys.add(buildOrderKey(order));
			}
		}
		// Set after the key lock is released, then listeners are told.
		loaded = true;
		notifyListenersUpdated();
	}
}
