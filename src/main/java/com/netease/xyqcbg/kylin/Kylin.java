/*
 * Loads dex patch files and redirects patched classes by installing a ProxyThunder into a static
 * Thunder-typed field of each target class. Callers configure the singleton with with() and log(),
 * then fly() fetches the patch list on a background executor and apply() passes each
 * not-yet-applied patch to into(). into() opens the patch file with a DexClassLoader, instantiates
 * the PatchesInfo class the patch names, and walks its target/patch class-name pairs. load()
 * separately asks the handle to download patches. Outcomes are reported through the log callback
 * with numeric codes.
 */
package com.netease.xyqcbg.kylin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.netease.cbg.kylin.AbsLogCallBack;
import com.netease.cbgbase.AppContext;
import com.netease.cbgbase.common.BackgroundExecutor;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.util.LazyValue;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/**
 * <pre>
 *     desc   : Kylin是一个热修复类，支持dex补丁
 * </pre>
 */

public class Kylin {

    /**
     * Created lazily on the first get(), using the application context from AppContext.
     */
    private static LazyValue<Kylin> singleton = new LazyValue<Kylin>() {
        @Override
        protected Kylin init() {
            return new Kylin(AppContext.getContext());
        }
    };

    private AbsPatchHandle mPatchHandle;
    private Context mContext;
    private AbsLogCallBack mLogCallBack;
    /**
     * Written on the background thread inside fly() and read by apply() in the same task.
     */
    private List<Patch> mPatches;

    /**
     * Set only after downLoad returns, so a download that throws leaves the flag false and a later
     * load() tries again.
     */
    private boolean mIsLoad = false;

    private Kylin(Context context) {
        mContext = context;
        mPatchHandle = new PatchHandle();
        mLogCallBack = new PatchLogCallBack();
    }

    public static Kylin get() {
        return singleton.get();
    }

    /*
    * 指定补丁类获取的方式
    * */

    public Kylin with(AbsPatchHandle patchHandle) {
        // Passing null here makes the next fly() or load() throw instead of running.
        mPatchHandle = patchHandle;
        return this;
    }

    /*
    * 指定Kylin打印日志的方式，请在Kylin起飞之前指定，否则会使用默认【PatchLogCallBack】的方式记录日志
    * */

    public Kylin log(AbsLogCallBack absLogCallBack) {
        mLogCallBack = absLogCallBack;
        return this;
    }

    /*
    * 开启补丁类查找
    * */

    public void fly() {
        if (mPatchHandle == null) {
            throw new RuntimeException("you must realize the AbsPatchHandle class");
        }

        if (mLogCallBack == null) {
            throw new RuntimeException("you must realize the AbsLogCallBack class");
        }

        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception from fetching, or any that escapes apply(), is reported under
                    // the single code 1000.
                    mPatches = mPatchHandle.fetchPatchList(mContext);
                    apply();
                } catch (Exception e) {
                    LogHelper.log("补丁异常");
                    mLogCallBack.error(1000, "补丁异常（1000）");
                }
            }
        });
    }

    private void apply() {
        if (mPatches != null && mPatches.size() > 0) {
            for (Patch patch : mPatches) {
                // Patches already marked applied are skipped, so a list that returns the same
                // Patch objects does not install them twice.
                if (!patch.isApply()) {
                    if (into(patch)) {
                        LogHelper.log("patch success !");
                        mLogCallBack.apply(2000, "补丁类应用加载成功(2000)");
                        // The flag is set only when into() returns true; a failed patch stays
                        // unapplied and is reported as 2001.
                        patch.setApply(true);
                    } else {
                        mLogCallBack.apply(2001, "补丁类应用加载失败(2001)");
                    }
                }
            }
        }
    }

    private boolean into(Patch patch) {
        String path = patch.getPath();
        LogHelper.log("补丁路径---->" + path);
        if (TextUtils.isEmpty(path)) {
            mLogCallBack.error(1001, "补丁路径为空（1001）");
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            mLogCallBack.error(1002, "补丁路径文件不存在（1002）");
            return false;
        }
        // Optimized dex goes to the app's files directory. With this class's loader as parent,
        // class lookups delegate to the parent first, so target classes resolve to the app's own
        // classes.
        DexClassLoader dexClassLoader = new DexClassLoader(
                path,
                mContext.getFilesDir().getAbsolutePath(),
                null,
                getClass().getClassLoader());
        PatchesInfo patchesInfo = null;
        try {
            LogHelper.log("补丁列表的类是---->" + patch.getFullClassName());
            patchesInfo = (PatchesInfo) dexClassLoader.loadClass(patch.getFullClassName()).newInstance();
        } catch (Throwable e) {
            mLogCallBack.error(1003, "补丁列表的类(1003):" + Log.getStackTraceString(e));
            e.printStackTrace();
        }

        // Null here means loading or instantiating the PatchesInfo class failed, which was already
        // reported as 1003.
        if (patchesInfo == null) return false;

        List<PatchedClassInfo> patchedClasses = patchesInfo.getPatchedClassesInfo();
        if (patchedClasses == null || patchedClasses.isEmpty()) {
            mLogCallBack.error(1004, "补丁列表的类为空(1004)");
            return false;
        }

        for (PatchedClassInfo patchedClassInfo : patchedClasses) {
            String oldClassName = patchedClassInfo.targetClassName;
            String newClassName = patchedClassInfo.patchClassName;
            LogHelper.log("要补丁的类是---->" + oldClassName);
            LogHelper.log("补丁类是---->" + newClassName);
            // A pair with an empty target or patch name is skipped without any error code.
            if (TextUtils.isEmpty(oldClassName) || TextUtils.isEmpty(newClassName)) {
                continue;
            }
            try {
                Class<?> clazz = dexClassLoader.loadClass(oldClassName.trim());
                Field[] fields = clazz.getDeclaredFields();
                Field thunder = null;
                for (Field field : fields) {
                    // Both the field type and the declaring class are compared by canonical name,
                    // and the first match is used.
                    if (TextUtils.equals(field.getType().getCanonicalName(), Thunder.class.getCanonicalName())
                            && TextUtils.equals(field.getDeclaringClass().getCanonicalName(), clazz.getCanonicalName())) {
                        thunder = field;
                        break;
                    }
                }
                // A target class with no matching field is passed over without reporting an error.
                if (thunder != null) {
                    LogHelper.log("current path:" + oldClassName + " find:thunder " + newClassName);
                    try {
                        Thunder instance = (Thunder) dexClassLoader.loadClass(newClassName).newInstance();
                        thunder.setAccessible(true);
                        // A null receiver sets a static field, and the patch instance is stored
                        // wrapped in a ProxyThunder.
                        thunder.set(null, new ProxyThunder(instance));
                        LogHelper.log("thunder set sucess " + newClassName);
                    } catch (Throwable e) {
                        LogHelper.log("补丁类加载失败!!");
                        mLogCallBack.error(1005, "补丁异常(1005)：" + Log.getStackTraceString(e));
                        e.printStackTrace();
                    }
                }
            } catch (Throwable e) {
                LogHelper.log("补丁类加载失败!!!");
                mLogCallBack.error(1006, "补丁异常(1006)：" + Log.getStackTraceString(e));
                e.printStackTrace();
            }
        }
        LogHelper.log("补丁类加载完毕");
        // True is returned once the pair list is non-empty, even if single pairs failed (1005,
        // 1006) or were skipped.
        return true;
    }

    /*
    * 下载补丁
    * */

    public void load() {
        // After a successful download, later calls return at once without checking the handle or
        // callback.
        if (mIsLoad) return;
        if (mPatchHandle == null) {
            throw new RuntimeException("you must realize the AbsPatchHandle class");
        }

        if (mLogCallBack == null) {
            throw new RuntimeException("you must realize the AbsLogCallBack class");
        }
        mPatchHandle.downLoad(mContext);
        mIsLoad = true;
    }
}
