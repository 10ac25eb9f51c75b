/*
 * Database row describing one installed offline package, mapped to columns by annotations and
 * keyed on pkg_id, plus static helpers around the inherited save, update and delete and reading
 * from a cursor. Each helper ignores a null argument. A failed write does not throw: it is wrapped
 * in an Exception naming the package and its version and passed to ExceptionUtil with a distinct
 * code.
 */
package com.netease.epay.sdk.h5c.turbo.offlinepkg;

import android.database.Cursor;

import com.netease.epay.sdk.base.db.DataSupport;
import com.netease.epay.sdk.base.db.DbHelper;
import com.netease.epay.sdk.base.db.anno.ColumnField;
import com.netease.epay.sdk.base.db.anno.PrimaryKey;
import com.netease.epay.sdk.base.db.anno.TableName;
import com.netease.epay.sdk.base.util.ExceptionUtil;

import java.util.ArrayList;
import java.util.List;

@TableName(OfflinePkgInfo.TABLE_NAME)
public class OfflinePkgInfo extends DataSupport {
    public static final String TABLE_NAME = "OfflinePkgInfo";

    /**
     * Primary key. checkUpdate sends it as packageId and also keys its local map by it.
     */
    @PrimaryKey("pkg_id")
    public String id;

    @ColumnField("pkg_name")
    public String name;

    /**
     * Sent to the server in checkUpdate as the installed version to compare against.
     */
    @ColumnField("pkg_version")
    public int version;

    @ColumnField("pkg_url")
    public String url;

    @ColumnField("pkg_md5")
    public String md5;

    public static void save(OfflinePkgInfo offlinePkgInfo) {
        if (offlinePkgInfo == null) {
            return;
        }
        // A result of -1 is the only value treated as a failed save.
        long result = offlinePkgInfo.save();
        if (result == -1) {
            Exception exception = new Exception(String.format("%s-%s save failed", offlinePkgInfo.name,
                    offlinePkgInfo.version));
            ExceptionUtil.handleException(exception, "EP5C29");
        }
    }

    public static List<OfflinePkgInfo> queryAll() {
        // Reads every row of the table without filters.
        Cursor cursor = DbHelper.getDbHelper(OfflinePkgInfo.TABLE_NAME)
                .query(OfflinePkgInfo.TABLE_NAME, null, null, null, null, null, null);
        List<OfflinePkgInfo> list = new ArrayList<>();
        try {
            // A null cursor, or a failure partway through, yields the rows read so far, possibly
            // an empty list; the method never returns null.
            while (cursor != null && cursor.moveToNext()) {
                OfflinePkgInfo offlinePkgInfo = new OfflinePkgInfo();
                offlinePkgInfo.initFromCursor(cursor);
                list.add(offlinePkgInfo);
            }
        } catch (Exception ex) {
            ExceptionUtil.handleException(ex, "EP5C28");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    public static void update(OfflinePkgInfo offlinePkgInfo) {
        if (offlinePkgInfo == null) {
            return;
        }
        // Zero affected rows is reported as a failed update.
        int rows = offlinePkgInfo.update();
        if (rows == 0) {
            Exception exception = new Exception(String.format("%s-%s update failed", offlinePkgInfo.name,
                    offlinePkgInfo.version));
            ExceptionUtil.handleException(exception, "EP5C30");
        }
    }

    public static void delete(OfflinePkgInfo offlinePkgInfo) {
        if (offlinePkgInfo == null) {
            return;
        }
        int delete = offlinePkgInfo.delete();
        // Unlike update, a negative count also counts as failure here, not just zero.
        if (delete <= 0) {
            Exception exception = new Exception(String.format("%s-%s delete failed", offlinePkgInfo.name,
                    offlinePkgInfo.version));
            ExceptionUtil.handleException(exception, "EP5C44");
        }
    }


}
