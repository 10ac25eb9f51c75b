/*
 * Lazily builds one manager per current product. It holds the search kinds parsed from
 * overall_search.json and a flat string map from overall_search_config.json. It registers as a
 * static-file listener, so when files are applied, or getInstance sees that the product changed,
 * release drops the cached instance and the next getInstance builds a fresh one. Callers still
 * holding the old object keep its stale data.
 */
package com.netease.cbg.conditionparser;

import android.content.Context;

import com.netease.cbg.CbgApp;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.OverAllSearchKind;
import com.netease.cbgbase.staticfile.StaticFileManager;
import com.netease.cbgbase.util.LazyValue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ConditionManager implements StaticFileManager.FilesAppliedListener {

    public static Thunder thunder;
    private List<OverAllSearchKind> overAllSearchKinds;
    private Map<String,String> configMap = new HashMap<>();
    /**
     * Captured once at construction; getInstance compares its identifier against the current
     * product to spot a switch.
     */
    private GameContext product = ProductFactory.getCurrent();
    public static LazyValue<ConditionManager> singleton = new LazyValue<ConditionManager>() {
        public static Thunder thunder;

        @Override
        protected ConditionManager init() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2153)) {
                return (ConditionManager) ThunderUtil.drop(new Object[0], null, this, thunder, false, 2153);
            }
            return new ConditionManager(CbgApp.getContext());
        }
    };

    private ConditionManager(Context context) {
        // The listener is registered before loading, then the config map is read before the
        // conditions.
        StaticFileManager.getInstance().addChangeListener(this);
        loadConfigMap();
        loadConditions();
    }

    /**
     * Synchronized so two callers noticing a product switch do not each release and rebuild. After
     * release, singleton.get() runs init again and creates a manager bound to the new product.
     */
    public synchronized static ConditionManager getInstance() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 2155)) {
            return (ConditionManager) ThunderUtil.drop(new Object[0], null, null, thunder, true, 2155);
        }
        ConditionManager mConditionManager = singleton.get();
        // 当前产品已切换时重新创建
        if (!mConditionManager.product.getIdentifier().equals(ProductFactory.getCurrent().getIdentifier())) {
            mConditionManager.release();
            mConditionManager = singleton.get();
        }
        return mConditionManager;
    }

    /**
     * Clearing the lazy value means only that the next get() builds a new instance; this object
     * stays usable by anyone already holding it. Listener removal happens on a new thread, so it
     * may finish after this method returns.
     */
    public void release() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2156)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2156);
            return;
        }
        singleton.release();

        // 在子线程中移除监听
        new Thread(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2154)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2154);
                    return;
                }
                StaticFileManager.getInstance().removeChangeListener(ConditionManager.this);
            }
        }).start();
    }

    /**
     * If reading or parsing fails, the stack trace is printed and overAllSearchKinds stays null.
     * Callers of getOverAllSearchKinds then get null.
     */
    private void loadConditions() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2157)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2157);
            return;
        }

        try {
            String s = product.readConfigFile("overall_search.json");
            JSONObject json = new JSONObject(s);
            overAllSearchKinds = OverAllSearchKind.parseList(json.getString("overall_search_kinds"));
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Every top-level key is stored as a string, since optString turns numbers and booleans into
     * their text. A parse failure leaves the map empty, or holding only the keys read before the
     * error.
     */
    private void loadConfigMap(){
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2158)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2158);
            return;
        }

        try {
            String s = product.readConfigFile("overall_search_config.json");
            JSONObject json = new JSONObject(s);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()){
                String key = keys.next();
                String value = json.optString(key);
                configMap.put(key,value);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

    }

    public List<OverAllSearchKind> getOverAllSearchKinds() {
        return overAllSearchKinds;
    }

    /**
     * Returns null for any key that was not in the config file or was never loaded.
     */
    public String parseConfigValue(String key){
        if (thunder != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{key}, paramTypes, this, thunder, false, 2159)) {
                return (String) ThunderUtil.drop(new Object[]{key}, paramTypes, this, thunder, false, 2159);
            }
        }
        return configMap.get(key);
    }

    /**
     * Applied static files may change both JSON files, so the cached instance is dropped. Nothing
     * reloads until the next getInstance call.
     */
    @Override
    public void onFilesApplied() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2160)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2160);
            return;
        }

        release();
    }
}
