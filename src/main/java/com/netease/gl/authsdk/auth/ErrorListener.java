package com.netease.gl.authsdk.auth;

/**
 * 验证过程出现错误时的监听接口
 */
public interface ErrorListener extends AuthListener {
    /**
     * 启动验证的过程中出现错误
     *
     * @param errorCode 错误码, 例如:<br>
     *                  <ul>
     *                  <li> 4:  调用将军令服务失败</li>
     *                  <li> 5:  网易大神和手机将军令都没有安装</li>
     *                  <li> 6:  将军令app版本太低</li>
     *                  <li> 9:  未知错误</li>
     *                  </ul>
     * @param errorInfo 出错时附带的信息
     */
    public void onError(final int errorCode, final String errorInfo);
}
