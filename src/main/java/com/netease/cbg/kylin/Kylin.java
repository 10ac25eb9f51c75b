/*
 * Loads hot-fix patch files and installs their replacement logic into classes already loaded in
 * the running app. One shared instance holds a list of Patch records: `init` registers an entrance
 * class name, and `addPatch` and `addAssetsPatch` add records. `apply` loads each record not yet
 * applied through a DexClassLoader and asks its entrance object for pairs of target and patch
 * class names. For each pair it writes a ProxyThunder, wrapping a new patch-class instance, into
 * the static Thunder-typed field declared on the target class. `checkAndApply` applies the local
 * records once, then on a background thread asks PatchDownloadManager for a newer patch and
 * applies again. Every outcome is reported to the AbsLogCallBack by numeric code.
 */
package com.netease.cbg.kylin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.netease.cbg.kylin.model.Patch;
import com.netease.cbg.kylin.model.PatchedClassInfo;
import com.netease.cbg.kylin.model.ProxyThunder;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.kylin.util.KylinLog;
import com.netease.cbg.kylin.util.Utils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Kylin {
    /**
     * Created eagerly, but every other field stays null until init runs, so init must come before
     * any other call.
     */
    private static Kylin instance = new Kylin();

    private Context mContext;

    private List<Patch> mPatches;

    private AbsLogCallBack mLogCallBack;

    private PatchDownloadManager mPatchDownloadManager;

    private PatchSetting mPatchSetting;

    /**
     * Set by checkAndApply so that later calls return at once. Cleared when the check or apply
     * throws, which lets checkAndApply run its whole sequence again.
     */
    private boolean mHasFixApplied;

    /** Entrance classes of the downloaded patch, one per init (cbg's KylinPatchManager, xyq's PatchHelper). */
    private final List<String> mPatchEntrances = new ArrayList<>();

    private Kylin() {

    }

    public static Kylin get() {
        return instance;
    }

    /**
     * A second call with another entrance keeps the existing patch records and entrances, but
     * replaces the context, the log callback, the download manager and the setting. A repeated
     * entrance name is stored only once. Building a PatchSetting here can clear a stored patch if
     * the installed app has changed.
     */
    public void init(Context context, AbsLogCallBack logCallBack, String patchEntranceClass) {
        mContext = context;
        mLogCallBack = logCallBack;
        // a second init (the xyq PatchHelper after KylinPatchManager) adds its entrances to those registered
        if (mPatches == null) {
            mPatches = new ArrayList<>();
        }
        mPatchDownloadManager = new PatchDownloadManager(mContext);
        mPatchSetting = new PatchSetting(mContext);
        if (!mPatchEntrances.contains(patchEntranceClass)) {
            mPatchEntrances.add(patchEntranceClass);
        }
    }

    /**
     * Shares the instance lock with apply, so a record added from the background check waits until
     * a running apply loop has finished iterating the list. It throws if init has not yet created
     * the list.
     */
    public synchronized void addPatch(Patch patch) {
        mPatches.add(patch);
    }

    public void setRootUrl(String rootUrl) {
        Config.sRootUrl = rootUrl;
    }

    protected List<String> getPatchEntrances() {
        return mPatchEntrances;
    }

    /**
     * Any failure of the server check (network, JSON, file I/O) is logged as 1007. It still
     * appends and applies the patch already verified on disk, so an offline start keeps the stored
     * fix.
     */
    private void checkNewPatch() {
        try {
            mPatchDownloadManager.checkNewPatch(mContext);
        } catch (Throwable e) {
            e.printStackTrace();
            mLogCallBack.error(1007, "补丁异常(1007)：" + Log.getStackTraceString(e));
            mHasFixApplied = false;
            mPatchSetting.appendPatch();
            get().apply();
        }
    }

    /**
     * The first call applies records added so far, such as asset patches, on the caller's thread.
     * The thread then checks the server and applies again; records already marked applied are
     * skipped, so nothing loads twice.
     */
    public void checkAndApply() {
        // 未实现抽象日志回调，抛异常
        if (null == mLogCallBack) {
            throw new RuntimeException("you must realize the AbsLogCallBack class");
        }
        if (mHasFixApplied) {
            return;
        }
        apply();
        mHasFixApplied = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkNewPatch();
                apply();
            }
        }).start();
    }

    /**
     * A record is marked applied only when loadPatch returns true, so a failed record is retried
     * on the next apply. An exception anywhere stops the loop for the remaining records and clears
     * mHasFixApplied.
     */
    public synchronized void apply() {
        try {
            boolean patch;
            if (null != mPatches && mPatches.size() > 0) {
                for (Patch p : mPatches) {
                    if (p.isApply()) {
                        continue;
                    }
                    patch = loadPatch(p);
                    if (patch) {
                        KylinLog.log("patch success !");
                        mLogCallBack.apply(2000, "补丁类应用加载成功(2000)");
                        p.setApply(true);
                    } else {
                        mLogCallBack.apply(2001, "补丁类应用加载失败(2001)");
                    }
                }
            }
        } catch (Exception e) {
            mHasFixApplied = false;
            e.printStackTrace();
            KylinLog.log("补丁异常");
            mLogCallBack.error(1000, "补丁异常（1000）");
        }
    }

    /**
     * Returns false, after logging, for an empty path (1001), a missing file (1002), an entrance
     * that cannot be created or cast to AbsPatchEntrance (1003), or an empty class list (1004).
     * Otherwise it returns true even if single pairs failed; those failures are only logged as
     * 1005 or 1006.
     */
    private boolean loadPatch(Patch patch) {
        String filePath = patch.getPath();
        KylinLog.log("补丁路径---->" + filePath);
        // 传入的路径为空，返回
        if (TextUtils.isEmpty(filePath)) {
            mLogCallBack.error(1001, "补丁路径为空（1001）");
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            mLogCallBack.error(1002, "补丁路径文件不存在（1002）");
            return false;
        }
        // 初始化一个DexClassLoader
        DexClassLoader dexClassLoader = new DexClassLoader(filePath, mContext
                .getFilesDir().getAbsolutePath(), null, getClass()
                .getClassLoader());
        AbsPatchEntrance appPatchList = null;
        // 从Patch获取该补丁包的补丁列表类
        try {
            KylinLog.log("补丁列表的类是---->" + patch.getPatchEntranceClassName());
            appPatchList = (AbsPatchEntrance) (dexClassLoader
                    .loadClass(patch.getPatchEntranceClassName()).newInstance());
        } catch (Throwable e) {
            mLogCallBack.error(1003, "补丁列表的类(1003):" + Log.getStackTraceString(e));
            e.printStackTrace();
        }
        // 补丁类为空则返回
        if (appPatchList == null) {
            return false;
        }
        // 获取补丁列表
        List<PatchedClassInfo> classes = appPatchList.getPatchedClassesInfo();
        if ((classes == null) || (classes.isEmpty())) { // 补丁列表为空，则返回
            mLogCallBack.error(1004, "补丁列表的类为空(1004)");
            return false;
        }
        Iterator<PatchedClassInfo> iterator = classes.iterator();
        while (iterator.hasNext()) {
            PatchedClassInfo next = iterator.next();
            String originClassName = next.targetClassName;
            String thunderClsName = next.patchClassName;
            KylinLog.log("要补丁的类是---->" + originClassName);
            KylinLog.log("补丁类是---->" + thunderClsName);

            if (!TextUtils.isEmpty(originClassName)
                    && !TextUtils.isEmpty(thunderClsName)) {
                try {
                    // Because of parent-first lookup this is the class the app is running, so a
                    // value written to its static field affects live calls.
                    Class originClazz = dexClassLoader.loadClass(originClassName.trim());

                    Field[] declaredFieldsInBase = originClazz.getDeclaredFields();
                    Field thunderField = null;
                    // Takes the first field whose type is exactly Thunder; a target without such a
                    // field is skipped without any log to the callback.
                    for (Field f : declaredFieldsInBase) {
                        if (TextUtils.equals(f.getType().getCanonicalName(), Thunder.class.getCanonicalName())
                                && TextUtils.equals(f.getDeclaringClass().getCanonicalName(), originClazz.getCanonicalName())) {
                            thunderField = f;
                            break;
                        }
                    }
                    if (thunderField != null) {
                        KylinLog.log("current path:" + originClassName + " find:thunder " + thunderClsName);
                        try {
                            Object instanceOfPulgin = dexClassLoader.loadClass(
                                    thunderClsName)
                                    .newInstance();
                            thunderField.setAccessible(true);
                            // `set(null, …)` only works on a static field; an instance field
                            // throws here and is reported as 1005. The patch class needs a public
                            // no-argument constructor and must implement Thunder, or the cast
                            // fails with the same code.
                            thunderField.set(null, new ProxyThunder((Thunder) instanceOfPulgin));
                            KylinLog.log("thunder set sucess " + thunderClsName);
                        } catch (Throwable e) {
                            KylinLog.log("补丁类加载失败!!");
                            mLogCallBack.error(1005, "补丁异常(1005)：" + Log.getStackTraceString(e));
                            e.printStackTrace();
                        }
                    }
                } catch (Throwable e) {
                    KylinLog.log("补丁类加载失败!!!");
                    mLogCallBack.error(1006, "补丁异常(1006)：" + Log.getStackTraceString(e));
                    e.printStackTrace();
                }
            }
        }
        KylinLog.log("补丁类加载完毕");
        return true;
    }

    /**
     * 添加本地Assets目录中的补丁
     */
    public void addAssetsPatch(String patchEnter, String apkName) {
        // Opening the asset first means a missing asset throws FileNotFoundException and only
        // logs. The copy goes to files/kylin/<apkName> and is rewritten when absent or when its
        // MD5 differs from the asset's.
        try {
            InputStream patchInAssets = mContext.getAssets().open(apkName);

            String patchFilePath = mPatchSetting.createPatchFile(mContext, apkName);
            File patchFile = new File(patchFilePath);

            if (!patchFile.exists()) {
                Utils.copy(patchInAssets, patchFile);
                // The copy or MD5 read has consumed the stream, so a fresh stream is opened for
                // the final comparison below.
                patchInAssets = mContext.getAssets().open(apkName);
            } else {
                String patchMd5 = Utils.getMd5(new File(patchFilePath));
                String patchInAssetsMd5 = Utils.getMd5(patchInAssets);
                if (!TextUtils.equals(patchMd5, patchInAssetsMd5)) {
                    Utils.copy(mContext.getAssets().open(apkName), patchFile);
                }
                patchInAssets = mContext.getAssets().open(apkName);
            }

            String patchMd5 = Utils.getMd5(new File(patchFilePath));
            String patchInAssetsMd5 = Utils.getMd5(patchInAssets);
            // The record is added only when the copy on disk matches the asset byte for byte by
            // MD5; otherwise nothing is queued for this asset.
            if (TextUtils.equals(patchMd5, patchInAssetsMd5)) {
                File patchLocate = new File(mPatchSetting.createPatchFile(mContext, apkName));
                Patch patch = new Patch();
                patch.setPath(patchLocate.getAbsolutePath());
                patch.setPatchEntranceClassName(patchEnter);
                addPatch(patch);
            } else {
                KylinLog.e("patch copy error:" + apkName);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            KylinLog.d("patch not exist:" + apkName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Before init has set a callback, the exception is dropped.
     */
    public void onException(Throwable e) {
        if (mLogCallBack != null) {
            mLogCallBack.onException(e);
        }
    }

    /**
     * Gives 0 when no patch version is recorded or after clearPatch.
     */
    public int getPatchVersion() {
        return mPatchSetting.getPatchVersion();
    }
}
