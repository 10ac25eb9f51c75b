/*
 * Maps product type strings to factories for list and detail view holders. registerCreator and
 * registerActivityCreator fill the static registries creators and activityCreators, and the static
 * initializer registers list creators for stzb, yys, lh, f7, sd and xyq. createViewHolder and
 * createActivityViewHolder return null for unregistered keys; createActivityViewHolder also sets
 * the holder's factory from GameContext.obtain. createRoleViewHolder serves only "yys" and reuses
 * a view cached by ViewCacheUtil when one is available. When thunder is set and
 * ThunderUtil.canDrop accepts a call, ThunderUtil handles it in place of the method body.
 */
package com.netease.cbg.common;

import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.product.f7.F7EquipViewHolder;
import com.netease.cbg.product.lh.LhEquipViewHolder;
import com.netease.cbg.product.mount.MountEquipViewHolder;
import com.netease.cbg.product.heroselect.HeroEquipViewHolder;
import com.netease.cbg.product.yys.YysEquipViewHolder;
import com.netease.cbg.product.yys.YysRoleViewHolder;
import com.netease.cbg.util.ViewCacheUtil;
import com.netease.cbg.viewholder.GenericViewHolder2;
import com.netease.cbg.viewholder.EquipBeanHolder;
import com.netease.cbg.viewholder.EquipInfoViewHolder;
import com.netease.cbg.viewholder.EquipSimpleViewHolder;
import com.netease.cbg.viewholder.EquipTextHolder;
import com.netease.cbgbase.common.LogHelper;

import java.util.HashMap;

public class ViewHolderFactory {
    public static Thunder thunder;
    /**
     * List-holder creators keyed by product type; registering the same key again replaces the
     * earlier creator.
     */
    public static HashMap<String, ViewHolderCreator> creators = new HashMap<>();
    /**
     * Detail-holder creators keyed by product name; this class registers none itself, so entries
     * come only through registerActivityCreator.
     */
    public static HashMap<String, ActivityViewHolderCreator> activityCreators = new HashMap<>();
    public static HashMap<String, Object> extras = new HashMap<>();

    public interface ViewHolderCreator {

        /**
         * Builds a list item holder under parent; createViewHolder passes parent through
         * unchanged.
         */
        EquipTextHolder create(ViewGroup parent);
    }

    public interface ActivityViewHolderCreator {

        /**
         * Builds a detail holder for activity; convertView is passed straight through from
         * createActivityViewHolder.
         */
        EquipInfoViewHolder create(CbgBaseActivity activity, View convertView);
    }

    public static EquipTextHolder createViewHolder(String type, ViewGroup parent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{type, parent}, argTypes, null, thunder, true, 2606)) {
                return (EquipTextHolder) ThunderUtil.drop(new Object[]{type, parent}, argTypes, null, thunder, true, 2606);
            }
        }
        // An unregistered type returns null, so callers either check hasCreator first or
        // null-check the result.
        if (creators.containsKey(type)) {
            return creators.get(type).create(parent);
        }
        return null;
    }

    public static EquipBeanHolder createRoleViewHolder(String type, ViewGroup parent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{type, parent}, argTypes, null, thunder, true, 2607)) {
                return (EquipBeanHolder) ThunderUtil.drop(new Object[]{type, parent}, argTypes, null, thunder, true, 2607);
            }
        }
        // Uses type.equals, so a null type throws; every type other than "yys" returns null.
        if (type.equals("yys")) {
            // When a cached holder exists its mView is reused, and parent is not used on that
            // branch.
            GenericViewHolder2 cachedAdapterHolder = ViewCacheUtil.getInstance().getCachedAdapterHolder();
            if (cachedAdapterHolder != null) {
                LogHelper.log("ViewCacheUtil", "get cached role view holder");
                return new YysRoleViewHolder(cachedAdapterHolder.mView);
            }
            // No cached view is available, so a new role holder is built under parent.
            return new YysRoleViewHolder(parent);
        }
        return null;
    }

    public static boolean hasCreator(String type) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{type}, argTypes, null, thunder, true, 2608)) {
                return (Boolean) ThunderUtil.drop(new Object[]{type}, argTypes, null, thunder, true, 2608);
            }
        }
        // Checks only list creators; a type registered only through registerActivityCreator
        // returns false here.
        return creators.containsKey(type);
    }

    public static EquipInfoViewHolder createActivityViewHolder(CbgBaseActivity activity, String productName, View convertView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{CbgBaseActivity.class, String.class, View.class};
            if (ThunderUtil.canDrop(new Object[]{activity, productName, convertView}, argTypes, null, thunder, true, 2609)) {
                return (EquipInfoViewHolder) ThunderUtil.drop(new Object[]{activity, productName, convertView}, argTypes, null, thunder, true, 2609);
            }
        }
        if (activityCreators.containsKey(productName)) {
            // The registry key is also the product name given to GameContext.obtain, which becomes
            // the holder's factory before it is returned.
            EquipInfoViewHolder holder = activityCreators.get(productName).create(activity, convertView);
            holder.setFactory(GameContext.obtain(productName));
            return holder;
        }
        return null;
    }

    public static void registerActivityCreator(String key, ActivityViewHolderCreator creator) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, ActivityViewHolderCreator.class};
            if (ThunderUtil.canDrop(new Object[]{key, creator}, argTypes, null, thunder, true, 2611)) {
                ThunderUtil.dropVoid(new Object[]{key, creator}, argTypes, null, thunder, true, 2611);
                return;
            }
        }
        // Replaces any existing creator for the same key.
        activityCreators.put(key, creator);
    }

    public static void registerCreator(String key, ViewHolderCreator creator) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, ViewHolderCreator.class};
            if (ThunderUtil.canDrop(new Object[]{key, creator}, argTypes, null, thunder, true, 2612)) {
                ThunderUtil.dropVoid(new Object[]{key, creator}, argTypes, null, thunder, true, 2612);
                return;
            }
        }
        // Replaces any existing creator for the same key; the static initializer below calls this
        // for each built-in product type.
        creators.put(key, creator);
    }

    static {
        // The static block comes after the field declarations, so creators is already a map when
        // these calls run; thunder has no initializer and is null then, so each registration goes
        // straight into the map.
        registerCreator("stzb", new ViewHolderCreator() {
            // Each anonymous creator has its own static thunder field, checked before it
            // constructs a holder.
            public static Thunder thunder;

            @Override
            public EquipTextHolder create(ViewGroup parent) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{ViewGroup.class};
                    if (ThunderUtil.canDrop(new Object[]{parent}, argTypes, this, thunder, false, 2600)) {
                        return (EquipTextHolder) ThunderUtil.drop(new Object[]{parent}, argTypes, this, thunder, false, 2600);
                    }
                }
                return new HeroEquipViewHolder(parent);
            }
        });
        // "yys" has a list holder here and is also the only type createRoleViewHolder serves.
        registerCreator("yys", new ViewHolderCreator() {
            public static Thunder thunder;

            @Override
            public EquipTextHolder create(ViewGroup parent) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{ViewGroup.class};
                    if (ThunderUtil.canDrop(new Object[]{parent}, argTypes, this, thunder, false, 2601)) {
                        return (EquipTextHolder) ThunderUtil.drop(new Object[]{parent}, argTypes, this, thunder, false, 2601);
                    }
                }
                return new YysEquipViewHolder(parent);
            }
        });
        // "lh" builds an LhEquipViewHolder under the given parent.
        registerCreator("lh", new ViewHolderCreator() {
            public static Thunder thunder;

            @Override
            public EquipTextHolder create(ViewGroup parent) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{ViewGroup.class};
                    if (ThunderUtil.canDrop(new Object[]{parent}, argTypes, this, thunder, false, 2602)) {
                        return (EquipTextHolder) ThunderUtil.drop(new Object[]{parent}, argTypes, this, thunder, false, 2602);
                    }
                }
                return new LhEquipViewHolder(parent);
            }
        });
        // "f7" builds an F7EquipViewHolder under the given parent.
        registerCreator("f7", new ViewHolderCreator() {
            public static Thunder thunder;

            @Override
            public EquipTextHolder create(ViewGroup parent) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{ViewGroup.class};
                    if (ThunderUtil.canDrop(new Object[]{parent}, argTypes, this, thunder, false, 2603)) {
                        return (EquipTextHolder) ThunderUtil.drop(new Object[]{parent}, argTypes, this, thunder, false, 2603);
                    }
                }
                return new F7EquipViewHolder(parent);
            }
        });
        // "sd" builds a MountEquipViewHolder under the given parent.
        registerCreator("sd", new ViewHolderCreator() {
            public static Thunder thunder;

            @Override
            public EquipTextHolder create(ViewGroup parent) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{ViewGroup.class};
                    if (ThunderUtil.canDrop(new Object[]{parent}, argTypes, this, thunder, false, 2604)) {
                        return (EquipTextHolder) ThunderUtil.drop(new Object[]{parent}, argTypes, this, thunder, false, 2604);
                    }
                }
                return new MountEquipViewHolder(parent);
            }
        });
        // "xyq" maps to EquipSimpleViewHolder from the shared viewholder package, unlike the other
        // entries, which use product-specific holders.
        registerCreator("xyq", new ViewHolderCreator() {
            public static Thunder thunder;

            @Override
            public EquipTextHolder create(ViewGroup parent) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{ViewGroup.class};
                    if (ThunderUtil.canDrop(new Object[]{parent}, argTypes, this, thunder, false, 2605)) {
                        return (EquipTextHolder) ThunderUtil.drop(new Object[]{parent}, argTypes, this, thunder, false, 2605);
                    }
                }
                return new EquipSimpleViewHolder(parent);
            }
        });
    }
}
