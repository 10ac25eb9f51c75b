package com.netease.cbg.web;

import com.netease.cbgbase.web.hook.BaseWebHook;

/**
 * 不做任何额外处理的默认 Web Hook。
 */
public class DefaultWebHook extends BaseWebHook {
}
