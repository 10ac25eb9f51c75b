package com.netease.epay.sdk.base.network;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.ui.LoadingFragment;
import com.netease.epay.sdk.base.util.LogicUtil;

import java.util.List;

/**
 * A process-wide singleton that shows and hides the "netLoading" fragment; delayed dismisses are
 * keyed per activity.
 */
public class LoadingHandler {

    private static LoadingHandler instance;
    private Handler handler = new Handler(Looper.getMainLooper());


    public static LoadingHandler getInstance() {
        if (instance == null) {
            synchronized (LoadingHandler.class) {
                if (instance == null) {
                    instance = new LoadingHandler();
                }
            }
        }
        return instance;
    }

    public void showLoading(FragmentActivity fragmentActivity) {
        showLoading(0, fragmentActivity);
    }

    /** The loading of a request (url: the request it waits for), until the request dismisses it. */
    public void showLoading(FragmentActivity fragmentActivity, String url) {
        showLoading(url, 0, fragmentActivity);
    }

    public void showLoading(final int loadingMsgRes, final FragmentActivity activity) {
        if (activity == null || activity.getSupportFragmentManager() == null) {
            return;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        boolean isExist = false;
        for (int i = 0; fragments != null && i < fragments.size(); i++) {
            if (fragments.get(i) != null && "netLoading".equals(fragments.get(i).getTag())) {
                isExist = true;
                break;
            }
        }
        // Reusing the existing fragment and cancelling its pending dismiss avoids a flicker
        // between back-to-back requests; a pending dismiss is cancelled for a new one too.
        handler.removeMessages(getMessageId(activity));
        if (!isExist) {
            String loadingMsg = null;
            // Zero or a resource that fails to load falls back to the default loading text.
            if (loadingMsgRes > 0) {
                try {
                    loadingMsg = activity.getString(loadingMsgRes);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingMsg = null;
                }
            }
            if (TextUtils.isEmpty(loadingMsg)) {
                LogicUtil.showLoading("netLoading", activity);
            } else {
                LogicUtil.showLoading(loadingMsg, "netLoading", activity);
            }
        }
    }

    /**
     * The loading a web page asks for (url: the page that asked): shown now and dismissed after
     * timeout ms at the latest; 0 or less keeps it until the page hides it.
     */
    public void showLoading(String url, long timeout, final FragmentActivity activity) {
        showLoading(activity);
        if (timeout > 0 && handler != null && activity != null) {
            Message m = Message.obtain(handler, new Runnable() {
                @Override
                public void run() {
                    dismissLoading(activity);
                }
            });
            m.what = getMessageId(activity);
            handler.sendMessageDelayed(m, timeout);
        }
    }

    public void dismissLoading(final FragmentActivity activity) {
        if (activity == null || activity.getSupportFragmentManager() == null || handler == null) {
            return;
        }
        Message m = Message.obtain(handler, new Runnable() {
            @Override
            public void run() {
                LogicUtil.dismissLoading("netLoading", activity);
            }
        });
        m.what = getMessageId(activity);
        // A 150 ms delay lets a following showLoading cancel this dismiss by message id.
        handler.sendMessageDelayed(m, 150);
    }

    public void dismissRightNow(final FragmentActivity activity) {
        if (activity == null || activity.getSupportFragmentManager() == null || handler == null) {
            return;
        }
        // No delay and no message is queued, so an already pending delayed dismiss still runs.
        LogicUtil.dismissLoading("netLoading", activity);
    }

    /** The loading the SDK shows on this activity ("netLoading"), null when none shows. */
    public LoadingFragment getCurrentLoadingFragment(FragmentActivity activity) {
        if (activity == null || activity.getSupportFragmentManager() == null) {
            return null;
        }
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("netLoading");
        return fragment instanceof LoadingFragment ? (LoadingFragment) fragment : null;
    }

    /** Dismisses the loading once appendMillis more have passed (e.g. for a success text to be read). */
    public void dismissLoadingAppend(final FragmentActivity activity, int appendMillis) {
        if (activity == null || activity.getSupportFragmentManager() == null || handler == null) {
            return;
        }
        Message m = Message.obtain(handler, new Runnable() {
            @Override
            public void run() {
                LogicUtil.dismissLoading("netLoading", activity);
            }
        });
        m.what = getMessageId(activity);
        handler.sendMessageDelayed(m, 150 + Math.max(0, appendMillis));
    }

    private int getMessageId(Activity activity) {
        // Ids are taken modulo 10000, so two activities can share an id and cancel each other's
        // dismiss.
        return (activity == null ? 123 : activity.hashCode()) % 10000;
    }
}
