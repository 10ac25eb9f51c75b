package com.netease.androidcrashhandler;

import android.content.Context;

import com.netease.androidcrashhandler.callback.NTEventOccurCallBack;
import com.netease.androidcrashhandler.entity.param.ParamsInfo;
import com.netease.androidcrashhandler.init.InitProxy;

/**
 * The crash handler's entry for the app: init with a context, add report parameters, and listen
 * for handler events.
 */
public class NTCrashHunterKit {
    private static final NTCrashHunterKit sKit = new NTCrashHunterKit();

    private Context mContext;
    private final ParamsInfo mCurrentParamsInfo = new ParamsInfo();
    private NTEventOccurCallBack mEventCallBack;

    public static NTCrashHunterKit sharedKit() {
        return sKit;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        InitProxy.getInstance().init(mContext);
        AndroidCrashHandler.getInstance().init(mContext);
    }

    public Context getContext() {
        return mContext;
    }

    public ParamsInfo getmCurrentParamsInfo() {
        return mCurrentParamsInfo;
    }

    public void setParam(String key, String value) {
        mCurrentParamsInfo.putParam(key, value);
    }

    public NTEventOccurCallBack getNTEventOccurCallBack() {
        return mEventCallBack;
    }

    public void setNTEventOccurCallBack(NTEventOccurCallBack callBack) {
        mEventCallBack = callBack;
    }
}
