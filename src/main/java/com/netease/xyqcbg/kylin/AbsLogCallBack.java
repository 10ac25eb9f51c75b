/*
 * Callback contract for reporting the result of applying a patch and for reporting errors while
 * loading one.
 */
package com.netease.xyqcbg.kylin;

public abstract class AbsLogCallBack {
    /*
    * 应用补丁类的结果回调（成功或失败）
    * */
    public abstract void apply(int code, String msg);

    /*
    * 加载补丁类错误时的回调
    * */
    public abstract void error(int code, String msg);
}
