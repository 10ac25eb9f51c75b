/*
 * Hosts one inner BaseEquipViewHolder inside an ExposureView added to the row's FrameLayout, and
 * chooses the inner layout per Equip at bind time. matchesItem is the main path: refreshHolder
 * swaps in the holder for the equip's layout key, reusing one cached under that key. The wrapper
 * then copies its flags onto it, delegates the bind and sets up exposure tracking. Most other
 * methods forward to the current inner holder and do nothing while none exists. Most methods first
 * offer the call to the static hookThunder through ThunderUtil.canDrop. If the hook accepts it,
 * drop or dropVoid supplies the outcome and the body is skipped.
 */
package com.netease.cbg.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.tracker.widget.ExposureView;

import com.netease.cbg.util.ExposureUtil;

import java.util.HashMap;
import java.util.Map;

import com.netease.cbg.config.GlobalManualConfig;

public class EquipViewHolderLazy extends BaseEquipViewHolder {
    private static String DEFAULT_LAYOUT_KEY = "COMMON_EQUIP_LAYOUT";
    public static Thunder hookThunder;
    /**
     * The inner holder now attached to exposureView. It is null until the first bind when lazy
     * inflation is on.
     */
    protected BaseEquipViewHolder currentHolder;
    /**
     * Key of currentHolder. It starts empty, so the first bind with any non-empty key builds a
     * holder.
     */
    private String currentKey = "";
    /**
     * Inner holders not on screen, at most one per layout key.
     */
    private Map<String, BaseEquipViewHolder> holderCache = new HashMap<>();
    private ExposureView exposureView;
    private boolean lazyInflate = true;

    public EquipViewHolderLazy(FrameLayout view) {
        super(view);
        exposureView = new ExposureView(view.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the exposure view spans the row's width
        // and takes its inner row's height. Every inner row is added to this view, not to the
        // FrameLayout.
        view.addView(exposureView, new FrameLayout.LayoutParams(-1, -2));
    }

    /**
     * With lazy inflation (the default) the inner row is inflated at the first bind, in the layout
     * the equip needs; without it the shared default layout is inflated at once.
     */
    public void setLazyInflate(boolean lazyInflate) {
        this.lazyInflate = lazyInflate;
        // The default holder is built only when none exists yet. Turning lazy inflation back on
        // leaves an existing holder in place.
        if (!lazyInflate && currentHolder == null) {
            // Created with exposureView as its parent, the same parent matchesItem passes to
            // refreshHolder.
            currentHolder = EquipViewHolderFactory.create(DEFAULT_LAYOUT_KEY, exposureView);
            currentKey = DEFAULT_LAYOUT_KEY;
            exposureView.addView(currentHolder.mView);
            currentHolder.enabled = enabled;
            currentHolder.setDisplayOptions(getDisplayOptions());
        }
    }

    /**
     * Makes currentHolder match the layout key chosen for equip, creating or reusing a holder only
     * when the key changes.
     */
    private void refreshHolder(ViewGroup parent, Equip equip) {
        if (hookThunder != null) {
            Class[] clsArr = new Class[]{ViewGroup.class, Equip.class};
            if (ThunderUtil.canDrop(new Object[]{parent, equip}, clsArr, this, hookThunder, false, 20346)) {
                ThunderUtil.dropVoid(new Object[]{parent, equip}, clsArr, this, hookThunder, false, 20346);
                return;
            }
        }
        ThunderUtil.canTrace(20346);
        String layoutKey = selectLayoutKey(equip);
        // When the key is unchanged, the current holder and its display options are left
        // untouched.
        if (!TextUtils.equals(layoutKey, currentKey)) {
            // These options are read before the swap, so the incoming holder inherits the outgoing
            // holder's options, or the wrapper's own when there was no holder.
            DisplayOptions displayOptions = getDisplayOptions();
            // Only one inner row is attached at a time. The outgoing holder keeps its view object
            // but goes into holderCache detached.
            exposureView.removeAllViews();
            if (currentHolder != null) {
                holderCache.put(currentKey, currentHolder);
            }
            if (holderCache.containsKey(layoutKey)) {
                // remove rather than get, so a holder is never both current and cached.
                currentHolder = holderCache.remove(layoutKey);
            } else {
                currentHolder = EquipViewHolderFactory.create(layoutKey, parent);
            }
            currentKey = layoutKey;
            exposureView.addView(currentHolder.mView);
            // Only enabled is copied here. The other flags are copied on every matchesItem.
            currentHolder.enabled = enabled;
            // An empty tagText defaults to mBindKey. For example, empty tagText with mBindKey
            // "search" gives the tag "search".
            if (TextUtils.isEmpty(displayOptions.tagText) && !TextUtils.isEmpty(mBindKey)) {
                displayOptions.tagText = mBindKey;
            }
            currentHolder.setDisplayOptions(displayOptions);
        }
    }

    private void bindExposure(Equip equip, int position) {
        if (hookThunder != null) {
            Class[] clsArr = new Class[]{Equip.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{equip, new Integer(position)}, clsArr, this, hookThunder, false, 20345)) {
                ThunderUtil.dropVoid(new Object[]{equip, new Integer(position)}, clsArr, this, hookThunder, false, 20345);
                return;
            }
        }
        ThunderUtil.canTrace(20345);
        if (exposureView instanceof ExposureView) {
            // The exposure target is built from the equip, its position and mBindKey. It is
            // checked in simple mode after the globally configured delay.
            exposureView.setExposureTarget(ExposureUtil.INSTANCE.createEquipExposureAction(equip, position, mBindKey));
            exposureView.setSimpleCheck(true);
            exposureView.setDelayCheckTime(GlobalManualConfig.getInstance().exposureValidDuration.getValue());
        }
    }

    /**
     * Like the other forwarding methods below, this does nothing until an inner holder exists.
     */
    @Override
    public void bindPosition(int position) {
        if (hookThunder != null) {
            Class[] clsArr = new Class[]{Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(position)}, clsArr, this, hookThunder, false, 20350)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(position)}, clsArr, this, hookThunder, false, 20350);
                return;
            }
        }
        ThunderUtil.canTrace(20350);
        if (currentHolder != null) {
            currentHolder.bindPosition(position);
        }
    }

    @Override
    public void bind(Equip equip, boolean clearInfo) {
        if (hookThunder != null) {
            Class[] clsArr = new Class[]{Equip.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{equip, new Boolean(clearInfo)}, clsArr, this, hookThunder, false, 20343)) {
                ThunderUtil.dropVoid(new Object[]{equip, new Boolean(clearInfo)}, clsArr, this, hookThunder, false, 20343);
                return;
            }
        }
        ThunderUtil.canTrace(20343);
        // bind has no list position, so -1 is passed to matchesItem, then on to the inner holder
        // and the exposure action.
        matchesItem(equip, clearInfo, -1);
    }

    @Override
    public void onEquipChanged(Equip equip) {
        if (hookThunder != null) {
            Class[] clsArr = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, clsArr, this, hookThunder, false, 20360)) {
                ThunderUtil.dropVoid(new Object[]{equip}, clsArr, this, hookThunder, false, 20360);
                return;
            }
        }
        ThunderUtil.canTrace(20360);
        if (currentHolder != null) {
            currentHolder.onEquipChanged(equip);
        }
    }

    @Override
    public void showOriginPrice(Equip equip) {
        if (hookThunder != null) {
            Class[] clsArr = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, clsArr, this, hookThunder, false, 20356)) {
                ThunderUtil.dropVoid(new Object[]{equip}, clsArr, this, hookThunder, false, 20356);
                return;
            }
        }
        ThunderUtil.canTrace(20356);
        if (currentHolder != null) {
            currentHolder.showOriginPrice(equip);
        }
    }

    @Override
    public void showDiscount(Equip equipInfo) {
        if (hookThunder != null) {
            Class[] clsArr = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equipInfo}, clsArr, this, hookThunder, false, 20357)) {
                ThunderUtil.dropVoid(new Object[]{equipInfo}, clsArr, this, hookThunder, false, 20357);
                return;
            }
        }
        ThunderUtil.canTrace(20357);
        if (currentHolder != null) {
            currentHolder.showDiscount(equipInfo);
        }
    }

    @Override
    public void showPrice(long price) {
        if (hookThunder != null) {
            Class[] clsArr = new Class[]{Long.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Long(price)}, clsArr, this, hookThunder, false, 20351)) {
                ThunderUtil.dropVoid(new Object[]{new Long(price)}, clsArr, this, hookThunder, false, 20351);
                return;
            }
        }
        ThunderUtil.canTrace(20351);
        if (currentHolder != null) {
            currentHolder.showPrice(price);
        }
    }

    @Override
    public void bindPrice(Equip equipInfo, boolean discount, String forceBargainPrice) {
        if (hookThunder != null) {
            Class[] clsArr = new Class[]{Equip.class, Boolean.TYPE, String.class};
            if (ThunderUtil.canDrop(new Object[]{equipInfo, new Boolean(discount), forceBargainPrice}, clsArr, this, hookThunder, false, 20349)) {
                ThunderUtil.dropVoid(new Object[]{equipInfo, new Boolean(discount), forceBargainPrice}, clsArr, this, hookThunder, false, 20349);
                return;
            }
        }
        ThunderUtil.canTrace(20349);
        if (currentHolder != null) {
            currentHolder.bindPrice(equipInfo, discount, forceBargainPrice);
        }
    }

    @Override
    protected void setCollapsed(boolean collapsed) {
        if (hookThunder != null) {
            Class[] clsArr = new Class[]{Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(collapsed)}, clsArr, this, hookThunder, false, 20342)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(collapsed)}, clsArr, this, hookThunder, false, 20342);
                return;
            }
        }
        ThunderUtil.canTrace(20342);
        // Both the wrapper, through super, and the current inner holder get the value. The layout
        // itself is reselected only at the next matchesItem, because selectLayoutKey runs only
        // there.
        super.setCollapsed(collapsed);
        if (currentHolder != null) {
            currentHolder.setCollapsed(collapsed);
        }
    }

    protected String selectLayoutKey(Equip equip) {
        if (hookThunder != null) {
            Class[] clsArr = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, clsArr, this, hookThunder, false, 20347)) {
                return (String) ThunderUtil.drop(new Object[]{equip}, clsArr, this, hookThunder, false, 20347);
            }
        }
        ThunderUtil.canTrace(20347);
        // Collapsed rows, rows whose storage_type is not 4, and products the factory does not
        // support all use the shared default layout. Only an expanded storage_type 4 row of a
        // supported product p gets key p.
        if (collapsed) {
            return DEFAULT_LAYOUT_KEY;
        }
        if (equip.storage_type != 4) {
            return DEFAULT_LAYOUT_KEY;
        }
        if (EquipViewHolderFactory.isSupported(equip.product)) {
            return equip.product;
        }
        return DEFAULT_LAYOUT_KEY;
    }

    @Override
    public boolean matchesItem(Equip equip, boolean clearInfo, int position) {
        if (hookThunder != null) {
            Class[] clsArr = new Class[]{Equip.class, Boolean.TYPE, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{equip, new Boolean(clearInfo), new Integer(position)}, clsArr, this, hookThunder, false, 20344)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{equip, new Boolean(clearInfo), new Integer(position)}, clsArr, this, hookThunder, false, 20344)).booleanValue();
            }
        }
        ThunderUtil.canTrace(20344);
        System.currentTimeMillis();
        refreshHolder(exposureView, equip);
        // A holder taken from the cache still carries values from its last use, so every flag and
        // the callback are copied again before delegating.
        currentHolder.setCollapsed(collapsed);
        currentHolder.setAllowanceEnabled(allowanceEnabled);
        currentHolder.setSelectable(selectable);
        currentHolder.setShowRedPoint(showRedPoint);
        currentHolder.setShowTag(showTag);
        currentHolder.setHtmlEnabled(htmlEnabled);
        currentHolder.setCallback(callback);
        currentHolder.matchesItem(equip, clearInfo, position);
        bindExposure(equip, position);
        // Returns true regardless of what the inner holder's matchesItem returned.
        return true;
    }

    @Override
    public DisplayOptions getDisplayOptions() {
        if (hookThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hookThunder, false, 20359)) {
            return (DisplayOptions) ThunderUtil.drop(new Object[0], null, this, hookThunder, false, 20359);
        }
        ThunderUtil.canTrace(20359);
        // Uses the inner holder's options when one exists, which is how refreshHolder carries them
        // over to the next holder.
        return currentHolder != null ? currentHolder.getDisplayOptions() : super.getDisplayOptions();
    }

    @Override
    public void refreshView() {
        if (hookThunder == null || !ThunderUtil.canDrop(new Object[0], null, this, hookThunder, false, 20352)) {
            ThunderUtil.canTrace(20352);
            if (currentHolder != null) {
                currentHolder.refreshView();
            }
            return;
        }
        ThunderUtil.dropVoid(new Object[0], null, this, hookThunder, false, 20352);
    }

    @Override
    public void hideDivider() {
        // Before the first bind there is no inner row, so this does nothing.
        if (hookThunder == null || !ThunderUtil.canDrop(new Object[0], null, this, hookThunder, false, 20358)) {
            ThunderUtil.canTrace(20358);
            if (currentHolder != null) {
                currentHolder.hideDivider();
                return;
            }
            return;
        }
        ThunderUtil.dropVoid(new Object[0], null, this, hookThunder, false, 20358);
    }

    @Override
    public void setChecked(boolean checked) {
        if (hookThunder != null) {
            Class[] clsArr = new Class[]{Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Boolean(checked)}, clsArr, this, hookThunder, false, 20353)) {
                ThunderUtil.dropVoid(new Object[]{new Boolean(checked)}, clsArr, this, hookThunder, false, 20353);
                return;
            }
        }
        ThunderUtil.canTrace(20353);
        if (currentHolder != null) {
            currentHolder.setChecked(checked);
        }
    }
}
