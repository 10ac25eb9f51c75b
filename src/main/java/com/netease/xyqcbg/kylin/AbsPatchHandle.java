/*
 * Contract for listing locally available patches and for fetching them; PatchHandle is the default
 * implementation.
 */
package com.netease.xyqcbg.kylin;

import android.content.Context;

import java.util.List;

public abstract class AbsPatchHandle {

    /*
     * 获取与补丁类相关的信息
     * */
    public abstract List<Patch> fetchPatchList(Context applicationContext);

    /**
     * 下载所有补丁
     */
    public abstract void downLoad(Context context);
}
