/*
 * Stores rows that link a main account to a sub-account. Each row also holds that sub-account's
 * login id, encrypted token, key and the IV used to encrypt the token, and static methods look up
 * and update rows in the AccountMapInfo table. Lookups open a cursor through DbHelper, fill new
 * instances with initFromCursor and close the cursor in a finally block. saveIfAbsent and
 * touchPayTime keep payTime current so findByMainAccountId can list rows by most recent use.
 * syncAccountTokens copies new credentials to every row of a sub-account, and deleteExpired
 * removes rows whose loginTime is more than seven days old.
 */
package com.netease.epaysdk.sac.storage;

import android.database.Cursor;
import android.text.TextUtils;

import com.netease.epay.sdk.base.db.DataSupport;
import com.netease.epay.sdk.base.db.DbHelper;
import com.netease.epay.sdk.base.db.anno.ColumnField;
import com.netease.epay.sdk.base.db.anno.TableName;

import java.util.ArrayList;
import java.util.List;

/**
 * 主账号与子账号的关联关系表
 */
@TableName("AccountMapInfo")
public class AccountMapInfo extends DataSupport {

    @ColumnField("mainAccountId")
    public String mainAccountId;

    @ColumnField("accountId")
    public String accountId;

    @ColumnField("loginId")
    public String loginId;

    @ColumnField("loginToken")
    public String loginToken;

    @ColumnField("loginKey")
    public String loginKey;

    /**
     * Epoch milliseconds, refreshed by syncAccountTokens and compared against the clock by
     * deleteExpired.
     */
    @ColumnField("loginTime")
    public long loginTime;

    /**
     * Epoch milliseconds of the last use; rows still at zero are left out by findByMainAccountId.
     */
    @ColumnField("payTime")
    public long payTime;

//    加密token所用的iv
    @ColumnField("tokenIv")
    public String tokenIv;


    /**
     * Returns null for an empty id but an empty list when no row matches; rows come newest payTime
     * first, and only those with payTime above zero.
     */
    public static List<AccountMapInfo> findByMainAccountId(String mainAccountId) {
        if (TextUtils.isEmpty(mainAccountId)) {
            return null;
        }
        String[] args = new String[]{mainAccountId};
        Cursor cursor = DbHelper.getDbHelper("AccountMapInfo").query("AccountMapInfo", null, "mainAccountId=? and payTime>0", args, null, null, "payTime desc");
        List<AccountMapInfo> accounts = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                AccountMapInfo accountInfo = new AccountMapInfo();
                accountInfo.initFromCursor(cursor);
                if (accountInfo.payTime > 0) {
                    accounts.add(accountInfo);
                }
            }
        } catch (Exception e) {
            // A failure while reading keeps the rows already collected, and the partial list is
            // still returned.
            e.printStackTrace();
        } finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return accounts;
    }

    /**
     * 更新最后一次使用时间
     */
    public static boolean touchPayTime(String mainAccountId, String accountId) {
        if (TextUtils.isEmpty(mainAccountId) || TextUtils.isEmpty(accountId)) {
            return false;
        }
        // Returns true only when the pair already has a row and the update changed at least one
        // row; a missing row gives false and nothing is inserted.
        AccountMapInfo accountMapInfo = findByAccounts(mainAccountId, accountId);
        if (accountMapInfo != null) {
            accountMapInfo.payTime = System.currentTimeMillis();
            int count = accountMapInfo.update();
            if (count > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 若不存在，则插入
     */
    public static boolean saveIfAbsent(String accountId) {
        // Here the account is its own main account. When touching fails, a new row is inserted
        // with no login credentials, so isComplete stays false for it until syncAccountTokens
        // fills them.
        if (!touchPayTime(accountId, accountId)) {
            AccountMapInfo accountMapInfo = new AccountMapInfo();
            accountMapInfo.mainAccountId = accountId;
            accountMapInfo.accountId = accountId;
            accountMapInfo.loginTime = System.currentTimeMillis();
            accountMapInfo.payTime = System.currentTimeMillis();
            long rowId = accountMapInfo.save();
            if (rowId <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 同步该accountId对应的所有记录的loginId、loginToken、loginKey和tokenIv
     */
    public static boolean syncAccountTokens(AccountMapInfo accountInfo) {
        // Only a record with all six text fields filled is written.
        if (accountInfo == null || !accountInfo.isComplete()) {
            return false;
        }
//        映射记录不存在时先插入
        if(findByAccounts(accountInfo.mainAccountId, accountInfo.accountId)==null){
            // The loop below also reaches this new row, because it matches by accountId alone.
            accountInfo.loginTime = System.currentTimeMillis();
            accountInfo.save();
        }
        int count = 0;
        // Rows match by accountId only, so the same credentials go to the rows under every main
        // account; e.g. two rows for this account under different main accounts are both updated
        // and count ends at 2.
        List<AccountMapInfo> all = findByAccountId(accountInfo.accountId);
        for (AccountMapInfo oAccount : all) {
            oAccount.loginId = accountInfo.loginId;
            oAccount.loginToken = accountInfo.loginToken;
            oAccount.loginKey = accountInfo.loginKey;
            oAccount.tokenIv = accountInfo.tokenIv;
            oAccount.loginTime = System.currentTimeMillis();
            if (oAccount.update() > 0) {
                count++;
            }
        }
        return count > 0;
    }

    /**
     * 查找指定主账号和子账号的记录
     */
    public static AccountMapInfo findByAccounts(String mainAccountUid, String accountId) {
        String[] args = new String[]{mainAccountUid, accountId};
        Cursor cursor = DbHelper.getDbHelper("AccountMapInfo").query("AccountMapInfo", null, "mainAccountId=? and accountId=?", args, null, null, null);
        try {
            // Only the first matching row is returned; the method gives null when nothing matches
            // or reading fails.
            if (cursor.moveToFirst()) {
                AccountMapInfo accountInfo = new AccountMapInfo();
                accountInfo.initFromCursor(cursor);
                return accountInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 指定accountId可能会返回多条记录
     */
    public static List<AccountMapInfo> findByAccountId(String accountId) {
        List<AccountMapInfo> list = new ArrayList<>();
        String[] args = new String[]{accountId};
        // The query sets no ordering, so the list comes back in whatever order the database
        // returns.
        Cursor cursor = DbHelper.getDbHelper("AccountMapInfo").query("AccountMapInfo", null, "accountId=?", args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                AccountMapInfo accountInfo = new AccountMapInfo();
                accountInfo.initFromCursor(cursor);
                list.add(accountInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 指定accountId可能会返回多条记录，其中只需要第一条
     */
    public static AccountMapInfo findFirstByAccountId(String accountId) {
        // findByAccountId never returns null, so only an empty result leads to null here.
        List<AccountMapInfo> list = findByAccountId(accountId);
        if(list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

//    删除一周前的账号信息
    public static void deleteExpired() {
        List<AccountMapInfo> all = queryAll(AccountMapInfo.class);
        long current = System.currentTimeMillis();
        for (AccountMapInfo accountInfo : all) {
            // 7 * 24 * 3600000 ms is 604800000 ms, which is seven days; e.g. a row whose loginTime
            // is eight days old is deleted, and payTime plays no part.
            if ((current - accountInfo.loginTime) > 7 * 24 * 3600000L) {
                accountInfo.delete();
            }
        }
    }

    /**
     * 判断该账号是否保存完整信息
     */
    public boolean isComplete() {
        // All six text fields must be non-empty; loginTime and payTime are not checked.
        boolean result = !TextUtils.isEmpty(mainAccountId)
                && !TextUtils.isEmpty(accountId)
                && !TextUtils.isEmpty(loginId)
                && !TextUtils.isEmpty(loginToken)
                && !TextUtils.isEmpty(loginKey)
                && !TextUtils.isEmpty(tokenIv);

        return result;
    }


    @Override
    public String toString() {
        // The output includes loginToken and loginKey exactly as stored.
        return "AccountMapInfo{" +
                "mainAccountId='" + mainAccountId + '\'' +
                ", accountId='" + accountId + '\'' +
                ", loginId='" + loginId + '\'' +
                ", loginToken='" + loginToken + '\'' +
                ", loginKey='" + loginKey + '\'' +
                ", loginTime=" + loginTime +
                ", payTime=" + payTime +
                ", tokenIv='" + tokenIv + '\'' +
                '}';
    }
}
