/*
 * Keeps a per-product list of recently browsed equips, newest first and capped at 30, persisted in
 * app-private storage as one JSON file per equip plus an index file listing their names in order.
 * The constructor rebuilds the list from the index; addRecent moves an equip to the front, deletes
 * the file of any evicted entry, writes the equip file and then rewrites the index; clear deletes
 * every file and writes an empty index. A second in-memory list, browsedEquips, backs
 * containsEquip and only grows. Every method first asks ThunderUtil.canDrop with the static
 * hotfixThunder and its own id, and returns ThunderUtil's result instead of running its body when
 * that is true.
 */
package com.netease.xyqcbg.common;

import android.content.Context;
import android.text.TextUtils;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.util.FileUtil2;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.xyqcbg.AppHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentBrowseCache {
    public static Thunder hotfixThunder;
    private String product;
    private Context appContext = AppHolder.getAppContext();
    private List<Equip> recentEquips;
    // every equip seen since construction; unlike recentEquips it is never trimmed
    private List<Equip> browsedEquips;

    public RecentBrowseCache(String product) {
        this.product = product;
        // product must be set before this call because loadRecent builds the file prefix from it
        // and keeps only equips of this product; appContext is already set by its field
        // initializer.
        recentEquips = loadRecent();
        if (recentEquips == null) {
            recentEquips = new ArrayList<>();
        }

        browsedEquips = new ArrayList<>();
        // Seeds the browsed list with what was loaded, so containsEquip also answers true for
        // equips browsed before this cache was built.
        browsedEquips.addAll(recentEquips);
    }

    public int getRecentCount() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 4830)) {
            return (Integer) ThunderUtil.drop(new Object[0], null, this, hotfixThunder, false, 4830);
        }

        return recentEquips.size();
    }

    public synchronized List<Equip> getRecentEquips() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 4831)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, hotfixThunder, false, 4831);
        }

        // Returns a new list holding the same Equip objects, so a caller iterating it is not
        // disturbed by a later addRecent or clear on the shared list.
        List<Equip> temp = new ArrayList<>();
        if (recentEquips != null) {
            for (Equip equip : recentEquips) {
                try {
                    temp.add(equip);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return temp;
    }

    public synchronized void addRecent(Context context, Equip equip) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{Context.class, Equip.class};
            if (ThunderUtil.canDrop(new Object[]{context, equip}, argTypes, this, hotfixThunder, false, 4832)) {
                ThunderUtil.dropVoid(new Object[]{context, equip}, argTypes, this, hotfixThunder, false, 4832);
                return;
            }
        }

        // Equips with an empty eid are neither listed nor written.
        if (TextUtils.isEmpty(equip.eid)) {
            return;
        }
        // Computed from the incoming equip before the list is changed; the prefix is added further
        // down.
        String fileName = buildFileName(equip);
        // remove first
        int size = recentEquips.size();
        for (Equip recentEquip : recentEquips) {
            if (Equip.isEquipEqual(recentEquip, equip)) {
                // Removing inside the for-each is only safe because the loop breaks right after,
                // before the iterator advances.
                recentEquips.remove(recentEquip);
                break;
            }
        }
        String prefix = getFilePrefix();
        // remove cache file
        size = recentEquips.size();
        // After dropping a duplicate, a full list of 30 loses its last (oldest) entry and that
        // entry's file; with the new one added at the front the size stays 30.
        if (size >= 30) {
            Equip remove = recentEquips.remove(size - 1);
            if (remove != null) {
                File fileStreamPath = context.getFileStreamPath(prefix + buildFileName(remove));
                if (fileStreamPath.exists()) {
                    fileStreamPath.delete();
                }
            }
        }

        // Added even if already present; containsEquip only needs one match, so duplicates here do
        // no harm.
        browsedEquips.add(0, equip);

        recentEquips.add(0, equip);
        // write equip
        fileName = prefix + fileName;
        try {
            // openFileOutput is called with this method's context, while saveIndex and clear use
            // appContext.
            File fileStreamPath = context.getFileStreamPath(fileName);
            if (fileStreamPath.exists()) {
                fileStreamPath.delete();
            }
            // IO failures are ignored.
            try (FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
                fos.write(JsonUtil2.toJson2(equip).getBytes());
            } catch (IOException e) {
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The index is rewritten after the equip file so it lists recentEquips in its new
            // front-to-back order.
            saveIndex();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean containsEquip(Equip equip) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, argTypes, this, hotfixThunder, false, 4833)) {
                return (Boolean) ThunderUtil.drop(new Object[]{equip}, argTypes, this, hotfixThunder, false, 4833);
            }
        }

        if (browsedEquips == null) {
            return false;
        }

        // Checks the untrimmed browsed list, so an equip evicted from the recent 30 still counts
        // as contained.
        for (Equip recentEquip : browsedEquips) {
            if (Equip.isEquipEqual(recentEquip, equip)) {
                return true;
            }
        }
        return false;
    }

    private void saveIndex() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 4835)) {
            ThunderUtil.dropVoid(new Object[0], null, this, hotfixThunder, false, 4835);
            return;
        }

        // The index stores bare names without the prefix; loadRecent adds the prefix back. For
        // product "xyq" and an equip with product "xyq", serverid 12, eid "abc", the entry is
        // "v3_xyq_12_abc", the equip file "latest_brows_v3_xyqv3_xyq_12_abc" and the index file
        // "latest_brows_v3_xyqindex".
        JSONArray indexJson = new JSONArray();
        for (int i = 0; i < recentEquips.size(); i ++) {
            indexJson.put(buildFileName(recentEquips.get(i)));
        }

        String prefix = getFilePrefix();
        String indexFileName = prefix + "index";
        try (FileOutputStream fos = appContext.openFileOutput(indexFileName, Context.MODE_PRIVATE)) {
            fos.write(indexJson.toString().getBytes());
        } catch (IOException e) {
        }
    }

    public synchronized void clear() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 4836)) {
            ThunderUtil.dropVoid(new Object[0], null, this, hotfixThunder, false, 4836);
            return;
        }

        final int size = recentEquips.size();
        String prefix = getFilePrefix();
        for (int i = 0; i < size; i++) {
            String name = buildFileName(recentEquips.get(i));
            File fileStreamPath = appContext.getFileStreamPath(prefix + name);
            if (fileStreamPath.exists()) {
                fileStreamPath.delete();
            }
        }
        File fileStreamPath = appContext.getFileStreamPath(prefix + "index");
        if (fileStreamPath.exists()) {
            fileStreamPath.delete();
        }
        recentEquips.clear();
        // With the list now empty this writes "[]" as a fresh index in place of the file deleted
        // above.
        saveIndex();
    }


    private List<Equip> loadRecent() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 4837)) {
            return (List) ThunderUtil.drop(new Object[0], null, this, hotfixThunder, false, 4837);
        }

        List<Equip> equips = new ArrayList<>();
        String prefix = getFilePrefix();
        String indexFileName = prefix + "index";
        // A missing or unparsable index leaves the result empty; an entry whose file is missing or
        // holds bad JSON is skipped alone and the rest still load.
        try (FileInputStream fis = appContext.openFileInput(indexFileName)) {
            String content = FileUtil2.readString(fis);
            JSONArray indexJson = new JSONArray(content);
            for (int i = 0; i < indexJson.length(); i ++) {
                String fileName = prefix + indexJson.getString(i);
                try (FileInputStream equipFis = appContext.openFileInput(fileName)) {
                    content = FileUtil2.readString(equipFis);
                    Equip equip = Equip.parse(new JSONObject(content));
                    // Entries of another product are dropped, and when product is null nothing is
                    // kept.
                    if (product != null && product.equals(equip.product)) {
                        equips.add(equip);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException | JSONException e) {
        }
        return equips;
    }

    private String getFilePrefix() {
        if (hotfixThunder != null && ThunderUtil.canDrop(new Object[0], null, this, hotfixThunder, false, 4838)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, hotfixThunder, false, 4838);
        }

        return "latest_brows_v3_" + product;
    }

    private String buildFileName(Equip equip) {
        if (hotfixThunder != null) {
            Class[] argTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, argTypes, this, hotfixThunder, false, 4839)) {
                return (String) ThunderUtil.drop(new Object[]{equip}, argTypes, this, hotfixThunder, false, 4839);
            }
        }

        String sn = equip.eid;
        if (TextUtils.isEmpty(sn)) {
            // Falls back to game_ordersn when eid is empty.
            sn = equip.game_ordersn;
        }
        return String.format("v3_%s_%s_%s", equip.product, equip.serverid, sn);
    }

}
