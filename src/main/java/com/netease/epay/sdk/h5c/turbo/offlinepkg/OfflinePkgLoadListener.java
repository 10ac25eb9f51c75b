/*
 * Callbacks through which the update step hands packages back to the manager, one at a time or as
 * a list, and signals that updating is finished.
 */
package com.netease.epay.sdk.h5c.turbo.offlinepkg;

import java.util.List;

public interface OfflinePkgLoadListener {

    /**
     * 加载多个离线包
     * @param pkgInfos - 需要加载的离线包信息
     */
    void loadPackages(List<OfflinePkgInfo> pkgInfos);

    /**
     * 完成所有包的更新
     */
    void onCompleteDownload();

    void loadPackage(OfflinePkgInfo offlinePkgInfo);
}
