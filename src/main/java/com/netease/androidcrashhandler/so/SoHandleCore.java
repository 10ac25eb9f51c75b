/*
 * Lazily built singleton that, once init has supplied a Context, runs two setup steps from
 * start(). One step reads an asset listing .so UUID/MD5 values on a background thread and passes
 * it to NTCrashHunterKit as the "so_uuids_md5" parameter. The other creates an empty
 * libunwind.wind marker file in the upload directory when isOpenLibunwind allows it.
 * isOpenLibunwind combines the SDK level, emulator detection, the local stop flag and the
 * ConfigCore switch. init must come before start, since with a null Context both steps do nothing.
 */
package com.netease.androidcrashhandler.so;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.netease.androidcrashhandler.AndroidCrashHandler;
import com.netease.androidcrashhandler.NTCrashHunterKit;
import com.netease.androidcrashhandler.config.ConfigCore;
import com.netease.androidcrashhandler.init.InitProxy;
import com.netease.androidcrashhandler.util.CEmulatorDetector;
import com.netease.androidcrashhandler.util.CUtil;
import com.netease.androidcrashhandler.util.LogUtils;

import java.io.File;
import java.io.IOException;

public class SoHandleCore {
    private static final String TAG = "SoHandleCore";
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static SoHandleCore sSoHandleCore;

    /**
     * Defaults to false. Setting it through setmStopLibunwind before start keeps the marker file
     * from being created.
     */
    private boolean mStopLibunwind = false;

    /**
     * Stays null until init is called. While null, isOpenLibunwind returns false and setSoUuidMd5
     * returns at once.
     */
    private Context mContext = null;

    private SoHandleCore() {
    }

    public static SoHandleCore getInstance() {
        if (sSoHandleCore == null) {
            sSoHandleCore = new SoHandleCore();
        }
        return sSoHandleCore;
    }

    public void init(Context context) {

        mContext = context;
    }

    public void start() {

        // The MD5 read runs on its own thread, so it may finish after createLibunwindFile and
        // after start returns.
        setSoUuidMd5();

        createLibunwindFile();


    }

    public boolean isOpenLibunwind() {
        if (mContext == null) {
            return false;
        }

        // 获取android sdk 版本
        LogUtils.w("trace", TAG + " [isOpenLibunwind] andorid sdk version=" + android.os.Build.VERSION.SDK_INT);
        // Starts true, and each later check can only turn it false. SDK 28 on a real device, with
        // the config on and no stop flag, gives true. SDK 18 gives false whatever the other checks
        // say.
        boolean isOpenLibunwind = true;
        // 判断sdk版本是否支持libunwind
        if (Build.VERSION.SDK_INT < 19) {//android 4.4
            isOpenLibunwind = false;

        }

        // 判断是否为模拟器
        boolean isEmulator = CEmulatorDetector.detect(mContext);
        LogUtils.i("trace", TAG + " [isOpenLibunwind] mIsEmulator =" + isEmulator);
        if (isEmulator) {
            isOpenLibunwind = false;
        }

        // Either the stop flag or a disabled ConfigCore switch forces false, overriding the
        // earlier checks.
        if (isStopLibunwind() || !ConfigCore.getInstance().ismIsOpenLibunwind()) {
            LogUtils.w("trace", TAG + " [isOpenLibunwind] force to stop libunwind");
            isOpenLibunwind = false;
        }
        LogUtils.i("trace", TAG + " [isOpenLibunwind] isOpenLibunwind =" + isOpenLibunwind);
        return isOpenLibunwind;
    }

    public void createLibunwindFile() {

        // Holds the result of isOpenLibunwind. No library is loaded here.
        boolean isLoadLibrarySuccess = isOpenLibunwind();
        LogUtils.i("trace", TAG + " [isOpenLibunwind] isLoadLibrarySuccess = " + isLoadLibrarySuccess);

        // 如果加载成功，则创建libunwind.wind文件
        if (isLoadLibrarySuccess) {
            //取上传目录
            String directoryPath = InitProxy.getInstance().sUploadFilePath;
            File directory = new File(directoryPath);
            if (!directory.exists()) {

                LogUtils.i("trace", TAG + " [isOpenLibunwind] Directory mkdir = " + directory.getAbsolutePath());
                directory.mkdirs();
            }
            // The directory is created above when missing; if that fails, the
            // marker file is skipped and only a failure is logged.
            if (directory.exists()) {
                LogUtils.i("trace", TAG + " [isOpenLibunwind] Directory exists" + directory.getAbsolutePath());
                String file = "/libunwind.wind";
                // Appends the name to the absolute upload directory, so a directory of /x/upload
                // gives /x/upload/libunwind.wind.
                String fileName = directory.getAbsoluteFile() + file;
                File libunwindFile = new File(fileName);

                LogUtils.i("trace", TAG + " [isOpenLibunwind] libunwindFile path = " + libunwindFile.getAbsolutePath());

                // Only the file's presence matters. It is created empty, and an existing one is
                // left untouched.
                if (!libunwindFile.exists()) {
                    //is create
                    try {
                        libunwindFile.createNewFile();
                        LogUtils.i("trace", TAG + " [isOpenLibunwind] create file success = " + libunwindFile.getAbsolutePath());
                    } catch (IOException e) {
                        // The IOException is logged and swallowed, so start carries on without the
                        // marker.
                        LogUtils.i("trace", TAG + " [isOpenLibunwind] creat IOException =" + e.toString());
                        e.printStackTrace();
                    }
                } else {
                    //alread exist
                    LogUtils.i("trace", TAG + " [isOpenLibunwind] libunwind file exist = " + libunwindFile.getAbsolutePath());
                }

            } else {
                LogUtils.i("trace", TAG + " [isOpenLibunwind] libunwind.wind create fail");
            }
        }
    }


    public boolean isStopLibunwind() {
        return mStopLibunwind;
    }

    /**
     * Affects only later isOpenLibunwind calls. A marker file that already exists is not removed.
     */
    public void setmStopLibunwind(boolean mStopLibunwind) {
        this.mStopLibunwind = mStopLibunwind;
    }

    public void setSoUuidMd5() {
        LogUtils.i("trace", TAG + " [setSoUuidMd5] start");
        if (mContext == null) {
            return;
        }

        // 读assets下面的crashhunter_so_uuid_md5.txt
        Thread getSoUuidMd5Thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String soUuidsMd5 = CUtil.getAssetFileContent(mContext, "crashhunter_so_uuid_md5.txt");
                LogUtils.i("trace", TAG + " [setSoUuidMd5] soUuidsMd5 =" + soUuidsMd5);

                // The parameter is set only when the asset content is non-empty and
                // AndroidCrashHandler already has network utils. Otherwise nothing is recorded.
                if (!TextUtils.isEmpty(soUuidsMd5) && AndroidCrashHandler.getInstance().getNetworkUtils() != null) {
                    NTCrashHunterKit.sharedKit().setParam("so_uuids_md5", soUuidsMd5);
                }
            }
        });
        getSoUuidMd5Thread.setName("getSoUuidMd5Thread");
        getSoUuidMd5Thread.start();
    }


}
