/*
 * Keeps signed-in accounts in a private SharedPreferences file and mirrors them in memory. Each
 * account is stored as JSON under a key made of a shared prefix plus the account name; a string
 * set lists those keys, and separate entries hold the current account name and an increasing index
 * counter. Readers filter the in-memory list, merge in third-party accounts from the login
 * delegate and sort by index, newest first. Writers change memory and preferences together.
 */
package com.netease.cbg.urssdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.cbg.urssdk.model.ThirdLoginUrsAccountInfo;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.loginapi.expose.vo.LoginOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class UrsAccountStore {
    /**
     * Lazily created; reset only drops this reference, so the next getInstance builds a new store
     * that reloads from preferences.
     */
    private static UrsAccountStore instance;
    /**
     * Static, so it outlives a reset and is shared with any later instance.
     */
    private static SharedPreferences preferences;
    private List<UrsAccountInfo> accounts;
    private Set<String> accountKeys;
    /**
     * The value nextIndex hands out next; it mirrors the persisted counter.
     */
    private int currentIndex;

    public static UrsAccountStore getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the store does not keep an Activity alive.
            instance = new UrsAccountStore(context.getApplicationContext());
        }
        return instance;
    }

    public void reset() {
        instance = null;
    }

    private UrsAccountStore(Context context) {
        preferences = context.getSharedPreferences("urs_account_manager", Context.MODE_PRIVATE);
        currentIndex = preferences.getInt("current_index_1.>?[~;:中!@#$%^&*()_", 0);
        accounts = new ArrayList<>();
        // Copied because the set returned by getStringSet must not be modified; the copy is what
        // later edits add to and remove from.
        accountKeys = new HashSet<>(preferences.getStringSet("all_urs_1.>?[~;:中!@#$%^&*()_", new HashSet<String>()));
        for (String key : accountKeys) {
            try {
                // An entry whose JSON fails to parse is logged and skipped, so the others still
                // load. List order follows the hash set, not the index.
                accounts.add(new UrsAccountInfo(new JSONObject(preferences.getString(key, "{}"))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public List<UrsAccountInfo> getAccounts(int state) {
        List<UrsAccountInfo> result = new ArrayList<>();
        for (UrsAccountInfo info : accounts) {
            if (info.accountType == LoginOptions.AccountType.MOBILE) {
                // Bit 0x02 of state lets mobile-number accounts in, and every other type is always
                // kept. For example, state 3 keeps all accounts, while state 1 drops the MOBILE
                // ones.
                if ((state & 0x02) > 0) {
                    result.add(info);
                }
            } else {
                result.add(info);
            }
        }
        Collections.sort(result, new Comparator<UrsAccountInfo>() {
            // 按照对象中的索引从大到小排列
            @Override
            public int compare(UrsAccountInfo s1, UrsAccountInfo s2) {
                // Sorts by index in descending order, so the most recently indexed account comes
                // first.
                return s2.index - s1.index;
            }
        });
        return result;
    }

    /**
     * 返回所有渠道的账号，包括cbg账号和第三方账号
     * @param state 用来表明是否需要手机账号
     */
    public List<UrsAccountInfo> getAllAccounts(int state) {
        List<UrsAccountInfo> result = new ArrayList<>();
        // Third-party accounts are not filtered by state. The combined list is sorted again so
        // both sources interleave by index.
        result.addAll(getAccounts(state));
        result.addAll(getThirdLoginAccounts());
        Collections.sort(result, new Comparator<UrsAccountInfo>() {
            // 按照对象中的索引从大到小排列
            @Override
            public int compare(UrsAccountInfo s1, UrsAccountInfo s2) {
                return s2.index - s1.index;
            }
        });
        return result;
    }

    private List<ThirdLoginUrsAccountInfo> getThirdLoginAccounts() {
        List<ThirdLoginUrsAccountInfo> ursAccountInfoList = new ArrayList<>();
        // The list is null when no delegate is set, and then the result is an empty list.
        JSONArray thirdLoginList = UrsLoginManager.getThirdLoginList();
        if (thirdLoginList != null && thirdLoginList.length() > 0) {
            Gson gson = new Gson();
            for (int i = 0;i < thirdLoginList.length();i++) {
                ThirdLoginUrsAccountInfo info = gson.fromJson(thirdLoginList.optJSONObject(i).toString(), ThirdLoginUrsAccountInfo.class);
                ursAccountInfoList.add(info);
            }
        }
        return ursAccountInfoList;
    }

    public UrsAccountInfo getCurrentAccount() {
        String account = preferences.getString("current_user_1.>?[~;:中!@#$%^&*()_", "");
        for (UrsAccountInfo info : accounts) {
            if (TextUtils.equals(info.account, account)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Same lookup as getCurrentAccount, but through the getter; it returns the first match in
     * hash-set order.
     */
    protected UrsAccountInfo findAccount(String account) {
        for (UrsAccountInfo info : accounts) {
            if (TextUtils.equals(info.getAccount(), account)) {
                return info;
            }
        }
        return null;
    }

    public String getCurrentAccountName() {
        return preferences.getString("current_user_1.>?[~;:中!@#$%^&*()_", "");
    }


    public void removeAccount(String accountName) {
        List<UrsAccountInfo> removedAccounts = new ArrayList<>();
        for (UrsAccountInfo info : accounts) {
            if (TextUtils.equals(info.account, accountName)) {
                removedAccounts.add(info);
            }
        }
        // Every in-memory entry with that name is dropped, duplicates included.
        accounts.removeAll(removedAccounts);
        String accountKey = buildAccountKey(accountName);
        accountKeys.remove(accountKey);
        // commit writes synchronously, so the removal is on disk before saveAccount queues its
        // asynchronous apply.
        preferences.edit().putStringSet("all_urs_1.>?[~;:中!@#$%^&*()_", accountKeys).remove(accountKey).commit();
    }

    public void saveAccount(UrsAccountInfo info) {
        // Removing first keeps at most one entry per name, and the fresh index moves the account
        // to the top of the sorted lists.
        removeAccount(info.account);
        info.index = nextIndex();
        String accountKey = buildAccountKey(info.account);
        accountKeys.add(accountKey);
        accounts.add(info);
        // Also makes this account the current one.
        preferences.edit()
                .putString("current_user_1.>?[~;:中!@#$%^&*()_", info.account)
                .putStringSet("all_urs_1.>?[~;:中!@#$%^&*()_", accountKeys)
                .putString(accountKey, info.toJSONObject().toString())
                .apply();
    }

    public void clearCurrentAccount() {
        preferences.edit()
                .putString("current_user_1.>?[~;:中!@#$%^&*()_", "")
                .apply();
    }

    public int nextIndex() {
        // Stores the incremented counter and returns the old value. With 5 stored, it returns 5
        // and leaves 6 both in the field and in preferences.
        preferences.edit()
                .putInt("current_index_1.>?[~;:中!@#$%^&*()_", currentIndex + 1)
                .apply();
        return currentIndex++;
    }

    /** Reads the accounts again from the preferences (they may have been saved by another instance). */
    public void refresh() {
        // Replaces the field objects rather than clearing them; otherwise it loads the same way as
        // the constructor.
        currentIndex = preferences.getInt("current_index_1.>?[~;:中!@#$%^&*()_", 0);
        accountKeys = new HashSet<>(preferences.getStringSet("all_urs_1.>?[~;:中!@#$%^&*()_", new HashSet<String>()));
        accounts = new ArrayList<>();
        for (String key : accountKeys) {
            try {
                accounts.add(new UrsAccountInfo(new JSONObject(preferences.getString(key, "{}"))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** The stored account of that name, or null. */
    public UrsAccountInfo getAccount(String account) {
        return findAccount(account);
    }

    /** The URS device id: the current account's, else the SDK config's. */
    public String getDeviceId() {
        UrsAccountInfo current = getCurrentAccount();
        // An empty stored device id counts as missing and falls through to the SDK config, which
        // yields null if no config is set.
        if (current != null && !TextUtils.isEmpty(current.ursDevId)) {
            return current.ursDevId;
        }
        com.netease.loginapi.NEConfig config = UrsLoginManager.getInstance().getNeConfig();
        return config == null ? null : config.getId();
    }

    /**
     * The SDK's config was made anew: the device id and key kept with each account belong to the
     * old one, so they are taken again from the new config and stored.
     */
    public void onConfigReset() {
        SharedPreferences.Editor editor = preferences.edit();
        // Each entry is rewritten under its own key; the key set and the current account are left
        // as they are, and one apply saves everything.
        for (UrsAccountInfo info : accounts) {
            info.ursDevId = null;
            info.ursKey = null;
            info.refreshUrsDevIdIfNotExist();
            editor.putString(buildAccountKey(info.account), info.toJSONObject().toString());
        }
        editor.apply();
    }

    /**
     * The account name is appended unchanged, so names that differ only in case get separate
     * entries.
     */
    private String buildAccountKey(String account) {
        return "1.>?[~;:中!@#$%^&*()_" + account;
    }
}
