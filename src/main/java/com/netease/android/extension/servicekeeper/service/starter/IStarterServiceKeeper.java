package com.netease.android.extension.servicekeeper.service.starter;

import com.netease.android.extension.servicekeeper.keeper.IServiceKeeper;

/**
 * Keeps the service starters of a controller, by the name of the service each creates.
 */
public interface IStarterServiceKeeper extends IStarterServiceKeeperExport, IServiceKeeper<StarterServiceUniqueId, IStarterService> {
}
