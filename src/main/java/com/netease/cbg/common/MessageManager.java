package com.netease.cbg.common;

import com.netease.cbg.listeners.MessageCounter;
import android.app.Activity;

import com.netease.cbg.userdata.OnUserDataUpdateListener;
import com.netease.cbg.userdata.UserDataLoader;

import org.json.JSONArray;

/**
 * The signed-in user's data of the current product (its UserDataLoader) as the home, "me" and wallet
 * screens ask for it: listeners, loading for a page, and the counts shown as badges. Before any
 * product is chosen there is no data: counts are 0 and listeners are not kept.
 */
public class MessageManager implements MessageCounter {
    private static final MessageManager sInstance = new MessageManager();

    public static MessageManager getInstance() {
        return sInstance;
    }

    private UserDataLoader loader() {
        ProductFactory product = ProductFactory.getCurrent();
        return product == null ? null : product.getPageStrategy();
    }

    public void addUserDataListener(OnUserDataUpdateListener listener) {
        UserDataLoader loader = loader();
        if (loader != null) {
            loader.addUserDataUpdateListener(listener);
        }
    }

    public void removeUserDataListener(OnUserDataUpdateListener listener) {
        UserDataLoader loader = loader();
        if (loader != null) {
            loader.removeUserDataUpdateListener(listener);
        }
    }

    public void register(OnUserDataUpdateListener listener) {
        addUserDataListener(listener);
    }

    public void unregister(OnUserDataUpdateListener listener) {
        removeUserDataListener(listener);
    }

    /** A page that shows the data asks for it: loaded once, then kept up to date by the loader. */
    public void bindActivity(Activity activity) {
        UserDataLoader loader = loader();
        if (loader != null) {
            loader.checkUpdate(activity);
        }
    }

    public void refreshUserData(Activity activity) {
        UserDataLoader loader = loader();
        if (loader != null) {
            loader.requestUpdate(activity);
        }
    }

    public void notifyDataChanged() {
        UserDataLoader loader = loader();
        if (loader != null) {
            loader.notifyChanged();
        }
    }

    /** Anything new for the user (messages, bargains, unpaid orders ...). */
    public boolean hasUpdate() {
        UserDataLoader loader = loader();
        return loader != null && loader.hasNewMessage();
    }

    public WalletInfo getUserData() {
        UserDataLoader loader = loader();
        return loader == null ? new WalletInfo() : loader.getUserData();
    }

    public int getUnreadCount() {
        UserDataLoader loader = loader();
        return loader == null ? 0 : loader.getUnreadCount();
    }

    public boolean isWalletLocked() {
        UserDataLoader loader = loader();
        return loader != null && loader.isWalletLock();
    }

    public int getCouponCount() {
        return getUserData().getCouponTotalNum();
    }

    public int getAvailableCouponCount() {
        UserDataLoader loader = loader();
        return loader == null ? 0 : loader.getAvailCouponNum();
    }

    public int getExpiringCouponCount() {
        UserDataLoader loader = loader();
        return loader == null ? 0 : loader.getWillExpireCouponNum();
    }

    /** Coupons the user has not seen yet: the ones about to expire are the ones to point out. */
    public int getNewCouponCount() {
        return getUserData().getWillExpireCouponNum();
    }

    /** Equips waiting in the user's store to be put on sale. */
    public int getPendingSaleCount() {
        UserDataLoader loader = loader();
        return loader == null ? 0 : loader.getStoreEquipNum();
    }

    public int getNewSaleCount() {
        return getUserData().getStoreEquipNum();
    }

    public int getBargainCount() {
        UserDataLoader loader = loader();
        return loader == null ? 0 : loader.getSellerUnreadBargainCount();
    }

    @Override
    public int getMessageCount() {
        return getUnreadCount();
    }

    @Override
    public boolean hasNewRegister() {
        UserDataLoader loader = loader();
        return loader != null && loader.hasNewAgentId();
    }

    @Override
    public boolean hasPriceDown() {
        UserDataLoader loader = loader();
        return loader != null && loader.hasPriceDownCollection();
    }

    @Override
    public int getAppointedCount() {
        UserDataLoader loader = loader();
        return loader == null ? 0 : loader.getAppointedCount();
    }

    /** The agent ids (registered roles) not seen yet. */
    public JSONArray getNewRegisterIds() {
        UserDataLoader loader = loader();
        return loader == null ? null : loader.getAgentIdList();
    }
}
