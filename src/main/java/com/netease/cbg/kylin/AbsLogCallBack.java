package com.netease.cbg.kylin;

/**
 * Receives Kylin's reports: the result of applying a patch, load errors and exceptions thrown by patch code.
 */
public interface AbsLogCallBack {
    /*
     * 应用补丁类的结果回调（成功或失败）
     */
    void apply(int code, String msg);

    /*
     * 加载补丁类错误时的回调
     */
    void error(int code, String msg);

    /*
     * 补丁代码运行时抛出的异常
     */
    void onException(Throwable e);
}
