/*
 * Process-wide singleton holding four first-in-first-out queues of pre-inflated views and view
 * holders. The ViewCacheUtil$2 to $5 listeners append to the queues when asynchronous inflation
 * finishes. The getters remove entries from the front and return null when a queue is empty, so
 * callers must handle a miss. Each public method and the lazy initializer first offer the call to
 * a thunder hook through ThunderUtil, and fall back to the normal body when the hook is unset or
 * declines. The queues are plain LinkedLists with no locking, and AsyncLayoutInflater delivers its
 * callbacks on the main thread.
 */
package com.netease.cbg.util;

import android.view.View;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.viewholder.GenericViewHolder2;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.util.LazyValue;

import java.util.LinkedList;

public class ViewCacheUtil {
    public static Thunder thunder;
    /**
     * The instance comes from LazyValue.init. The anonymous subclass has its own thunder hook,
     * which may return an instance in place of new ViewCacheUtil().
     */
    private static LazyValue<ViewCacheUtil> instanceHolder = new LazyValue<ViewCacheUtil>() {
        public static Thunder thunder;

        @Override
        protected ViewCacheUtil init() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3535)) {
                return (ViewCacheUtil) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3535);
            } else {
                return new ViewCacheUtil();
            }
        }
    };

    /**
     * Returns the instance from instanceHolder unless the class-level hook supplies one.
     */
    public static ViewCacheUtil getInstance() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 3540)) {
            return (ViewCacheUtil) ThunderUtil.drop(new Object[0], null, null, thunder, true, 3540);
        } else {
            return instanceHolder.get();
        }
    }

    /**
     * Private, so instances come only through instanceHolder.
     */
    private ViewCacheUtil() {
    }

    // 以单个 view 形式缓存
    LinkedList<View> cachedViews = new LinkedList<>();
    // 以 ViewHolder 形式缓存
    LinkedList<GenericViewHolder2> adapterHolders = new LinkedList<>();
    // 以 ViewHolder 形式缓存
    LinkedList<GenericViewHolder2> holders = new LinkedList<>();
    // 以 ViewHolder 形式缓存
    LinkedList<GenericViewHolder2> viewHolders = new LinkedList<>();

    public View getCachedView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3544)) {
            return (View) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3544);
        } else {
            // Removing from the front gives first-in reuse, and a taken view leaves the queue so
            // it is never handed out twice; an empty queue yields null.
            if (cachedViews.size() > 0) {
                return cachedViews.removeFirst();
            }
            return null;
        }
    }

    public GenericViewHolder2 getCachedAdapterHolder() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3546)) {
            return (GenericViewHolder2) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3546);
        } else {
            // Follows the same front-removal and null-on-empty rule, drawing on the queue filled
            // by ViewCacheUtil$4.
            if (adapterHolders.size() > 0) {
                return adapterHolders.removeFirst();
            }
            return null;
        }
    }

    public GenericViewHolder2 getCachedHolder() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3548)) {
            return (GenericViewHolder2) ThunderUtil.drop(new Object[0], null, this, thunder, false, 3548);
        } else {
            // Logs on every call, hit or miss, before the queue is checked.
            LogHelper.log("ViewCacheUtil", "getCachedViewHolder");
            if (holders.size() > 0) {
                return holders.removeFirst();
            }
            return null;
        }
    }

    public void clearAllCachedViews() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3550)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3550);
        } else {
            LogHelper.log("ViewCacheUtil", "clearAllCachedViews");
            // Only cachedViews is emptied here; the three holder queues keep their entries.
            cachedViews.clear();
        }
    }
}
