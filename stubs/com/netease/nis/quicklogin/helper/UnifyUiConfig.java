// Stand-in for the Yidun SDK's login page look (com.netease.nis.quicklogin.helper.UnifyUiConfig),
// which no public registry serves: the carrier login page is never shown here, so it holds no
// settings.
package com.netease.nis.quicklogin.helper;

public class UnifyUiConfig {
}
