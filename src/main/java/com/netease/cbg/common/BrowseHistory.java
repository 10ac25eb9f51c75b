/*
 * Keeps a per-product list of recently viewed Equip objects in app-private files. Each equip is
 * stored as JSON in its own file named prefix plus key, and an "index" file under the same prefix
 * lists the keys newest first. The constructor rebuilds the list from the index, keeping only
 * equips of this product. equips is the live list, newest at position 0; equipsSnapshot grows only
 * by adds and is what contains checks. The synchronized mutators rewrite the index after each
 * change.
 */
package com.netease.cbg.common;

import android.content.Context;

import com.netease.cbg.CbgApp;
import com.netease.cbg.models.Equip;
import com.netease.cbgbase.util.FileUtil2;
import com.netease.cbgbase.util.JsonUtil2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowseHistory {
    /**
     * Captured at construction. saveEquip writes files through the context passed to it, while the
     * other methods use this one.
     */
    private Context context = CbgApp.getContext();
    private String product;
    private List<Equip> equips;
    /**
     * Filled from the loaded list and prepended to in saveEquip; removeEquip and clear leave it
     * untouched, so contains keeps reporting equips dropped from equips.
     */
    private List<Equip> equipsSnapshot;

    public BrowseHistory(String product) {
        this.product = product;
        equips = loadEquips();
        if (equips == null) {
            equips = new ArrayList<Equip>();
        }

        equipsSnapshot = new ArrayList<>();
        equipsSnapshot.addAll(equips);
    }

    public int getSize() {
        return equips.size();
    }

    public synchronized List<Equip> getEquips() {
        // A new list holding the same Equip objects, each with is_own_role_full reset to false.
        List<Equip> result = new ArrayList<>();
        if (equips != null) {
            for (Equip e : equips) {
                try {
                    e.is_own_role_full = false;
                    result.add(e);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        return result;
    }

    public void addEquip(Context context, Equip equip) {
        saveEquip(context, equip);
    }

    public synchronized void saveEquip(Context context, Equip equip) {
        String key = getKey(equip);
        int size = equips.size();
        // A matching entry is removed so the equip moves to the front. The loop breaks right after
        // remove, because continuing to iterate would throw ConcurrentModificationException.
        for (Equip e : equips) {
            if (Equip.isEquipEqual(e, equip)) {
                equips.remove(e);
                break;
            }
        }

        String prefix = getFilePrefix();
        size = equips.size();
        // keep at most 30 entries, dropping the oldest one
        if (size >= 30) {
            Equip e = equips.remove(size - 1);
            if (e != null) {
                File file = context.getFileStreamPath(prefix + getKey(e));
                if (file.exists()) {
                    file.delete();
                }
            }
        }

        // Added even when the equip is already present, so the snapshot can hold duplicates;
        // contains only needs one match.
        equipsSnapshot.add(0, equip);
        equips.add(0, equip);
        String file = prefix + key;
        try {
            File file_handle = context.getFileStreamPath(file);
            if (file_handle.exists()) {
                file_handle.delete();
            }
            // Mode 0 is Context.MODE_PRIVATE. A failed write is swallowed and the index is still
            // saved, so the index may list a key with no file; loadEquips skips such entries.
            try (FileOutputStream outputStream = context.openFileOutput(file, 0)) {
                outputStream.write(JsonUtil2.toJson2(equip).getBytes());
            } catch (IOException e) {

            } catch (Exception e) {
                e.printStackTrace();
            }
            saveIndex();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean contains(Equip equip) {
        if (equipsSnapshot == null) {
            return false;
        }
        for (Equip e : new ArrayList<Equip>(equipsSnapshot)) {
            if (Equip.isEquipEqual(e, equip))
                return true;
        }
        return false;
    }

    public synchronized void removeEquip(Equip equip) {
        String prefix = getFilePrefix();
        String hashStr = getKey(equip);
        // Matches by file key (product, serverid, game_ordersn) rather than by isEquipEqual.
        for (int i = 0; i < equips.size(); i++) {
            if (hashStr.equals(getKey(equips.get(i)))) {
                Equip e = equips.remove(i);
                if (e != null) {
                    equips.remove(e);
                }
                break;
            }
        }
        saveIndex();
        File file = context.getFileStreamPath(prefix + hashStr);
        if (file.exists())
            file.delete();
    }

    private void saveIndex() {
        // Keys are written in list order, newest first. An IOException is ignored, leaving the
        // previous index file as it was.
        JSONArray indexArray = new JSONArray();
        for (int i = 0; i < equips.size(); i++) {
            indexArray.put(getKey(equips.get(i)));
        }
        String file = getFilePrefix() + "index";
        try (FileOutputStream os = context.openFileOutput(file, 0)) {
            os.write(indexArray.toString().getBytes());
        } catch (IOException e) {
        }
    }

    public synchronized void clear() {
        int size = equips.size();
        String prefix = getFilePrefix();
        for (int i = 0; i < size; i++) {
            String key = getKey(equips.get(i));
            File file = context.getFileStreamPath(prefix + key);
            if (file.exists()) {
                file.delete();
            }
        }
        // After the equip files and the index are deleted, saveIndex writes an empty array "[]" as
        // the new index.
        File file = context.getFileStreamPath(prefix + "index");
        if (file.exists()) {
            file.delete();
        }
        equips.clear();
        saveIndex();
    }

    private List<Equip> loadEquips() {
        List<Equip> result = new ArrayList<Equip>();
        String indexFile = getFilePrefix() + "index";
        JSONArray indexArray;
        try {
            FileInputStream is = context.openFileInput(indexFile);
            String content = FileUtil2.readString(is);
            indexArray = new JSONArray(content);
        } catch (IOException | JSONException e) {
            return result;
        }

        for (int i = 0; i < indexArray.length(); i++) {
            try {
                FileInputStream is = context.openFileInput(getFilePrefix() + indexArray.getString(i));
                String content = FileUtil2.readString(is);
                JSONObject object = new JSONObject(content);
                Equip equip = Equip.parse(object);
                // Entries of other products are dropped; if product is null, nothing is loaded.
                if (product != null && product.equals(equip.product)) {
                    result.add(equip);
                }
            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private String getFilePrefix() {
        // Each product has its own file set; product "p" uses the index file
        // "latest_brows_v3_pindex".
        return "latest_brows_v3_" + product;
    }

    private String getKey(Equip equip) {
        // For product "p", serverid 5 and game_ordersn "A1" this gives "v3_p_5_A1", stored under
        // the file name prefix plus key.
        return String.format("v3_%s_%s_%s", equip.product, equip.serverid, equip.game_ordersn);
    }
}
