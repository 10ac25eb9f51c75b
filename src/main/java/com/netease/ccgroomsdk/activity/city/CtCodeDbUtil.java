/*
 * Stores and reads country-calling-code records (area name, number, pinyin) in a greenDAO table
 * reached through DaoManager. replaceAll clears the table and inserts the converted models in one
 * transaction, while loadAll reads every row back and converts it to CTCodeModel, deriving the
 * index letter on the way. The four converters map between CtCode rows and CTCodeModel objects in
 * both directions, dropping null elements. Database exceptions are logged and swallowed, so
 * callers never see them.
 */
package com.netease.ccgroomsdk.activity.city;

import android.util.Log;

import com.netease.cc.db.DaoManager;

import greendao.common.CtCode;
import greendao.common.CtCodeDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CtCodeDbUtil {
    private static final String TAG = "CtCodeDbUtil";

    /**
     * Deletes first, then inserts, so a null or empty list leaves the table empty, because
     * toCtCodes yields an empty list and nothing is inserted. If the DAO is null, nothing changes.
     */
    public static void replaceAll(List<CTCodeModel> models) {
        try {
            CtCodeDao ctCodeDao = DaoManager.getInstance().getCtCodeDao2();
            if (ctCodeDao != null) {
                ctCodeDao.deleteAll();
                List<CtCode> ctCodes = toCtCodes(models);
                ctCodeDao.insertInTx(ctCodes);
            }
        } catch (Exception e) {
            Log.w(TAG, "deleteAllAndInsertList exception!", e);
        }
    }

    public static List<CTCodeModel> loadAll() {
        // Starts as an empty ArrayList so the caller gets a non-null list when the DAO is null,
        // the table is empty, or the query throws.
        List<CTCodeModel> ctCodeModels = new ArrayList<CTCodeModel>();
        try {
            CtCodeDao ctCodeDao = DaoManager.getInstance().getCtCodeDao2();
            if (ctCodeDao != null) {
                List<CtCode> ctCodes = ctCodeDao.queryBuilder().list();
                if (ctCodes != null && ctCodes.size() > 0) {
                    ctCodeModels = toCtCodeModels(ctCodes);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "getCTCodeConfigList exception!", e);
        }
        return ctCodeModels;
    }

    /**
     * Null or empty input returns the immutable Collections.emptyList(). Otherwise null elements
     * are skipped, so the result can be shorter than the input.
     */
    public static List<CtCode> toCtCodes(List<CTCodeModel> models) {
        if (models == null || models.isEmpty()) {
            return Collections.emptyList();
        }

        List<CtCode> ctCodes = new ArrayList<>();

        if (models.size() > 0) {
            for (int idx = 0; idx < models.size(); ++idx) {
                CtCode ctCodeModel = toCtCode(models.get(idx));
                if (ctCodeModel != null) {
                    ctCodes.add(ctCodeModel);
                }
            }
        }

        return ctCodes;
    }

    /**
     * Copies only the three stored fields; indexLetter is not persisted and is rebuilt on load.
     */
    public static CtCode toCtCode(CTCodeModel model) {
        if (model == null) {
            return null;
        }

        CtCode ctCode = new CtCode();
        ctCode.setCnm(model.cnm);
        ctCode.setNum(model.num);
        ctCode.setPinyin(model.pinyin);
        return ctCode;
    }

    public static List<CTCodeModel> toCtCodeModels(List<CtCode> ctCodes) {
        if (ctCodes == null || ctCodes.isEmpty()) {
            return Collections.emptyList();
        }

        List<CTCodeModel> models = new ArrayList<>();

        if (ctCodes != null && ctCodes.size() > 0) {
            for (int idx = 0; idx < ctCodes.size(); ++idx) {
                CTCodeModel model = toCtCodeModel(ctCodes.get(idx));
                if (model != null) {
                    models.add(model);
                }
            }
        }

        return models;
    }


    public static CTCodeModel toCtCodeModel(CtCode ctCode) {
        if (ctCode == null) {
            return null;
        }

        CTCodeModel model = new CTCodeModel();
        model.cnm = ctCode.getCnm();
        model.pinyin = ctCode.getPinyin();
        model.num = ctCode.getNum();
        // The index letter is the upper-cased first pinyin character, e.g. "beijing" gives "B". An
        // empty or null pinyin gives "#", since the index bar draws each group's letter and
        // cannot take null.
        model.indexLetter = model.pinyin != null && model.pinyin.length() > 0
                ? "" + model.pinyin.toUpperCase().charAt(0) : "#";
        return model;
    }
}
