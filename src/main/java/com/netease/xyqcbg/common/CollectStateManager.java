/*
 * Keeps the collect state and collect count of a list of Equip objects in step across every live
 * instance, and fetches fresh state from the server for a range of them. Each instance adds a weak
 * reference to itself to the static instances list when constructed. dispatchCollectState walks
 * that list and applies a change to each instance holding the equip under the
 * "serverid_game_ordersn" key from buildKey. setEquips fills the list and key map, markAllPending
 * flags every held key, and loadEquipRange then queries the flagged equips in a range and copies
 * the reply onto them. Each change reaches the OnChangeListener, and every method first lets
 * ThunderUtil take the call when the static thunder field is set and canDrop accepts it, skipping
 * its own body.
 */
package com.netease.xyqcbg.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.StringUtils;
import com.netease.xyqcbg.net.NoProgressNetCallback;
import com.netease.xyqcbg.setting.SettingsAccessor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CollectStateManager {
    public static Thunder thunder;
    /**
     * Shared by all instances and guarded by synchronizing on the list itself. Weak references let
     * an instance that was never unregistered still be collected; its cleared reference is pruned
     * by the next dispatchCollectState.
     */
    private static final List<WeakReference<CollectStateManager>> instances = new ArrayList();
    private OnChangeListener listener;
    /**
     * Maps a buildKey key to the held Equip. A later equip with the same key replaces the earlier
     * one here, while equipList keeps both.
     */
    private Map<String, Equip> equipsByKey = new HashMap();
    /**
     * Holds equips in insertion order; loadEquipRange indexes into it by position.
     */
    private List<Equip> equipList = new ArrayList();
    /**
     * Holds keys awaiting a server query. Values are only ever put as true, so the map's size is
     * the pending count.
     */
    private Map<String, Boolean> pendingQueries = new HashMap();
    /**
     * Supplies the API client that loadEquipRange sends its queries through.
     */
    private GameContext dataLoader;
    /**
     * Kept so unregister removes the exact reference the constructor added.
     */
    private WeakReference<CollectStateManager> selfRef;

    public interface OnChangeListener {
        void onChanged();
    }

    public CollectStateManager(GameContext gameContext) {
        this.dataLoader = gameContext;
        synchronized (instances) {
            // Registration takes the same lock as dispatch, so a dispatch never iterates the list
            // while it is being added to.
            this.selfRef = new WeakReference<>(this);
            instances.add(this.selfRef);
        }
    }

    /**
     * Broadcasts a collect change for the equip on server i with order number str to every live
     * instance. The key uses the same "%s_%s" form as buildKey, so only instances holding that
     * equip react; for example, i=12 and str="abc" give "12_abc".
     */
    public static void dispatchCollectState(int i, String str, boolean z) {
        if (thunder != null) {
            Class[] argTypes = {Integer.TYPE, String.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{new Integer(i), str, new Boolean(z)}, argTypes, null, thunder, true, 4933)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(i), str, new Boolean(z)}, argTypes, null, thunder, true, 4933);
                return;
            }
        }
        synchronized (instances) {
            // Cleared references are gathered here and removed after the loop, because removing
            // them inside the for-each would throw ConcurrentModificationException.
            ArrayList arrayList = new ArrayList();
            for (WeakReference<CollectStateManager> weakReference : instances) {
                CollectStateManager collectStateManager = weakReference.get();
                if (collectStateManager != null) {
                    collectStateManager.applyCollectState(String.format("%s_%s", Integer.valueOf(i), str), z);
                } else {
                    arrayList.add(weakReference);
                }
            }
            if (arrayList.size() > 0) {
                instances.removeAll(arrayList);
            }
        }
    }

    /**
     * When z is true, collect_num goes up by one, and when false it goes down by one, unless the
     * guide setting hides collect counts, in which case the count is left alone. has_collect is
     * set either way. A key this instance doesn't hold is ignored and the listener is not called.
     */
    private void applyCollectState(String str, boolean z) {
        if (thunder != null) {
            Class[] argTypes = {String.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{str, new Boolean(z)}, argTypes, this, thunder, false, 4934)) {
                ThunderUtil.dropVoid(new Object[]{str, new Boolean(z)}, argTypes, this, thunder, false, 4934);
                return;
            }
        }
        if (this.equipsByKey.containsKey(str)) {
            Equip equip = this.equipsByKey.get(str);
            if (!SettingsAccessor.getGuideSetting().collectGuide.isCollectNumHidden()) {
                if (z) {
                    equip.collect_num++;
                } else {
                    equip.collect_num--;
                }
            }
            equip.has_collect = z;
            if (this.listener != null) {
                this.listener.onChanged();
            }
        }
    }

    /**
     * Appends to what is already held, so a caller wanting a fresh list calls clearEquips first. A
     * null collection is ignored.
     */
    public void setEquips(Collection<Equip> collection) {
        if (thunder != null) {
            Class[] argTypes = {Collection.class};
            if (ThunderUtil.canDrop(new Object[]{collection}, argTypes, this, thunder, false, 4935)) {
                ThunderUtil.dropVoid(new Object[]{collection}, argTypes, this, thunder, false, 4935);
                return;
            }
        }
        if (collection == null) {
            return;
        }
        this.equipList.addAll(collection);
        for (Equip equip : collection) {
            this.equipsByKey.put(buildKey(equip), equip);
        }
    }

    /**
     * Uses the same format as dispatchCollectState, so the two must change together or dispatched
     * changes stop matching.
     */
    public String buildKey(Equip equip) {
        if (thunder != null) {
            Class[] argTypes = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, argTypes, this, thunder, false, 4936)) {
                return (String) ThunderUtil.drop(new Object[]{equip}, argTypes, this, thunder, false, 4936);
            }
        }
        return String.format("%s_%s", Integer.valueOf(equip.serverid), equip.game_ordersn);
    }

    /**
     * Empties the list and key map but leaves pendingQueries as it is, so keys marked earlier are
     * still counted by getPendingCount.
     */
    public void clearEquips() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4938)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4938);
        } else {
            this.equipsByKey.clear();
            this.equipList.clear();
        }
    }

    /**
     * Once this runs, dispatchCollectState no longer reaches the instance; its held equips and
     * listener stay as they were.
     */
    public void unregister() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4940)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4940);
            return;
        }
        synchronized (instances) {
            instances.remove(this.selfRef);
        }
    }

    /**
     * Flags each held key for the next loadEquipRange; keys that are already pending stay pending.
     */
    public void markAllPending() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4941)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4941);
            return;
        }
        for (String str : this.equipsByKey.keySet()) {
            this.pendingQueries.put(str, true);
        }
    }

    public boolean hasPendingQueries() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4942)) {
            return ((Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 4942)).booleanValue();
        }
        return getPendingCount() > 0;
    }

    public int getPendingCount() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4943)) {
            return ((Integer) ThunderUtil.drop(new Object[0], null, this, thunder, false, 4943)).intValue();
        }
        return this.pendingQueries.size();
    }

    private int getEquipCount() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4944)) {
            return ((Integer) ThunderUtil.drop(new Object[0], null, this, thunder, false, 4944)).intValue();
        }
        return this.equipList.size();
    }

    /**
     * Queries the server's collect state for held equips with indexes in [i, i2), widened to whole
     * pages of 20 and capped at the held count. A negative i means 0, and a negative i2 means up
     * to the last held equip. Nothing is sent unless AccountManager reports isFakeRoleCurrent.
     * Only equips still pending are included, and each is removed from pendingQueries as it is
     * taken.
     */
    public void loadEquipRange(Context context, int i, int i2) {
        if (thunder != null) {
            Class[] argTypes = {Context.class, Integer.TYPE, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{context, new Integer(i), new Integer(i2)}, argTypes, this, thunder, false, 4945)) {
                ThunderUtil.dropVoid(new Object[]{context, new Integer(i), new Integer(i2)}, argTypes, this, thunder, false, 4945);
                return;
            }
        }
        if (!AccountManager.getInstance().isFakeRoleCurrent()) {
            return;
        }
        if (i < 0) {
            i = 0;
        }
        if (i2 < 0) {
            i2 = getEquipCount();
        }
        // Align the range to pages of 20 equips
        int start = (i / 20) * 20;
        // Example: i=25 and i2=47 give start 20 and end 60, which is capped to 50 when 50 equips
        // are held. The span of 30 is then split into [20,40) and [40,50). With no equips, i2
        // becomes 0 and end 0, so nothing is sent.
        int end = ((i2 + 20) - 1) / 20 * 20;
        if (end > getEquipCount()) {
            end = getEquipCount();
        }
        if (start > end) {
            return;
        }
        if (end - start > 20) {
            // Query larger ranges page by page
            while (start < end) {
                int next = start + 20;
                // Each call gets an aligned span of at most 20, so it does not recurse any
                // further.
                loadEquipRange(context, start, Math.min(next, end));
                start = next;
            }
            return;
        }
        // Each pass takes whatever is still pending in [start, end). At most end - start passes
        // run, and a pass that finds nothing returns. Example: with three pending equips, two of
        // them with an eid, pass one queries the two by eid and puts the third back, pass two
        // queries it by game_ordersn, and pass three finds none.
        int round = start;
        while (round < end) {
            try {
                final List list = new ArrayList();
                // subList is a view of equipList that is only iterated here; removals go to
                // pendingQueries, never to the list.
                Iterator<Equip> it = this.equipList.subList(start, end).iterator();
                boolean hasEid = false;
                while (it.hasNext()) {
                    Equip equip = it.next();
                    if (this.pendingQueries.containsKey(buildKey(equip)) && this.pendingQueries.get(buildKey(equip)).booleanValue()) {
                        list.add(equip);
                        if (!TextUtils.isEmpty(equip.eid)) {
                            hasEid = true;
                        }
                        this.pendingQueries.remove(buildKey(equip));
                    }
                }
                // One request uses one id kind. If any taken equip has an eid, the query goes by
                // eid and equips without one are left out of it and stay pending for the next round.
                if (hasEid) {
                    CollectionUtils.removeMatching(list, new CollectionUtils.Predicate<Equip>() {
                        public static Thunder thunder;

                        @Override
                        public boolean filter(Equip equip) {
                            if (thunder != null) {
                                Class[] argTypes2 = {Equip.class};
                                if (ThunderUtil.canDrop(new Object[]{equip}, argTypes2, this, thunder, false, 4930)) {
                                    return ((Boolean) ThunderUtil.drop(new Object[]{equip}, argTypes2, this, thunder, false, 4930)).booleanValue();
                                }
                            }
                            boolean noEid = TextUtils.isEmpty(equip.eid);
                            if (noEid) {
                                CollectStateManager.this.pendingQueries.put(CollectStateManager.this.buildKey(equip), true);
                            }
                            return noEid;
                        }
                    });
                }
                if (list.isEmpty()) {
                    return;
                }
                // serverIds and equipIds are built from the same list in the same order, so the
                // n-th entries of the two comma-joined strings belong to the same equip.
                final List serverIds = CollectionUtils.transform(list, new CollectionUtils.Transformer<Equip, String>() {
                    public static Thunder thunder;

                    @Override
                    public String transfer(Equip equip) {
                        if (thunder != null) {
                            Class[] argTypes2 = {Equip.class};
                            if (ThunderUtil.canDrop(new Object[]{equip}, argTypes2, this, thunder, false, 4931)) {
                                return (String) ThunderUtil.drop(new Object[]{equip}, argTypes2, this, thunder, false, 4931);
                            }
                        }
                        return String.valueOf(equip.serverid);
                    }
                });
                final boolean useEid = hasEid;
                List equipIds = CollectionUtils.transform(list, new CollectionUtils.Transformer<Equip, String>() {
                    @Override
                    public String transfer(Equip equip) {
                        if (useEid) {
                            return equip.eid;
                        }
                        return equip.game_ordersn;
                    }
                });
                Bundle bundle = new Bundle();
                String join = StringUtils.join(serverIds, ",");
                String join2 = StringUtils.join(equipIds, ",");
                bundle.putString("serverid", join);
                // The endpoint and the name of the id parameter follow the id kind chosen above,
                // and serverid is sent with both.
                String str = "query.py?act=query_by_ordersn";
                if (hasEid) {
                    bundle.putString("eid", join2);
                    str = "query.py?act=query_by_eid";
                } else {
                    bundle.putString("game_ordersn", join2);
                }
                // The request is sent without waiting for the reply. The callback captures list,
                // so its equips are updated when the reply arrives, possibly after later passes
                // have sent their own requests.
                this.dataLoader.getApiClient().request(str, CbgHttpUtil.instance.bundleToBodyMap(bundle), new NoProgressNetCallback(context) {
                    public static Thunder thunder;

                    @Override
                    protected void onSuccess(JSONObject jSONObject) {
                        if (thunder != null) {
                            Class[] argTypes2 = {JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{jSONObject}, argTypes2, this, thunder, false, 4932)) {
                                ThunderUtil.dropVoid(new Object[]{jSONObject}, argTypes2, this, thunder, false, 4932);
                                return;
                            }
                        }
                        try {
                            // Replies are matched by game_ordersn and serverid even for eid
                            // queries, and an equip with no match in equip_list keeps its old
                            // values. A missing equip_list or bad JSON is caught and printed, and
                            // the listener is then not called.
                            List fromJsonList = JsonUtil2.fromJsonList(jSONObject.getString("equip_list"), Equip[].class);
                            for (int i9 = 0; i9 < list.size(); i9++) {
                                for (int i10 = 0; i10 < fromJsonList.size(); i10++) {
                                    if (TextUtils.equals(((Equip) list.get(i9)).game_ordersn, ((Equip) fromJsonList.get(i10)).game_ordersn) && ((Equip) list.get(i9)).serverid == ((Equip) fromJsonList.get(i10)).serverid) {
                                        ((Equip) list.get(i9)).collect_num = ((Equip) fromJsonList.get(i10)).collect_num;
                                        ((Equip) list.get(i9)).has_collect = ((Equip) fromJsonList.get(i10)).has_collect;
                                    }
                                }
                            }
                            if (CollectStateManager.this.listener != null) {
                                CollectStateManager.this.listener.onChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                round++;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    public void setListener(OnChangeListener onChangeListener) {
        this.listener = onChangeListener;
    }
}
