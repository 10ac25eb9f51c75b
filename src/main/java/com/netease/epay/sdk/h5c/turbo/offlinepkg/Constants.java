/*
 * Directory names for offline-package storage: one root folder, under which FileUtils builds
 * separate folders for unpacked sources, downloaded packages, backup copies of both, and html
 * pages.
 */
package com.netease.epay.sdk.h5c.turbo.offlinepkg;

public class Constants {

    /**
     * 本地根目录
     */
    public static final String LOCAL_DIR_PATH = "nep_ofps";

    /**
     * 解压缩后的来源路径
     */
    public static final String SOURCES_PATH = "sources";

    /**
     * html网页路径
     */
    public static final String HTML_PATH = "html";

    /**
     * 保存下载的离线包的路径
     */
    public static final String DOWNLOAD_PATH = "origin";

    /**
     * 原来的离线包文件夹
     */
    public static final String DOWNLOAD_OLD_PATH = "origin_old";

    /**
     * 原来的解压缩文件夹
     */
    public static final String SOURCES_OLD_PATH = "sources_old";


}
