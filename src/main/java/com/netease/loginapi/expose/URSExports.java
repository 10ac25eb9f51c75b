package com.netease.loginapi.expose;

import com.netease.loginapi.http.tool.HttpUtils;

/**
 * 导出部分URS内共用的实现
 * @hide
 */
public class URSExports implements MethodReserved {
    /**
     * 获取注册页面URL
     * @return 注册页面URL
     */
    public static String getRegisterURL() {
        // Same as getURL("/reg/regClient.jsp"); HttpUtils turns the path into the full URL.
        return HttpUtils.getURL("/reg/regClient.jsp");
    }

    /**
     * 由URS生成完整URL，如注册页的URL {@link #getRegisterURL()}
     * @param nUrl 路径
     * @return 完整URL
     */
    public static String getURL(String nUrl){
        return HttpUtils.getURL(nUrl);
    }
}
